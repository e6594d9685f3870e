package com.tencent.rn.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.rn.container.RNContainerActivity;

import app.request.log.Logger;

/**
 * Opens a React Native page in its own screen (RNContainerActivity) from a page link whose query gives
 * the bundle, the entry (the component the page registers) and an optional param for the page.
 */
public final class RNPageLauncher {

    private RNPageLauncher() {
    }

    public static void launch(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            Logger.error("RNPageLauncher", "no activity or page link: " + url);
            return;
        }
        Uri link = Uri.parse(url);
        Intent intent = new Intent(activity, RNContainerActivity.class);
        intent.putExtra("bundle", link.getQueryParameter("bundle"));
        intent.putExtra("entry", link.getQueryParameter("entry"));
        intent.putExtra("param", link.getQueryParameter("param"));
        activity.startActivity(intent);
    }
}
