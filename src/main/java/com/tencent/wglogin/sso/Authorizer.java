/*
 * The activity passed to startAuth must forward its onActivityResult here so that the attempt can
 * finish.
 */
package com.tencent.wglogin.sso;

import android.app.Activity;
import android.content.Intent;

/**
 * One sign-in attempt: started from an Activity, finished by that Activity's result.
 */
public interface Authorizer {

    void startAuth(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
