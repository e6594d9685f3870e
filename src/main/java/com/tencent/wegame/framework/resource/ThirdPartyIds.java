/*
 * The three ids are read from system properties once, when the class is first initialized.
 * Changing the properties later does not change them, and a property that is not set gives an
 * empty string.
 */
package com.tencent.wegame.framework.resource;

/**
 * The app ids registered with the QQ, WeChat and Facebook open platforms. They are set per build or
 * run through the system properties wegame.qqAppId, wegame.wxAppId and wegame.facebookAppId; empty
 * when not given.
 */
public final class ThirdPartyIds {

    public static final String qqAppId = System.getProperty("wegame.qqAppId", "");
    public static final String wxAppId = System.getProperty("wegame.wxAppId", "");
    public static final String facebookAppId = System.getProperty("wegame.facebookAppId", "");

    private ThirdPartyIds() {
    }
}
