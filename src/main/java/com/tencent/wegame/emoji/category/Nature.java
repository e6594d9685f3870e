package com.tencent.wegame.emoji.category;

import com.tencent.wegame.emoji.model.Emoji;

/**
 * Animals and nature.
 */
public class Nature {

    /**
     * The emojis of this panel tab, in the order the panel shows them.
     */
    public static final Emoji[] DATA = new Emoji[]{
            Emoji.fromCodePoint(0x1F436), // DOG FACE
            Emoji.fromCodePoint(0x1F431), // CAT FACE
            Emoji.fromCodePoint(0x1F42D), // MOUSE FACE
            Emoji.fromCodePoint(0x1F439), // HAMSTER FACE
            Emoji.fromCodePoint(0x1F430), // RABBIT FACE
            Emoji.fromCodePoint(0x1F98A), // FOX FACE
            Emoji.fromCodePoint(0x1F43B), // BEAR FACE
            Emoji.fromCodePoint(0x1F43C), // PANDA FACE
            Emoji.fromCodePoint(0x1F428), // KOALA
            Emoji.fromCodePoint(0x1F42F), // TIGER FACE
            Emoji.fromCodePoint(0x1F981), // LION FACE
            Emoji.fromCodePoint(0x1F42E), // COW FACE
            Emoji.fromCodePoint(0x1F437), // PIG FACE
            Emoji.fromCodePoint(0x1F438), // FROG FACE
            Emoji.fromCodePoint(0x1F435), // MONKEY FACE
            Emoji.fromCodePoint(0x1F414), // CHICKEN
            Emoji.fromCodePoint(0x1F427), // PENGUIN
            Emoji.fromCodePoint(0x1F426), // BIRD
            Emoji.fromCodePoint(0x1F424), // BABY CHICK
            Emoji.fromCodePoint(0x1F986), // DUCK
            Emoji.fromCodePoint(0x1F985), // EAGLE
            Emoji.fromCodePoint(0x1F989), // OWL
            Emoji.fromCodePoint(0x1F43A), // WOLF FACE
            Emoji.fromCodePoint(0x1F417), // BOAR
            Emoji.fromCodePoint(0x1F434), // HORSE FACE
            Emoji.fromCodePoint(0x1F984), // UNICORN FACE
            Emoji.fromCodePoint(0x1F41D), // HONEYBEE
            Emoji.fromCodePoint(0x1F41B), // BUG
            Emoji.fromCodePoint(0x1F98B), // BUTTERFLY
            Emoji.fromCodePoint(0x1F40C), // SNAIL
            Emoji.fromCodePoint(0x1F41A), // SPIRAL SHELL
            Emoji.fromCodePoint(0x1F41E), // LADY BEETLE
            Emoji.fromCodePoint(0x1F422), // TURTLE
            Emoji.fromCodePoint(0x1F40D), // SNAKE
            Emoji.fromCodePoint(0x1F419), // OCTOPUS
            Emoji.fromCodePoint(0x1F420), // TROPICAL FISH
            Emoji.fromCodePoint(0x1F42C), // DOLPHIN
            Emoji.fromCodePoint(0x1F433), // SPOUTING WHALE
            Emoji.fromCodePoint(0x1F988), // SHARK
            Emoji.fromCodePoint(0x1F335), // CACTUS
            Emoji.fromCodePoint(0x1F332), // EVERGREEN TREE
            Emoji.fromCodePoint(0x1F333), // DECIDUOUS TREE
            Emoji.fromCodePoint(0x1F334), // PALM TREE
            Emoji.fromCodePoint(0x1F331), // SEEDLING
            Emoji.fromCodePoint(0x1F33F), // HERB
            Emoji.fromCodePoint(0x1F340), // FOUR LEAF CLOVER
            Emoji.fromCodePoint(0x1F341), // MAPLE LEAF
            Emoji.fromCodePoint(0x1F342), // FALLEN LEAF
            Emoji.fromCodePoint(0x1F344), // MUSHROOM
            Emoji.fromCodePoint(0x1F337), // TULIP
            Emoji.fromCodePoint(0x1F339), // ROSE
            Emoji.fromCodePoint(0x1F33A), // HIBISCUS
            Emoji.fromCodePoint(0x1F33B), // SUNFLOWER
            Emoji.fromCodePoint(0x1F33C), // BLOSSOM
            Emoji.fromCodePoint(0x1F31E), // SUN WITH FACE
            Emoji.fromCodePoint(0x1F319), // CRESCENT MOON
            Emoji.fromCodePoint(0x1F30E), // EARTH GLOBE AMERICAS
            Emoji.fromCodePoint(0x1F525), // FIRE
            Emoji.fromCodePoint(0x1F308), // RAINBOW
            Emoji.fromCodePoint(0x26C4), // SNOWMAN WITHOUT SNOW
    };
}
