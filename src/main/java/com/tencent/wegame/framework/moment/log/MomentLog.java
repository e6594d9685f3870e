/*
 * Holds the tagged loggers for moment code and the static log(String) entry point that PerfTrace
 * sends its dumps through.
 */
package com.tencent.wegame.framework.moment.log;

import e.r.a0.log.AppLog;

public class MomentLog {
    public static final AppLog.TaggedLogger log = new AppLog.TaggedLogger("MomentLog");
    private static final AppLog.TaggedLogger info = new AppLog.TaggedLogger("MomentInfo");
    public static void log(String log) {
    }
}
