/*
 * Holds its one id as a literal, so it does not follow regenerated resource ids.
 */
package com.tencent.wegame.uploader;

/**
 * String resource ids the uploader shows.
 */
public final class UploaderStrings {
    public static final int edit_activity_1 = 2131690017;

    private UploaderStrings() {
    }
}
