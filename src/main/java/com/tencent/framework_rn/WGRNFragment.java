/*
 * showShare captures the page's current view into an ARGB_8888 bitmap of the same size. It then
 * hands that bitmap, the QR drawable and gameId to ScreenshotHelper.concatBitmap.
 */
package com.tencent.framework_rn;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tencent.framework_rn.utils.ScreenshotHelper;
import com.tencent.rn.container.BaseRNFragment;

import app.request.log.Logger;

/**
 * A React Native page of the app that can be shared as a picture: sharing draws the page with a QR
 * code under it (the one the page set through SetQRUrl, else the app's own) and offers the picture to
 * post in the game's community or to save.
 */
public class WGRNFragment extends BaseRNFragment {
    private String qrCodePath;

    public String getQrCodePath() {
        return qrCodePath;
    }

    public void setQrCodePath(String qrCodePath) {
        this.qrCodePath = qrCodePath;
    }

    /** Shares the page as it shows now; gameId names the community to post it in ("" for none). */
    public void showShare(String gameId) {
        View page = getView();
        // A detached page, or one not laid out yet, has no size, and Bitmap.createBitmap rejects a
        // zero width or height, so the share stops with a log.
        if (page == null || page.getWidth() <= 0 || page.getHeight() <= 0) {
            Logger.error("WGRNFragment", "the page is not shown, nothing to share");
            return;
        }
        Bitmap picture = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(picture));
        ScreenshotHelper.concatBitmap(this, picture, R.drawable.share_icon_qrcode, gameId);
    }
}
