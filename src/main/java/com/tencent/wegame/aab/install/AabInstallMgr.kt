/*
 * Starts on-demand installs of dynamic modules through Play Core and passes each session's
 * progress and outcome to the callbacks of the InstallTasks waiting on that module name. install()
 * has three outcomes. If the module is present it reports at once. If a request for the same name
 * is running it queues the task behind it. Otherwise it stores the activity and starts a new
 * request. The single registered listener maps each session update to a pendingTasks key and acts
 * by status: it reports progress, failure or installation, clears the finished list and shows a
 * toast. A single shared instance holds all of this state.
 */
package com.tencent.wegame.aab.install

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.tencent.wegame.appbundle.initcialize.FeatureInitialManager

import java.lang.ref.WeakReference

class AabInstallMgr private constructor(context: Context) {

    /**
     * Built from the context given to the first getInstance call.
     */
    private val splitManager = SplitInstallManagerFactory.create(context)
    private val appContext = context.applicationContext
    private val pendingTasks =
        mutableMapOf<String, MutableList<InstallTask>>()
    /**
     * Held weakly so the long-lived manager does not keep an activity alive; it is only replaced
     * when a new request starts.
     */
    private var activityRef: WeakReference<Activity>? = null

    private val listener = SplitInstallStateUpdatedListener { state ->
        val inQueueGroup = state.moduleNames().size > 1
        // A session that reports languages is keyed by its first language rather than by module
        // names.
        val inQueue = state.languages().isNotEmpty()

        // Module names are joined with " - ", so modules [a, b] give the key "a - b", which
        // matches only a task registered under exactly that string.
        val name =
            if (inQueue) state.languages().first() else state.moduleNames().joinToString(
                " - "
            )

        // Sessions with no waiting list are ignored entirely, including the feature-loaded
        // notification below.
        val list = pendingTasks[name]

        if (list != null) {
            // 2 downloading, 3 downloaded, 5 installed, 6 failed, 7 canceled, 8 requires user confirmation
            when (state.status()) {
                // Download complete only shows a toast; callbacks wait for the installed status.
                3 -> {
                    showToast("$name downloaded")
                }
                // Each waiting task gets the session's error code with an empty message, and the
                // list is emptied so a later install() starts a new request.
                6, SplitInstallSessionStatus.CANCELED -> {
                    list.forEach {
                        it.callback?.onFailed(name, state.errorCode(), "")
                    }
                    list.clear()

                    showToast("$name failed")
                }
                // Callbacks receive raw byte counts, not a fraction.
                2 -> {
                    list.forEach {
                        it.callback?.onProgress(state.bytesDownloaded(), state.totalBytesToDownload())
                    }
                    // state.bytesDownloaded() is taken as the bytes done and state.totalBytesToDownload() as the total; a zero
                    // total yields NaN or Infinity in this log only.
                    logMessage("$name downloading, process " + 1.0F * state.bytesDownloaded() / state.totalBytesToDownload())
                }
                5 -> {
                    // For language-keyed or multi-module sessions, callbacks are skipped and the
                    // list is kept, but the feature notification and toast still happen.
                    if (inQueue || inQueueGroup) {
                    } else {
                        list.forEach {
                            it.callback?.onInstalled(
                                name
                            )
                        }
                        list.clear()
                    }
                    FeatureInitialManager.instance.notifyFeatureLoaded(context, name)
                    showToast("$name installed")
                }
                // The dialog is started from the stored activity with a fixed request code, so
                // that activity's onActivityResult gets the result. If the activity was already
                // collected, nothing happens.
                8 -> {
                    if (activityRef != null) {
                        val activity = activityRef?.get()
                        if (activity != null) {
                            val REQUEST_CODE = 1001041465
                            splitManager.startConfirmationDialogForResult(state, activity, REQUEST_CODE)
                        }
                    } else {
                        showToast("$name required user confirm error ~~")
                    }
                }
            }
        }
    }

    init {
        // The listener is registered once per instance, and this class has no matching unregister
        // call.
        splitManager.registerListener(listener)
    }

    companion object {
        private var instance: AabInstallMgr? = null
        /**
         * Only the first caller's context is used; later calls return the same instance whatever
         * context they pass. Locking on the companion means concurrent first calls build just one
         * instance.
         */
        fun getInstance(context: Context): AabInstallMgr {
            return synchronized(this) {
                if (instance == null) {
                    instance = AabInstallMgr(context)
                }
                instance!!
            }
        }
    }

    private fun showToast(msg: String) {
        // Uses the application context, so a toast can be shown after the requesting activity is
        // gone.
        Toast.makeText(appContext, msg, Toast.LENGTH_LONG).show()
        logMessage(msg)
    }

    private fun logMessage(msg: String) {
        Log.i("AabInstallMgr", msg)
    }

    fun install(activity: Activity, task: InstallTask) {
        // Null or empty names are dropped silently, with no callback.
        if (TextUtils.isEmpty(task.name)) {
            return
        }
        if (splitManager.installedModules.contains(task.name)) {
            // The callback fires synchronously before install() returns.
            task.callback?.onInstalled(task.name!!)

            logMessage("${task.name} installed , callback and return")
            return
        }

        var tasks = pendingTasks[task.name]
        // A non-empty list means a request for this name is in flight, so the task just joins it
        // and the listener notifies it later.
        if (tasks != null && tasks.size > 0) {
            tasks.add(task)
            logMessage( "${task.name} installing... Add new task and return  ")
            return
        }

        // A list left empty after an earlier finish is reused, not replaced.
        if (tasks == null) {
            tasks = mutableListOf()
            pendingTasks[task.name!!] = tasks
        }
        tasks.add(task)
        logMessage("${task.name} is added as new task")


        // Confirmation dialogs therefore use the activity of the most recent new request.
        activityRef = WeakReference(activity)
        val builder = SplitInstallRequest.newBuilder()
        builder.addModule(task.name)
        val request = builder.build()
        val installTask = splitManager.startInstall(request)
        installTask.addOnSuccessListener { logMessage("startInstall success") }
        // Each waiting task's code is the enum ordinal, which is 0 for ERRO_LOAD. The message is
        // the exception text, or "null" when the exception has none.
        installTask.addOnFailureListener { e ->
            val tasks = pendingTasks[task.name]
            tasks?.forEach {
                // Tasks are notified and then removed, so a later install call starts a new request.
                it.callback?.onFailed(it.name!!, InstallError.ERRO_LOAD.ordinal, e.message + "")
            }
            tasks?.clear()
            logMessage("startInstall failed")
        }
    }
}
