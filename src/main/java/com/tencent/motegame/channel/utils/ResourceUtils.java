/*
 * Returns the string resource for an id, read through the application-wide context's resources.
 */
package com.tencent.motegame.channel.utils;

import com.tencent.wegame.core.AppContext;

public class ResourceUtils {

    public static String getString2(int stringId){
        return AppContext.getApplicationContext().getResources().getString(stringId);
    }

}
