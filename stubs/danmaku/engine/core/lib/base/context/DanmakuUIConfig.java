// Stand-in for the danmaku engine the player draws its bullet comments with (not served): the look a danmaku type is
// drawn with; DanmakuUIConfigProvider gives one per type and BaseDanmaku keeps it as mConfig.
package danmaku.engine.core.lib.base.context;

public interface DanmakuUIConfig {
}
