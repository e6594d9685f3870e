/*
 * Lets each module run its own setup, given a Context, through its single init method.
 */
package lib.base.module.api;

import android.content.Context;

/**
 * A module's entry point. ModuleManager calls init once for each time the module is listed, when
 * the process starts.
 */
public interface ModuleInterface {

    void init(Context context);
}
