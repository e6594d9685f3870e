package com.tencent.wegame.framework.moment.log;

import lib.util.log.core.LogUtils;

/**
 * The log method has an empty body, so its messages go nowhere.
 */
public class MomentLog {
    public static final LogUtils.Logger log = new LogUtils.Logger("MomentLog");
    private static final LogUtils.Logger info = new LogUtils.Logger("MomentInfo");
    public static void log(String log) {
    }
}
