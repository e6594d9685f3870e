/*
 * Works out isMainProcess once, in the class's static initializer, by comparing the package name
 * with the current process name.
 */
package shared.runtime.env;

import android.content.Context;

import com.tencent.wegame.core.AppContext;

import lib.common.base.util.ProcessUtils;

/**
 * Facts about the running process, read once when first asked (after the app's start has set up
 * AppContext).
 */
public final class AppFlags {

    /**
     * Whether this is the app's main process (its name is the package name).
     */
    public static final boolean isMainProcess = computeMainProcess();

    private AppFlags() {
    }

    /**
     * Runs during class initialization, so the answer is fixed for the process's life. If
     * AppContext has no context yet, the result stays false, even in the main process.
     */
    private static boolean computeMainProcess() {
        Context context = AppContext.getApplicationContext();
        return context != null
                && context.getPackageName().equals(ProcessUtils.getCurrentProcessName(context));
    }
}
