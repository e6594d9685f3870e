package com.tencent.wegame.core;

import android.content.Context;

import java.util.List;

import lib.base.module.api.ModuleInterface;

/**
 * Starts the modules that CoreApplicationLike lists for the main process or for a sub-process,
 * in list order.
 */
public final class ModuleManager {

    private ModuleManager() {
    }

    public static void initMainProcess(Context context, List<ModuleInterface> modules) {
        init(context, modules);
    }

    public static void initSubProcess(Context context, List<ModuleInterface> modules) {
        init(context, modules);
    }

    /**
     * Runs the core's start-up tasks (the access report) once the main process's modules and network
     * are set up.
     */
    public static void runStartupTasks(Context context) {
        new lib.common.base.startup.StartupTasks(context).add(new AccessReportTask()).run();
    }

    private static void init(Context context, List<ModuleInterface> modules) {
        for (ModuleInterface module : modules) {
            module.init(context);
        }
    }
}
