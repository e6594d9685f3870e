// Stand-in for the danmaku engine the player draws its bullet comments with (not served): the app makes the danmaku
// object for a type; DanmakuManager.createDanmaku then gives it its data and look.
package danmaku.engine.core.lib.base.model;

import danmaku.engine.core.lib.base.context.DanmakuContext;
import danmaku.engine.core.lib.base.context.DanmakuUIConfig;

public interface DanmakuFactory {
    /**
     * A new danmaku of this type, or null when the app has none for it.
     */
    BaseDanmaku<Object, DanmakuUIConfig> create(DanmakuContext danmakuContext, int type);
}
