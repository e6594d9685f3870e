// Stand-in for the danmaku engine the player draws its bullet comments with (not served): what a danmaku's onClick answers.
package danmaku.engine.core.lib.base.event;

public class ClickResult {
    private final int clickId;
    private final boolean consumed;

    /**
     * @param clickId  which part of the danmaku was clicked
     * @param consumed true when the danmaku handled the click itself
     */
    public ClickResult(int clickId, boolean consumed) {
        this.clickId = clickId;
        this.consumed = consumed;
    }

    public int getClickId() {
        return clickId;
    }

    public boolean isConsumed() {
        return consumed;
    }

    @Override
    public String toString() {
        return "ClickResult{clickId=" + clickId + ", consumed=" + consumed + "}";
    }
}
