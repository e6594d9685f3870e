/*
 * Carries an activity result unchanged through performActivityResult to every controller of a
 * tree; the intent may be null, since onActivityResult can deliver none.
 */
package lib.common.base.viewcontroller.lifecycle;

import android.content.Intent;

/**
 * The arguments of one onActivityResult call.
 */
public class ActivityResult {
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public ActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
