/*
 * Answers Android package-manager queries and builds lowercase MD5 hex strings, with stateless
 * static methods. getSignatureMd5 hashes an app's first signing certificate through md5Hex.
 * buildSignToken hashes a slice of a concatenated string through toMd5Hex and returns the hex text
 * as bytes. bytesEqual compares two byte arrays element by element.
 */
package com.tencent.wegame.openapi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppPackageUtils {
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo pInfo = null;
        // A null or empty name returns false without a lookup.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        boolean ret;
        try {
            // An unknown package throws, leaving pInfo null, so the method returns false.
            pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pInfo != null) {
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }

    public static String md5Hex(byte[] data) {
        StringBuffer sb = new StringBuffer();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(data);
            byte[] b = md.digest();
            for (int i = 0; i < b.length; i++) {
                // A byte below 16 yields one hex digit, so a leading zero keeps every byte at two
                // characters; for example, 0x0a becomes "0a".
                if (Integer.toHexString(b[i] & 255).length() == 1) {
                    sb.append("0").append(Integer.toHexString(b[i] & 255));
                } else {
                    sb.append(Integer.toHexString(b[i] & 255));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            // Without MD5 support the empty buffer is returned, giving an empty string.
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static byte[] buildSignToken(String scheme, int envId, String clientSign) {
        StringBuffer strBuf = new StringBuffer();
        if (scheme != null) {
            strBuf.append(scheme);
        }
        strBuf.append(envId).append(clientSign).append("mMcShCsTr");
        // Characters 1 through 8 are hashed; for example, "ab3xy" plus the suffix gives
        // "b3xymMcS". A null clientSign appends "null".
        return toMd5Hex(strBuf.toString().substring(1, 9).getBytes()).getBytes();
    }

    private static String toMd5Hex(byte[] source) {
        char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(source);
            byte[] md = mdInst.digest();
            int length = md.length;
            char[] str = new char[length * 2];
            int k = 0;
            for (int i = 0; i < length; i++) {
                byte b = md[i];
                int low = k + 1;
                // Masking with 15 keeps the high nibble even after sign extension; for example,
                // byte -1 gives 'f'.
                str[k] = hexDigits[(b >>> 4) & 15];
                k = low + 1;
                str[low] = hexDigits[b & 15];
            }
            return new String(str);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSignatureMd5(Context context, String pkg) {
        try {
            // Only the first signature is hashed; a missing package returns "".
            byte[] sign = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            return md5Hex(sign);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean bytesEqual(byte[] a, byte[] b) {
        // Both arrays empty still returns false.
        if (a == null || a.length == 0 || b == null || b.length == 0) {
            return false;
        }
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }
}
