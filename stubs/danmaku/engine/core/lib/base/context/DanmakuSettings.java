// Stand-in for the danmaku engine the player draws its bullet comments with (not served): the engine's tunable
// defaults. A value is read from the system property of the same key, else the given default.
package danmaku.engine.core.lib.base.context;

public final class DanmakuSettings {

    private DanmakuSettings() {
    }

    public static int getInt(String key, int defaultValue) {
        return Integer.getInteger(key, defaultValue);
    }
}
