/*
 * Creates loggers that share the Login-Sso group, each with its own tag.
 */
package com.tencent.wglogin.sso;

import e.r.a0.log.AppLog;

/**
 * sso 日志打印工厂
 */
public class SsoLoggerFactory {
    public static AppLog.TaggedLogger createLogger(String tag) {
        return new AppLog.TaggedLogger("Login-Sso", tag);
    }
}
