// Stand-in for the danmaku engine the player draws its bullet comments with (not served).
package danmaku.engine.core.lib.base.context;

public interface DanmakuUIConfigProvider {
    /**
     * The look of danmakus of this type, or null for none.
     */
    DanmakuUIConfig getUIConfig(int type);
}
