/*
 * Wraps the text of one emoji, built from a single code point or a sequence of them. Equality and
 * hash come from that text alone, so emojis from different sources match when their characters
 * match.
 */
package com.tencent.wegame.emoji.model;

import java.io.Serializable;

/**
 * One emoji: the text of its code point sequence. Serializable because panels travel in fragment
 * argument Bundles.
 */
public class Emoji implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String text;

    public Emoji(String text) {
        this.text = text;
    }

    public static Emoji fromCodePoint(int codePoint) {
        // Character.toChars gives two chars for code points above 0xFFFF, so
        // fromCodePoint(0x1F3C0) yields a two-char surrogate pair.
        return new Emoji(new String(Character.toChars(codePoint)));
    }

    public static Emoji fromCodePoints(int[] codePoints) {
        return new Emoji(new String(codePoints, 0, codePoints.length));
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Emoji && text.equals(((Emoji) o).text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public String toString() {
        return text;
    }
}
