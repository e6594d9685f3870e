/*
 * Resolves colour resources against the application context, so any code can use them without
 * holding an activity.
 */
package lib.common.base.util;

import android.support.v4.content.ContextCompat;

import com.tencent.wegame.core.AppContext;

/**
 * App resources looked up without a screen at hand.
 */
public class ResourceUtils {

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(AppContext.getApplicationContext(), colorRes);
    }
}
