// Stand-in for the danmaku engine the player draws its bullet comments with (not served): the size a painter measures.
package danmaku.engine.core.lib.base.util;

public class DanmakuSize {
    private final float width;
    private final float height;

    public DanmakuSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
