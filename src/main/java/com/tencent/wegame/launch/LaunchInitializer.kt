/*
 * Marks two launch points with StepTracer: a launch_init step when init first runs, and a
 * first_screen step naming the class of the first activity to resume afterwards. The @Synchronized
 * check of initialized makes every later call return at once, so only one lifecycle callback is
 * ever registered.
 */
package com.tencent.wegame.launch

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.tencent.wegame.core.report.StepTracer

/**
 * Traces the launch: the start of the app's initialisation and the first screen shown after it.
 */
object LaunchInitializer {

    private var initialized = false

    @Synchronized
    fun init(context: Context) {
        if (initialized) {
            return
        }
        initialized = true
        StepTracer.trace("launch_init")
        val application = context.applicationContext as Application
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                StepTracer.trace("first_screen(${activity.javaClass.simpleName})")
                // Removing itself on the first resume limits the trace to one screen; later
                // resumes are not traced.
                application.unregisterActivityLifecycleCallbacks(this)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
