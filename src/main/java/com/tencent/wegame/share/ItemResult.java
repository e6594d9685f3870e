/*
 * An immutable pair that ShareDialogBase.bindItem returns and ShareDialog.populateItems reads,
 * either to drop an entry or to choose its row.
 */
package com.tencent.wegame.share;

/**
 * What binding one entry of a share sheet gave: whether it is shown, and whether it belongs to the
 * primary row (share targets) rather than the secondary one (actions).
 */
public class ItemResult {
    public final boolean visible;
    public final boolean primary;

    public ItemResult(boolean visible, boolean primary) {
        this.visible = visible;
        this.primary = primary;
    }
}
