package com.tencent.wegame.comment;

/**
 * View ids of the comment screens, as the app's resource table numbers them.
 */
public final class IdRes2 {
    public static final int comment_count_layout = 0x7f09016a;
    public static final int count = 0x7f0901c3;
    public static final int dividerLine = 0x7f09022e;
    public static final int popNear = 0x7f090679;
    public static final int popNewst = 0x7f09067a;
    public static final int popPraist = 0x7f09067b;

    private IdRes2() {
    }
}
