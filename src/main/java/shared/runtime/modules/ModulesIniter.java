/*
 * Allows one module start-up per process through a synchronized flag. It hands the module list to
 * ModuleManager.initSubProcess and records a trace step that carries the module count.
 */
package shared.runtime.modules;

import android.content.Context;

import com.tencent.wegame.core.ModuleManager;
import com.tencent.wegame.core.report.StepTracer;

import java.util.ArrayList;
import java.util.List;

import lib.base.module.api.ModuleInterface;

/**
 * Starts, once per process, the modules of the launcher feature (the feature that
 * LaunchFeatureInitial opens). The feature's modules are listed in featureModules(); this source
 * tree holds none of them, so the list is empty.
 */
public final class ModulesIniter {

    private static boolean initialized;

    private ModulesIniter() {
    }

    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        // Set before the work, so a call that throws midway is not repeated by later calls.
        initialized = true;
        List<ModuleInterface> modules = featureModules();
        ModuleManager.initSubProcess(context, modules);
        // With the empty list, the step reads "feature_modules_init(0)".
        StepTracer.INSTANCE.trace("feature_modules_init(" + modules.size() + ")");
    }

    private static List<ModuleInterface> featureModules() {
        return new ArrayList<>();
    }
}
