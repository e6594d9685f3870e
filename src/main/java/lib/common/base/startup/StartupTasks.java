/*
 * Runs start-up steps one after another on the calling thread, in the order add received them. add
 * gives each task the shared context before storing it, so a task's getContext returns null until
 * it has been added. run logs each task's name and then calls its doTask.
 */
package lib.common.base.startup;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import e.r.a0.log.AppLog;

/**
 * The tasks the app runs once at its start, in the order they were added, each with the
 * application's context.
 */
public final class StartupTasks {
    private static final String TAG = "StartupTasks";

    private final Context context;
    private final List<Task<?>> tasks = new ArrayList<>();

    public StartupTasks(Context context) {
        this.context = context;
    }

    public StartupTasks add(Task<?> task) {
        task.context = context;
        tasks.add(task);
        return this;
    }

    public void run() {
        for (Task<?> task : tasks) {
            AppLog.info(TAG, "run " + task.getTaskName());
            // An exception from doTask ends run at that task, so later tasks do not run and the
            // exception reaches run's caller.
            task.doTask();
        }
    }

    /**
     * One start-up step.
     */
    public abstract static class Task<T> {
        private Context context;

        protected Context getContext() {
            return context;
        }

        protected abstract void doTask();

        public abstract String getTaskName();
    }
}
