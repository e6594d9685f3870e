/*
 * Makes a per-upload file name from HashUtils.md5 of the device id, System.nanoTime and a random
 * int from 1000000000 to Integer.MAX_VALUE (the int cast saturates).
 */
package com.tencent.wegame.uploader.image;

import android.content.Context;

import com.tencent.wegame.core.AppContext;

import com.tencent.wegame.framework.common.AppInfoUtils;
import lib.base.security.digest.hash.HashUtils;

public class FileNameGenerator {
    public static String generateName() {
        Context context = AppContext.getApplicationContext();
        String deviceId = AppInfoUtils.getDeviceId(context);
        int random = (int) ((Math.random() * 9 + 1) * 1000000000);
        long ts = System.nanoTime();
        return HashUtils.md5(deviceId + ts + random);
    }
}
