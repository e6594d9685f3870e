package com.tencent.wegame.emoji.category;

import com.tencent.wegame.emoji.model.Emoji;

/**
 * Objects: electronics and things.
 */
public class Electr {

    /**
     * The emojis of this panel tab, in the order the panel shows them.
     */
    public static final Emoji[] DATA = new Emoji[]{
            Emoji.fromCodePoint(0x231A), // WATCH
            Emoji.fromCodePoint(0x1F4F1), // MOBILE PHONE
            Emoji.fromCodePoint(0x1F4F2), // MOBILE PHONE WITH RIGHTWARDS ARROW AT LEFT
            Emoji.fromCodePoint(0x1F4BB), // PERSONAL COMPUTER
            Emoji.fromCodePoint(0x2328), // KEYBOARD
            Emoji.fromCodePoint(0x1F5A5), // DESKTOP COMPUTER
            Emoji.fromCodePoint(0x1F5A8), // PRINTER
            Emoji.fromCodePoint(0x1F5B1), // THREE BUTTON MOUSE
            Emoji.fromCodePoint(0x1F579), // JOYSTICK
            Emoji.fromCodePoint(0x1F4BD), // MINIDISC
            Emoji.fromCodePoint(0x1F4BE), // FLOPPY DISK
            Emoji.fromCodePoint(0x1F4BF), // OPTICAL DISC
            Emoji.fromCodePoint(0x1F4C0), // DVD
            Emoji.fromCodePoint(0x1F4FC), // VIDEOCASSETTE
            Emoji.fromCodePoint(0x1F4F7), // CAMERA
            Emoji.fromCodePoint(0x1F4F8), // CAMERA WITH FLASH
            Emoji.fromCodePoint(0x1F4F9), // VIDEO CAMERA
            Emoji.fromCodePoint(0x1F3A5), // MOVIE CAMERA
            Emoji.fromCodePoint(0x1F4FD), // FILM PROJECTOR
            Emoji.fromCodePoint(0x1F39E), // FILM FRAMES
            Emoji.fromCodePoint(0x1F4DE), // TELEPHONE RECEIVER
            Emoji.fromCodePoint(0x260E), // BLACK TELEPHONE
            Emoji.fromCodePoint(0x1F4DF), // PAGER
            Emoji.fromCodePoint(0x1F4E0), // FAX MACHINE
            Emoji.fromCodePoint(0x1F4FA), // TELEVISION
            Emoji.fromCodePoint(0x1F4FB), // RADIO
            Emoji.fromCodePoint(0x1F399), // STUDIO MICROPHONE
            Emoji.fromCodePoint(0x1F39A), // LEVEL SLIDER
            Emoji.fromCodePoint(0x1F39B), // CONTROL KNOBS
            Emoji.fromCodePoint(0x23F1), // STOPWATCH
            Emoji.fromCodePoint(0x23F2), // TIMER CLOCK
            Emoji.fromCodePoint(0x23F0), // ALARM CLOCK
            Emoji.fromCodePoint(0x1F570), // MANTELPIECE CLOCK
            Emoji.fromCodePoint(0x231B), // HOURGLASS
            Emoji.fromCodePoint(0x23F3), // HOURGLASS WITH FLOWING SAND
            Emoji.fromCodePoint(0x1F4E1), // SATELLITE ANTENNA
            Emoji.fromCodePoint(0x1F50B), // BATTERY
            Emoji.fromCodePoint(0x1F50C), // ELECTRIC PLUG
            Emoji.fromCodePoint(0x1F4A1), // ELECTRIC LIGHT BULB
            Emoji.fromCodePoint(0x1F526), // ELECTRIC TORCH
            Emoji.fromCodePoint(0x1F56F), // CANDLE
            Emoji.fromCodePoint(0x1F5D1), // WASTEBASKET
            Emoji.fromCodePoint(0x1F4B8), // MONEY WITH WINGS
            Emoji.fromCodePoint(0x1F4B5), // BANKNOTE WITH DOLLAR SIGN
            Emoji.fromCodePoint(0x1F4B0), // MONEY BAG
            Emoji.fromCodePoint(0x1F4B3), // CREDIT CARD
            Emoji.fromCodePoint(0x1F48E), // GEM STONE
            Emoji.fromCodePoint(0x2696), // SCALES
            Emoji.fromCodePoint(0x1F527), // WRENCH
            Emoji.fromCodePoint(0x1F528), // HAMMER
            Emoji.fromCodePoint(0x1F529), // NUT AND BOLT
            Emoji.fromCodePoint(0x2699), // GEAR
            Emoji.fromCodePoint(0x1F52B), // PISTOL
            Emoji.fromCodePoint(0x1F4A3), // BOMB
            Emoji.fromCodePoint(0x1F52A), // HOCHO
            Emoji.fromCodePoint(0x1F6E1), // SHIELD
            Emoji.fromCodePoint(0x1F52E), // CRYSTAL BALL
            Emoji.fromCodePoint(0x1F4FF), // PRAYER BEADS
            Emoji.fromCodePoint(0x1F488), // BARBER POLE
            Emoji.fromCodePoint(0x1F52D), // TELESCOPE
            Emoji.fromCodePoint(0x1F52C), // MICROSCOPE
            Emoji.fromCodePoint(0x1F48A), // PILL
            Emoji.fromCodePoint(0x1F489), // SYRINGE
            Emoji.fromCodePoint(0x1F321), // THERMOMETER
            Emoji.fromCodePoint(0x1F6BD), // TOILET
            Emoji.fromCodePoint(0x1F6BF), // SHOWER
            Emoji.fromCodePoint(0x1F6C1), // BATHTUB
            Emoji.fromCodePoint(0x1F511), // KEY
            Emoji.fromCodePoint(0x1F5DD), // OLD KEY
            Emoji.fromCodePoint(0x1F6AA), // DOOR
            Emoji.fromCodePoint(0x1F6CB), // COUCH AND LAMP
            Emoji.fromCodePoint(0x1F6CF), // BED
            Emoji.fromCodePoint(0x1F381), // WRAPPED PRESENT
            Emoji.fromCodePoint(0x1F388), // BALLOON
            Emoji.fromCodePoint(0x1F380), // RIBBON
            Emoji.fromCodePoint(0x1F38A), // CONFETTI BALL
            Emoji.fromCodePoint(0x1F389), // PARTY POPPER
            Emoji.fromCodePoint(0x2709), // ENVELOPE
            Emoji.fromCodePoint(0x1F4E9), // ENVELOPE WITH DOWNWARDS ARROW ABOVE
            Emoji.fromCodePoint(0x1F4E6), // PACKAGE
            Emoji.fromCodePoint(0x1F4C5), // CALENDAR
            Emoji.fromCodePoint(0x1F4D6), // OPEN BOOK
            Emoji.fromCodePoint(0x1F4DA), // BOOKS
            Emoji.fromCodePoint(0x1F4CE), // PAPERCLIP
            Emoji.fromCodePoint(0x1F4CC), // PUSHPIN
            Emoji.fromCodePoint(0x270F), // PENCIL
            Emoji.fromCodePoint(0x1F50D), // LEFT-POINTING MAGNIFYING GLASS
            Emoji.fromCodePoint(0x1F512), // LOCK
            Emoji.fromCodePoint(0x1F513), // OPEN LOCK
    };
}
