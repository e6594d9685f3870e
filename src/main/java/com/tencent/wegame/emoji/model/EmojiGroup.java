/*
 * Holds one panel tab's emoji list and icon resource. A recents group takes the recents manager's
 * own list by reference through loadRecents, while other groups keep the list they were built
 * with.
 */
package com.tencent.wegame.emoji.model;

import com.tencent.wegame.face.presenter.EmojiRecentsManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the emoji panel: its emojis and its tab icon. Type 1 is the recents group, which has
 * no emojis of its own until {@link #loadRecents} gives it the recent list; other groups are type 0.
 */
public class EmojiGroup implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<Emoji> emojis;
    private final int iconResId;
    private final int type;

    public EmojiGroup(List<Emoji> emojis, int iconResId) {
        this(emojis, iconResId, 0);
    }

    public EmojiGroup(List<Emoji> emojis, int iconResId, int type) {
        this.emojis = emojis;
        this.iconResId = iconResId;
        this.type = type;
    }

    /**
     * Shows the manager's recent list itself, so later additions appear when the list is read again.
     */
    public void loadRecents(EmojiRecentsManager recents) {
        // Stores the manager's list itself rather than a copy, so addRecent calls made after this
        // show up the next time getEmojis is read.
        emojis = recents.getRecents();
    }

    public List<Emoji> getEmojis() {
        // A group built with a null list returns a new empty list on every call, so adding to that
        // result never reaches the group.
        return emojis == null ? new ArrayList<Emoji>() : emojis;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getType() {
        return type;
    }
}
