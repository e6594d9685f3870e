/*
 * Joins a picture and a QR code into one new bitmap for sharing. The four concatQrCode overloads
 * only decode their inputs, from a file path or from a drawable resource. They hand both bitmaps
 * to concat, which draws the picture at the top and the QR code into a white band below it.
 */
package com.tencent.wegame.framework.common.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

/**
 * Puts a QR code under a picture (a screenshot to share): the result is the picture over a white band
 * whose height is a fifth of the picture's width, with the QR code at its right. The QR code comes from
 * an image file or from a drawable resource.
 */
public final class HotKeyView {

    private HotKeyView() {
    }

    public static Bitmap concatQrCode(Bitmap picture, String qrCodePath) {
        // decodeFile returns null for a path it cannot decode, and concat turns that into a null
        // result.
        return concat(picture, BitmapFactory.decodeFile(qrCodePath));
    }

    public static Bitmap concatQrCode(Bitmap picture, Resources resources, int qrCodeRes) {
        return concat(picture, BitmapFactory.decodeResource(resources, qrCodeRes));
    }

    public static Bitmap concatQrCode(String picturePath, String qrCodePath) {
        return concat(BitmapFactory.decodeFile(picturePath), BitmapFactory.decodeFile(qrCodePath));
    }

    public static Bitmap concatQrCode(String picturePath, Resources resources, int qrCodeRes) {
        return concat(BitmapFactory.decodeFile(picturePath), BitmapFactory.decodeResource(resources, qrCodeRes));
    }

    /** Null when either image is missing. */
    private static Bitmap concat(Bitmap picture, Bitmap qrCode) {
        if (picture == null || qrCode == null) {
            return null;
        }
        int width = picture.getWidth();
        // The band is at least one pixel high, even for a picture narrower than 5 pixels.
        int band = Math.max(1, width / 5);
        Bitmap result = Bitmap.createBitmap(width, picture.getHeight() + band, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(picture, 0, 0, null);
        int margin = band / 10;
        // The code is square and inset by a tenth of the band on each side. A 1000-pixel-wide
        // picture gets a 200-pixel band, a 20-pixel margin and a 160-pixel code that ends 20
        // pixels from the right edge.
        int size = band - 2 * margin;
        int top = picture.getHeight() + margin;
        canvas.drawBitmap(qrCode, null, new Rect(width - margin - size, top, width - margin, top + size), null);
        return result;
    }
}
