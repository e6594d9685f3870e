package com.tencent.wegame.emoji.category;

import com.tencent.wegame.emoji.model.Emoji;

/**
 * Smileys and people.
 */
public class People {

    /**
     * The emojis of this panel tab, in the order the panel shows them.
     */
    public static final Emoji[] DATA = new Emoji[]{
            Emoji.fromCodePoint(0x1F600), // GRINNING FACE
            Emoji.fromCodePoint(0x1F601), // GRINNING FACE WITH SMILING EYES
            Emoji.fromCodePoint(0x1F602), // FACE WITH TEARS OF JOY
            Emoji.fromCodePoint(0x1F603), // SMILING FACE WITH OPEN MOUTH
            Emoji.fromCodePoint(0x1F604), // SMILING FACE WITH OPEN MOUTH AND SMILING EYES
            Emoji.fromCodePoint(0x1F605), // SMILING FACE WITH OPEN MOUTH AND COLD SWEAT
            Emoji.fromCodePoint(0x1F606), // SMILING FACE WITH OPEN MOUTH AND TIGHTLY-CLOSED EYES
            Emoji.fromCodePoint(0x1F607), // SMILING FACE WITH HALO
            Emoji.fromCodePoint(0x1F608), // SMILING FACE WITH HORNS
            Emoji.fromCodePoint(0x1F609), // WINKING FACE
            Emoji.fromCodePoint(0x1F60A), // SMILING FACE WITH SMILING EYES
            Emoji.fromCodePoint(0x1F60B), // FACE SAVOURING DELICIOUS FOOD
            Emoji.fromCodePoint(0x1F60C), // RELIEVED FACE
            Emoji.fromCodePoint(0x1F60D), // SMILING FACE WITH HEART-SHAPED EYES
            Emoji.fromCodePoint(0x1F60E), // SMILING FACE WITH SUNGLASSES
            Emoji.fromCodePoint(0x1F60F), // SMIRKING FACE
            Emoji.fromCodePoint(0x1F610), // NEUTRAL FACE
            Emoji.fromCodePoint(0x1F611), // EXPRESSIONLESS FACE
            Emoji.fromCodePoint(0x1F612), // UNAMUSED FACE
            Emoji.fromCodePoint(0x1F613), // FACE WITH COLD SWEAT
            Emoji.fromCodePoint(0x1F614), // PENSIVE FACE
            Emoji.fromCodePoint(0x1F615), // CONFUSED FACE
            Emoji.fromCodePoint(0x1F616), // CONFOUNDED FACE
            Emoji.fromCodePoint(0x1F617), // KISSING FACE
            Emoji.fromCodePoint(0x1F618), // FACE THROWING A KISS
            Emoji.fromCodePoint(0x1F619), // KISSING FACE WITH SMILING EYES
            Emoji.fromCodePoint(0x1F61A), // KISSING FACE WITH CLOSED EYES
            Emoji.fromCodePoint(0x1F61B), // FACE WITH STUCK-OUT TONGUE
            Emoji.fromCodePoint(0x1F61C), // FACE WITH STUCK-OUT TONGUE AND WINKING EYE
            Emoji.fromCodePoint(0x1F61D), // FACE WITH STUCK-OUT TONGUE AND TIGHTLY-CLOSED EYES
            Emoji.fromCodePoint(0x1F61E), // DISAPPOINTED FACE
            Emoji.fromCodePoint(0x1F61F), // WORRIED FACE
            Emoji.fromCodePoint(0x1F620), // ANGRY FACE
            Emoji.fromCodePoint(0x1F621), // POUTING FACE
            Emoji.fromCodePoint(0x1F622), // CRYING FACE
            Emoji.fromCodePoint(0x1F623), // PERSEVERING FACE
            Emoji.fromCodePoint(0x1F624), // FACE WITH LOOK OF TRIUMPH
            Emoji.fromCodePoint(0x1F625), // DISAPPOINTED BUT RELIEVED FACE
            Emoji.fromCodePoint(0x1F626), // FROWNING FACE WITH OPEN MOUTH
            Emoji.fromCodePoint(0x1F627), // ANGUISHED FACE
            Emoji.fromCodePoint(0x1F628), // FEARFUL FACE
            Emoji.fromCodePoint(0x1F629), // WEARY FACE
            Emoji.fromCodePoint(0x1F62A), // SLEEPY FACE
            Emoji.fromCodePoint(0x1F62B), // TIRED FACE
            Emoji.fromCodePoint(0x1F62C), // GRIMACING FACE
            Emoji.fromCodePoint(0x1F62D), // LOUDLY CRYING FACE
            Emoji.fromCodePoint(0x1F62E), // FACE WITH OPEN MOUTH
            Emoji.fromCodePoint(0x1F62F), // HUSHED FACE
            Emoji.fromCodePoint(0x1F630), // FACE WITH OPEN MOUTH AND COLD SWEAT
            Emoji.fromCodePoint(0x1F631), // FACE SCREAMING IN FEAR
            Emoji.fromCodePoint(0x1F632), // ASTONISHED FACE
            Emoji.fromCodePoint(0x1F633), // FLUSHED FACE
            Emoji.fromCodePoint(0x1F634), // SLEEPING FACE
            Emoji.fromCodePoint(0x1F635), // DIZZY FACE
            Emoji.fromCodePoint(0x1F636), // FACE WITHOUT MOUTH
            Emoji.fromCodePoint(0x1F637), // FACE WITH MEDICAL MASK
            Emoji.fromCodePoint(0x1F44D), // THUMBS UP SIGN
            Emoji.fromCodePoint(0x1F44E), // THUMBS DOWN SIGN
            Emoji.fromCodePoint(0x1F44C), // OK HAND SIGN
            Emoji.fromCodePoint(0x1F44F), // CLAPPING HANDS SIGN
            Emoji.fromCodePoint(0x1F64F), // PERSON WITH FOLDED HANDS
            Emoji.fromCodePoint(0x1F4AA), // FLEXED BICEPS
            Emoji.fromCodePoint(0x1F44B), // WAVING HAND SIGN
            Emoji.fromCodePoint(0x1F64C), // PERSON RAISING BOTH HANDS IN CELEBRATION
            Emoji.fromCodePoint(0x1F466), // BOY
            Emoji.fromCodePoint(0x1F467), // GIRL
            Emoji.fromCodePoint(0x1F468), // MAN
            Emoji.fromCodePoint(0x1F469), // WOMAN
    };
}
