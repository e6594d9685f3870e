/*
 * Installs the app's own CoreApplication with one signing signature put into Robolectric's package
 * info for the app's package. The signature is written before super.attachBaseContext, so the
 * app's start already finds it.
 */
package com.tencent.wegame.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

/**
 * The app's Application as a device installs it. An installed app always carries its signing
 * certificate, which the start reads (AppSignatureHelper); Robolectric's package has none, so one is
 * set before the app starts. Everything else is the app's own CoreApplication.
 */
public class SignedCoreApplication extends CoreApplication {

    @Override
    protected void attachBaseContext(Context base) {
        // The array goes into the shadow's internal mutable package info, so later package-info
        // lookups for this package return it.
        shadowOf(base.getPackageManager()).getInternalMutablePackageInfo(base.getPackageName()).signatures =
                new Signature[] {new Signature("3082010a0282010100")};
        super.attachBaseContext(base);
    }
}
