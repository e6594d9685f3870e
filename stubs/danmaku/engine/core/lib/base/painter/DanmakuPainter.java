// Stand-in for the danmaku engine the player draws its bullet comments with (not served): the app's painters measure
// and draw the danmaku kinds they accept.
package danmaku.engine.core.lib.base.painter;

import android.graphics.Canvas;

import danmaku.engine.core.lib.base.model.BaseDanmaku;
import danmaku.engine.core.lib.base.render.DanmakuRenderer;
import danmaku.engine.core.lib.base.util.DanmakuSize;

public abstract class DanmakuPainter<T extends BaseDanmaku<?, ?>> {

    public abstract boolean accept(BaseDanmaku<?, ?> danmaku);

    public abstract DanmakuSize measure(T danmaku);

    /**
     * Draws the danmaku with its top left at (left, top); the renderer gives the images.
     */
    public abstract void draw(Canvas canvas, T danmaku, DanmakuRenderer renderer, float left, float top);
}
