/*
 * Gives the flags tab the emoji array from EmojiSequences.
 */
package com.tencent.wegame.emoji.category;

import com.tencent.wegame.emoji.model.Emoji;
import com.tencent.wegame.emoji2.EmojiSequences;

/**
 * Flags: the flag emoji and flag sequences of {@link EmojiSequences}.
 */
public class Flags {

    /**
     * Same array object, not a copy.
     */
    public static final Emoji[] DATA = EmojiSequences.sequences;
}
