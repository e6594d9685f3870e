package com.tencent.wegame.emoji.category;

import com.tencent.wegame.emoji.model.Emoji;

/**
 * Symbols.
 */
public class Symbols {

    /**
     * The emojis of this panel tab, in the order the panel shows them.
     */
    public static final Emoji[] DATA = new Emoji[]{
            Emoji.fromCodePoint(0x2764), // HEAVY BLACK HEART
            Emoji.fromCodePoint(0x1F49B), // YELLOW HEART
            Emoji.fromCodePoint(0x1F49A), // GREEN HEART
            Emoji.fromCodePoint(0x1F499), // BLUE HEART
            Emoji.fromCodePoint(0x1F49C), // PURPLE HEART
            Emoji.fromCodePoint(0x1F5A4), // BLACK HEART
            Emoji.fromCodePoint(0x1F494), // BROKEN HEART
            Emoji.fromCodePoint(0x2763), // HEAVY HEART EXCLAMATION MARK ORNAMENT
            Emoji.fromCodePoint(0x1F495), // TWO HEARTS
            Emoji.fromCodePoint(0x1F49E), // REVOLVING HEARTS
            Emoji.fromCodePoint(0x1F493), // BEATING HEART
            Emoji.fromCodePoint(0x1F497), // GROWING HEART
            Emoji.fromCodePoint(0x1F496), // SPARKLING HEART
            Emoji.fromCodePoint(0x1F498), // HEART WITH ARROW
            Emoji.fromCodePoint(0x1F49D), // HEART WITH RIBBON
            Emoji.fromCodePoint(0x1F49F), // HEART DECORATION
            Emoji.fromCodePoint(0x262E), // PEACE SYMBOL
            Emoji.fromCodePoint(0x271D), // LATIN CROSS
            Emoji.fromCodePoint(0x262A), // STAR AND CRESCENT
            Emoji.fromCodePoint(0x1F549), // OM SYMBOL
            Emoji.fromCodePoint(0x2638), // WHEEL OF DHARMA
            Emoji.fromCodePoint(0x2721), // STAR OF DAVID
            Emoji.fromCodePoint(0x1F52F), // SIX POINTED STAR WITH MIDDLE DOT
            Emoji.fromCodePoint(0x262F), // YIN YANG
            Emoji.fromCodePoint(0x2626), // ORTHODOX CROSS
            Emoji.fromCodePoint(0x1F6D0), // PLACE OF WORSHIP
            Emoji.fromCodePoint(0x26CE), // OPHIUCHUS
            Emoji.fromCodePoint(0x2648), // ARIES
            Emoji.fromCodePoint(0x2649), // TAURUS
            Emoji.fromCodePoint(0x264A), // GEMINI
            Emoji.fromCodePoint(0x264B), // CANCER
            Emoji.fromCodePoint(0x264C), // LEO
            Emoji.fromCodePoint(0x264D), // VIRGO
            Emoji.fromCodePoint(0x264E), // LIBRA
            Emoji.fromCodePoint(0x264F), // SCORPIUS
            Emoji.fromCodePoint(0x2650), // SAGITTARIUS
            Emoji.fromCodePoint(0x2651), // CAPRICORN
            Emoji.fromCodePoint(0x2652), // AQUARIUS
            Emoji.fromCodePoint(0x2653), // PISCES
            Emoji.fromCodePoint(0x1F194), // SQUARED ID
            Emoji.fromCodePoint(0x269B), // ATOM SYMBOL
            Emoji.fromCodePoint(0x2622), // RADIOACTIVE SIGN
            Emoji.fromCodePoint(0x2623), // BIOHAZARD SIGN
            Emoji.fromCodePoint(0x1F4F4), // MOBILE PHONE OFF
            Emoji.fromCodePoint(0x1F4F3), // VIBRATION MODE
            Emoji.fromCodePoint(0x1F236), // SQUARED CJK UNIFIED IDEOGRAPH-6709
            Emoji.fromCodePoint(0x1F21A), // SQUARED CJK UNIFIED IDEOGRAPH-7121
            Emoji.fromCodePoint(0x1F238), // SQUARED CJK UNIFIED IDEOGRAPH-7533
            Emoji.fromCodePoint(0x1F23A), // SQUARED CJK UNIFIED IDEOGRAPH-55B6
            Emoji.fromCodePoint(0x1F237), // SQUARED CJK UNIFIED IDEOGRAPH-6708
            Emoji.fromCodePoint(0x2734), // EIGHT POINTED BLACK STAR
            Emoji.fromCodePoint(0x1F19A), // SQUARED VS
            Emoji.fromCodePoint(0x1F4AE), // WHITE FLOWER
            Emoji.fromCodePoint(0x1F250), // CIRCLED IDEOGRAPH ADVANTAGE
            Emoji.fromCodePoint(0x3299), // CIRCLED IDEOGRAPH SECRET
            Emoji.fromCodePoint(0x3297), // CIRCLED IDEOGRAPH CONGRATULATION
            Emoji.fromCodePoint(0x1F234), // SQUARED CJK UNIFIED IDEOGRAPH-5408
            Emoji.fromCodePoint(0x1F235), // SQUARED CJK UNIFIED IDEOGRAPH-6E80
            Emoji.fromCodePoint(0x1F239), // SQUARED CJK UNIFIED IDEOGRAPH-5272
            Emoji.fromCodePoint(0x1F232), // SQUARED CJK UNIFIED IDEOGRAPH-7981
            Emoji.fromCodePoint(0x1F170), // NEGATIVE SQUARED LATIN CAPITAL LETTER A
            Emoji.fromCodePoint(0x1F171), // NEGATIVE SQUARED LATIN CAPITAL LETTER B
            Emoji.fromCodePoint(0x1F18E), // NEGATIVE SQUARED AB
            Emoji.fromCodePoint(0x1F191), // SQUARED CL
            Emoji.fromCodePoint(0x1F17E), // NEGATIVE SQUARED LATIN CAPITAL LETTER O
            Emoji.fromCodePoint(0x1F198), // SQUARED SOS
            Emoji.fromCodePoint(0x274C), // CROSS MARK
            Emoji.fromCodePoint(0x2B55), // HEAVY LARGE CIRCLE
            Emoji.fromCodePoint(0x1F6D1), // OCTAGONAL SIGN
            Emoji.fromCodePoint(0x26D4), // NO ENTRY
            Emoji.fromCodePoint(0x1F4DB), // NAME BADGE
            Emoji.fromCodePoint(0x1F6AB), // NO ENTRY SIGN
            Emoji.fromCodePoint(0x1F4AF), // HUNDRED POINTS SYMBOL
            Emoji.fromCodePoint(0x1F4A2), // ANGER SYMBOL
            Emoji.fromCodePoint(0x2668), // HOT SPRINGS
            Emoji.fromCodePoint(0x1F6B7), // NO PEDESTRIANS
            Emoji.fromCodePoint(0x1F6AF), // DO NOT LITTER SYMBOL
            Emoji.fromCodePoint(0x1F6B3), // NO BICYCLES
            Emoji.fromCodePoint(0x1F6B1), // NON-POTABLE WATER SYMBOL
            Emoji.fromCodePoint(0x1F51E), // NO ONE UNDER EIGHTEEN SYMBOL
            Emoji.fromCodePoint(0x1F4F5), // NO MOBILE PHONES
            Emoji.fromCodePoint(0x1F6AD), // NO SMOKING SYMBOL
            Emoji.fromCodePoint(0x2757), // HEAVY EXCLAMATION MARK SYMBOL
            Emoji.fromCodePoint(0x2755), // WHITE EXCLAMATION MARK ORNAMENT
            Emoji.fromCodePoint(0x2753), // BLACK QUESTION MARK ORNAMENT
            Emoji.fromCodePoint(0x2754), // WHITE QUESTION MARK ORNAMENT
            Emoji.fromCodePoint(0x203C), // DOUBLE EXCLAMATION MARK
            Emoji.fromCodePoint(0x2049), // EXCLAMATION QUESTION MARK
            Emoji.fromCodePoint(0x1F505), // LOW BRIGHTNESS SYMBOL
            Emoji.fromCodePoint(0x1F506), // HIGH BRIGHTNESS SYMBOL
            Emoji.fromCodePoint(0x303D), // PART ALTERNATION MARK
            Emoji.fromCodePoint(0x26A0), // WARNING SIGN
            Emoji.fromCodePoint(0x1F6B8), // CHILDREN CROSSING
            Emoji.fromCodePoint(0x1F531), // TRIDENT EMBLEM
            Emoji.fromCodePoint(0x269C), // FLEUR-DE-LIS
            Emoji.fromCodePoint(0x1F530), // JAPANESE SYMBOL FOR BEGINNER
            Emoji.fromCodePoint(0x267B), // BLACK UNIVERSAL RECYCLING SYMBOL
            Emoji.fromCodePoint(0x2705), // WHITE HEAVY CHECK MARK
            Emoji.fromCodePoint(0x1F22F), // SQUARED CJK UNIFIED IDEOGRAPH-6307
            Emoji.fromCodePoint(0x1F4B9), // CHART WITH UPWARDS TREND AND YEN SIGN
            Emoji.fromCodePoint(0x2747), // SPARKLE
            Emoji.fromCodePoint(0x2733), // EIGHT SPOKED ASTERISK
            Emoji.fromCodePoint(0x274E), // NEGATIVE SQUARED CROSS MARK
            Emoji.fromCodePoint(0x1F310), // GLOBE WITH MERIDIANS
            Emoji.fromCodePoint(0x1F4A0), // DIAMOND SHAPE WITH A DOT INSIDE
            Emoji.fromCodePoint(0x24C2), // CIRCLED LATIN CAPITAL LETTER M
            Emoji.fromCodePoint(0x1F300), // CYCLONE
            Emoji.fromCodePoint(0x1F4A4), // SLEEPING SYMBOL
    };
}
