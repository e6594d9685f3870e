/*
 * Computes the SHA-1 fingerprint of the app's signing certificate and starts module
 * initialization. initModules logs the package name together with that fingerprint. It then runs
 * ModulesIniter.init on the calling thread in the main process, or on a background pool thread in
 * any other process.
 */
package com.tencent.service.initial;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import com.tencent.wegame.core.executor.ThreadPools;

import shared.runtime.env.AppFlags;
import shared.runtime.modules.ModulesIniter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class AppSignatureHelper {
    //当前签名的SHA1指纹
    public static String getSignatureSha1(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            // Only the first signature is hashed. Each digest byte becomes two uppercase hex
            // digits plus a colon, so byte 0x0A gives "0A:", and the result also ends with a
            // colon.
            Signature sign = signs[0];
            byte[] signBytes = sign.toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.update(signBytes);
            byte[] digest = md.digest();
            StringBuilder sha1 = new StringBuilder();
            String b;
            for (int i = 0; i < digest.length; i++) {
                b = Integer.toHexString(digest[i] & 0xff).toUpperCase(Locale.US);
                if (b.length() == 1) {
                    sha1.append("0");
                }
                sha1.append(b).append(":");
            }
            return sha1.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Reached when the package or the SHA1 algorithm is not found, in which case the log line
        // in initModules shows null.
        return null;
    }


    public static void initModules(final Context context) {
        Log.i("GameHelperModulesIniter","exec GameHelperModulesIniter "+context.getPackageName()+" "+getSignatureSha1(context));
        // Outside the main process, init is handed to a background thread, so this method returns
        // before modules are ready.
        if (AppFlags.isMainProcess) {
            ModulesIniter.init(context);
        } else {
            ThreadPools.get().getBackground().execute(new Runnable() {
                @Override
                public void run() {
                    ModulesIniter.init(context);
                }
            });
        }
    }
}
