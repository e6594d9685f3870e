package com.tencent.wegame.framework.resource;

/**
 * The app ids registered with the QQ and WeChat open platforms. They are set per build or run
 * through the system properties wegame.qqAppId and wegame.wxAppId; empty when not given.
 */
public final class ThirdPartyIds {

    public static final String qqAppId = System.getProperty("wegame.qqAppId", "");
    public static final String wxAppId = System.getProperty("wegame.wxAppId", "");

    private ThirdPartyIds() {
    }
}
