package com.tencent.wegame.emoji.category;

import com.tencent.wegame.emoji.model.Emoji;

/**
 * Food and drink.
 */
public class Food {

    /**
     * The emojis of this panel tab, in the order the panel shows them.
     */
    public static final Emoji[] DATA = new Emoji[]{
            Emoji.fromCodePoint(0x1F34F), // GREEN APPLE
            Emoji.fromCodePoint(0x1F34E), // RED APPLE
            Emoji.fromCodePoint(0x1F350), // PEAR
            Emoji.fromCodePoint(0x1F34A), // TANGERINE
            Emoji.fromCodePoint(0x1F34B), // LEMON
            Emoji.fromCodePoint(0x1F34C), // BANANA
            Emoji.fromCodePoint(0x1F349), // WATERMELON
            Emoji.fromCodePoint(0x1F347), // GRAPES
            Emoji.fromCodePoint(0x1F353), // STRAWBERRY
            Emoji.fromCodePoint(0x1F348), // MELON
            Emoji.fromCodePoint(0x1F352), // CHERRIES
            Emoji.fromCodePoint(0x1F351), // PEACH
            Emoji.fromCodePoint(0x1F34D), // PINEAPPLE
            Emoji.fromCodePoint(0x1F95D), // KIWIFRUIT
            Emoji.fromCodePoint(0x1F345), // TOMATO
            Emoji.fromCodePoint(0x1F346), // AUBERGINE
            Emoji.fromCodePoint(0x1F951), // AVOCADO
            Emoji.fromCodePoint(0x1F955), // CARROT
            Emoji.fromCodePoint(0x1F33D), // EAR OF MAIZE
            Emoji.fromCodePoint(0x1F336), // HOT PEPPER
            Emoji.fromCodePoint(0x1F952), // CUCUMBER
            Emoji.fromCodePoint(0x1F344), // MUSHROOM
            Emoji.fromCodePoint(0x1F95C), // PEANUTS
            Emoji.fromCodePoint(0x1F330), // CHESTNUT
            Emoji.fromCodePoint(0x1F35E), // BREAD
            Emoji.fromCodePoint(0x1F950), // CROISSANT
            Emoji.fromCodePoint(0x1F956), // BAGUETTE BREAD
            Emoji.fromCodePoint(0x1F9C0), // CHEESE WEDGE
            Emoji.fromCodePoint(0x1F95A), // EGG
            Emoji.fromCodePoint(0x1F373), // COOKING
            Emoji.fromCodePoint(0x1F953), // BACON
            Emoji.fromCodePoint(0x1F354), // HAMBURGER
            Emoji.fromCodePoint(0x1F35F), // FRENCH FRIES
            Emoji.fromCodePoint(0x1F355), // SLICE OF PIZZA
            Emoji.fromCodePoint(0x1F32D), // HOT DOG
            Emoji.fromCodePoint(0x1F32E), // TACO
            Emoji.fromCodePoint(0x1F32F), // BURRITO
            Emoji.fromCodePoint(0x1F35D), // SPAGHETTI
            Emoji.fromCodePoint(0x1F35C), // STEAMING BOWL
            Emoji.fromCodePoint(0x1F372), // POT OF FOOD
            Emoji.fromCodePoint(0x1F363), // SUSHI
            Emoji.fromCodePoint(0x1F371), // BENTO BOX
            Emoji.fromCodePoint(0x1F35B), // CURRY AND RICE
            Emoji.fromCodePoint(0x1F359), // RICE BALL
            Emoji.fromCodePoint(0x1F35A), // COOKED RICE
            Emoji.fromCodePoint(0x1F358), // RICE CRACKER
            Emoji.fromCodePoint(0x1F362), // ODEN
            Emoji.fromCodePoint(0x1F361), // DANGO
            Emoji.fromCodePoint(0x1F367), // SHAVED ICE
            Emoji.fromCodePoint(0x1F368), // ICE CREAM
            Emoji.fromCodePoint(0x1F366), // SOFT ICE CREAM
            Emoji.fromCodePoint(0x1F370), // SHORTCAKE
            Emoji.fromCodePoint(0x1F382), // BIRTHDAY CAKE
            Emoji.fromCodePoint(0x1F36E), // CUSTARD
            Emoji.fromCodePoint(0x1F36C), // CANDY
            Emoji.fromCodePoint(0x1F36D), // LOLLIPOP
            Emoji.fromCodePoint(0x1F36B), // CHOCOLATE BAR
            Emoji.fromCodePoint(0x1F37F), // POPCORN
            Emoji.fromCodePoint(0x1F369), // DOUGHNUT
            Emoji.fromCodePoint(0x1F36A), // COOKIE
            Emoji.fromCodePoint(0x1F95B), // GLASS OF MILK
            Emoji.fromCodePoint(0x1F37C), // BABY BOTTLE
            Emoji.fromCodePoint(0x2615), // HOT BEVERAGE
            Emoji.fromCodePoint(0x1F375), // TEACUP WITHOUT HANDLE
            Emoji.fromCodePoint(0x1F376), // SAKE BOTTLE AND CUP
            Emoji.fromCodePoint(0x1F37A), // BEER MUG
            Emoji.fromCodePoint(0x1F37B), // CLINKING BEER MUGS
            Emoji.fromCodePoint(0x1F942), // CLINKING GLASSES
            Emoji.fromCodePoint(0x1F377), // WINE GLASS
            Emoji.fromCodePoint(0x1F943), // TUMBLER GLASS
            Emoji.fromCodePoint(0x1F378), // COCKTAIL GLASS
            Emoji.fromCodePoint(0x1F379), // TROPICAL DRINK
    };
}
