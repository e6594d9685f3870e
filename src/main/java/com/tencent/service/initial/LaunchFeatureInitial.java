/*
 * Feature initializer that starts module setup through AppSignatureHelper.initModules.
 */
package com.tencent.service.initial;

import android.content.Context;

import com.tencent.wegame.appbundle.initcialize.IFeatureInitial;

public class LaunchFeatureInitial implements IFeatureInitial {

    @Override
    public void init(final Context context) {
        AppSignatureHelper.initModules(context);
    }

}
