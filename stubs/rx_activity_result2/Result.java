// Stand-in for RxActivityResult (com.github.VictorAlbertos:RxActivityResult, rx_activity_result2; not served here):
// Result.
package rx_activity_result2;

import android.content.Intent;

/** What the started Activity returned, with the Activity that asked for it. */
public class Result<T> {
    private final T targetUI;
    private final int resultCode;
    private final Intent data;

    Result(T targetUI, int resultCode, Intent data) {
        this.targetUI = targetUI;
        this.resultCode = resultCode;
        this.data = data;
    }

    /**
     * Always the Activity given to on(), unlike the library's current instance.
     */
    public T targetUI() {
        return targetUI;
    }

    public int resultCode() {
        return resultCode;
    }

    public Intent data() {
        return data;
    }
}
