/*
 * Re-exports dimension ids from the R class of this package under the same names. The private
 * constructor blocks instances.
 */
package com.tencent.wegame.moment;

/**
 * The moment module's dimension ids, one int constant per name.
 */
public final class DimenResourceIds {
    public static final int dev_member_pd = R.dimen.dev_member_pd;
    public static final int dev_member_left = R.dimen.dev_member_left;
    public static final int offset = R.dimen.offset;

    private DimenResourceIds() {
    }
}
