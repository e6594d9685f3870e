package com.tencent.wegame.emoji.category;

import com.tencent.wegame.emoji.model.Emoji;

/**
 * Activities and sport.
 */
public class Sport {

    /**
     * The emojis of this panel tab, in the order the panel shows them.
     */
    public static final Emoji[] DATA = new Emoji[]{
            Emoji.fromCodePoint(0x26BD), // SOCCER BALL
            Emoji.fromCodePoint(0x1F3C0), // BASKETBALL AND HOOP
            Emoji.fromCodePoint(0x1F3C8), // AMERICAN FOOTBALL
            Emoji.fromCodePoint(0x26BE), // BASEBALL
            Emoji.fromCodePoint(0x1F3BE), // TENNIS RACQUET AND BALL
            Emoji.fromCodePoint(0x1F3D0), // VOLLEYBALL
            Emoji.fromCodePoint(0x1F3C9), // RUGBY FOOTBALL
            Emoji.fromCodePoint(0x1F3B1), // BILLIARDS
            Emoji.fromCodePoint(0x1F3D3), // TABLE TENNIS PADDLE AND BALL
            Emoji.fromCodePoint(0x1F3F8), // BADMINTON RACQUET AND SHUTTLECOCK
            Emoji.fromCodePoint(0x1F945), // GOAL NET
            Emoji.fromCodePoint(0x1F3D2), // ICE HOCKEY STICK AND PUCK
            Emoji.fromCodePoint(0x1F3D1), // FIELD HOCKEY STICK AND BALL
            Emoji.fromCodePoint(0x1F3CF), // CRICKET BAT AND BALL
            Emoji.fromCodePoint(0x26F3), // FLAG IN HOLE
            Emoji.fromCodePoint(0x1F3F9), // BOW AND ARROW
            Emoji.fromCodePoint(0x1F3A3), // FISHING POLE AND FISH
            Emoji.fromCodePoint(0x1F94A), // BOXING GLOVE
            Emoji.fromCodePoint(0x1F94B), // MARTIAL ARTS UNIFORM
            Emoji.fromCodePoint(0x1F3BD), // RUNNING SHIRT WITH SASH
            Emoji.fromCodePoint(0x26F8), // ICE SKATE
            Emoji.fromCodePoint(0x1F3BF), // SKI AND SKI BOOT
            Emoji.fromCodePoint(0x1F3C2), // SNOWBOARDER
            Emoji.fromCodePoint(0x1F3C6), // TROPHY
            Emoji.fromCodePoint(0x1F947), // FIRST PLACE MEDAL
            Emoji.fromCodePoint(0x1F948), // SECOND PLACE MEDAL
            Emoji.fromCodePoint(0x1F949), // THIRD PLACE MEDAL
            Emoji.fromCodePoint(0x1F3C5), // SPORTS MEDAL
            Emoji.fromCodePoint(0x1F396), // MILITARY MEDAL
            Emoji.fromCodePoint(0x1F3AB), // TICKET
            Emoji.fromCodePoint(0x1F39F), // ADMISSION TICKETS
            Emoji.fromCodePoint(0x1F3AD), // PERFORMING ARTS
            Emoji.fromCodePoint(0x1F3A8), // ARTIST PALETTE
            Emoji.fromCodePoint(0x1F3AC), // CLAPPER BOARD
            Emoji.fromCodePoint(0x1F3A4), // MICROPHONE
            Emoji.fromCodePoint(0x1F3A7), // HEADPHONE
            Emoji.fromCodePoint(0x1F3BC), // MUSICAL SCORE
            Emoji.fromCodePoint(0x1F3B9), // MUSICAL KEYBOARD
            Emoji.fromCodePoint(0x1F941), // DRUM WITH DRUMSTICKS
            Emoji.fromCodePoint(0x1F3B7), // SAXOPHONE
            Emoji.fromCodePoint(0x1F3BA), // TRUMPET
            Emoji.fromCodePoint(0x1F3B8), // GUITAR
            Emoji.fromCodePoint(0x1F3BB), // VIOLIN
            Emoji.fromCodePoint(0x1F3B2), // GAME DIE
            Emoji.fromCodePoint(0x1F3AF), // DIRECT HIT
            Emoji.fromCodePoint(0x1F3B3), // BOWLING
            Emoji.fromCodePoint(0x1F3AE), // VIDEO GAME
            Emoji.fromCodePoint(0x1F3B0), // SLOT MACHINE
    };
}
