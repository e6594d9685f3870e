/*
 * Lists the share sheet entries. The order of the constants drives both the sorting and the split
 * between rows, so a new constant's position decides where it appears.
 */
package com.tencent.wegame.share;

/**
 * The buttons a share dialog can offer. The declaration order is the order the buttons are shown
 * in (ShareButtonOrder sorts by it): the share targets first, then the actions on the content.
 */
public enum MomentActionType {
    SHARE_TYPE_WX_FRIEND,
    SHARE_TYPE_WX_PYQ,
    SHARE_TYPE_WX_MINI,
    SHARE_TYPE_QQ,
    SHARE_TYPE_QZONE,
    SHARE_TYPE_SINA,
    SHARE_TYPE_WHATSAPP,
    SHARE_TYPE_MORE,
    SHARE_TYPE_COMMUNITY,
    SHARE_TYPE_COPY,
    SHARE_TYPE_DOWNLOAD_IMAGE,
    SHARE_TYPE_REPORT;

    /**
     * Share targets go in the dialog's first row; the actions on the content (copy, download,
     * report) in the second.
     */
    public boolean isShareTarget() {
        // For example, SHARE_TYPE_COMMUNITY (ordinal 8) lands in the first row and
        // SHARE_TYPE_REPORT (ordinal 11) in the second.
        return ordinal() < SHARE_TYPE_COPY.ordinal();
    }
}
