// Stand-in for RedPointTree (com.github.redpointtree, a GitHub library; not served here): RedPointConfig.
package com.github.redpointtree;

/** The app's settings for the trees: a per-account prefix for cached counts and where to log. */
public final class RedPointConfig {

    public static final RedPointConfig INSTANCE = new RedPointConfig();

    private IRedPointCachePreKey redPointCachePreKey;
    private LogConfig logConfig;

    private RedPointConfig() {
    }

    public interface IRedPointCachePreKey {
        String getRedPointCachePreKey();
    }

    public interface LogConfig {
        void d(String tag, String msg);

        void i(String tag, String msg);

        void w(String tag, String msg);

        void e(String tag, String msg);
    }

    public IRedPointCachePreKey getRedPointCachePreKey() {
        return redPointCachePreKey;
    }

    public void setRedPointCachePreKey(IRedPointCachePreKey redPointCachePreKey) {
        this.redPointCachePreKey = redPointCachePreKey;
    }

    public LogConfig getLogConfig() {
        return logConfig;
    }

    public void setLogConfig(LogConfig logConfig) {
        this.logConfig = logConfig;
    }

    static void log(String msg) {
        LogConfig config = INSTANCE.logConfig;
        if (config != null) {
            config.i("RedPointTree", msg);
        }
    }
}
