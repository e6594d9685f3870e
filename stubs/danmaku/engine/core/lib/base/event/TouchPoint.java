// Stand-in for the danmaku engine the player draws its bullet comments with (not served): where a danmaku was touched.
package danmaku.engine.core.lib.base.event;

public class TouchPoint {
    private final float x;
    private final float y;

    public TouchPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return "TouchPoint{" + x + ", " + y + "}";
    }
}
