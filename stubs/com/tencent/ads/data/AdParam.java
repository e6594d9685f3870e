// Stand-in for the video ad SDK (com.tencent.ads, not served): the SDK's constants.
package com.tencent.ads.data;

public final class AdParam {
    /** The type of a sponsor ("WK") ad, which plays after the others and does not count down. */
    public static final String AD_TYPE_SPONSOR_VALUE = "WK";

    private AdParam() {
    }
}
