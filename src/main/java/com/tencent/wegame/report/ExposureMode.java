package com.tencent.wegame.report;

/**
 * How a page's visits are reported: not at all, as one impression, or as an exposure with its
 * duration.
 */
public enum ExposureMode {
    NONE,
    PI,
    EI_WITH_DURATION
}
