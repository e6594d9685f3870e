/*
 * Startup task that initializes the singleton access reporter with the app context and a newly
 * created access report config.
 */
package com.tencent.wegame.core;

class AccessReportTask extends lib.common.base.startup.StartupTasks.Task<Void> {
    @Override
    protected void doTask() {
        lib.common.base.report.access.AccessReporter.getInstance().init(getContext(), AccessReportConfig.create());
    }

    @Override
    public String getTaskName() {
        return "AccessReport Init";
    }
}
