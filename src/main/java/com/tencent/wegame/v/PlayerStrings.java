/*
 * Six quality label ids, written as literals and not taken from R, so they do not follow
 * regenerated resource ids.
 */
package com.tencent.wegame.v;

/**
 * String resource ids of the video players' labels, with the values the app's other id tables
 * give them.
 */
public final class PlayerStrings {
    /**
     * The values are consecutive, from 2131691358 for fhd to 2131691363 for undefn, in the names'
     * alphabetical order.
     */
    public static final int video_quality_fhd = 2131691358;
    public static final int video_quality_hd = 2131691359;
    public static final int video_quality_msd = 2131691360;
    public static final int video_quality_sd = 2131691361;
    public static final int video_quality_shd = 2131691362;
    public static final int video_quality_undefn = 2131691363;

    private PlayerStrings() {
    }
}
