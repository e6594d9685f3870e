// Stand-in for the danmaku engine the player draws its bullet comments with (not served): what the app plugs into the
// engine (painters, the factory of danmaku objects, their looks, the image loader) and the shared window settings.
package danmaku.engine.core.lib.base.context;

import danmaku.engine.core.lib.base.model.BaseDanmaku;
import danmaku.engine.core.lib.base.model.DanmakuFactory;
import danmaku.engine.core.lib.base.painter.DanmakuPainter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DanmakuContext {

    private static final DanmakuWindowConfig WINDOW_CONFIG = new DanmakuWindowConfig();

    public static DanmakuWindowConfig getWindowConfig() {
        return WINDOW_CONFIG;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    private final List<DanmakuPainter<?>> painters;
    private final boolean cacheEnabled;
    private final DanmakuUIConfigProvider uiConfigProvider;
    private final DanmakuFactory danmakuFactory;
    private final IDanmakuImageLoader imageLoader;

    private DanmakuContext(Builder builder) {
        painters = Collections.unmodifiableList(new ArrayList<>(builder.painters));
        cacheEnabled = builder.cacheEnabled;
        uiConfigProvider = builder.uiConfigProvider;
        danmakuFactory = builder.danmakuFactory;
        imageLoader = builder.imageLoader;
    }

    /**
     * The first painter, in the order added, that accepts the danmaku; null when none does.
     */
    public DanmakuPainter<?> findPainter(BaseDanmaku<?, ?> danmaku) {
        for (DanmakuPainter<?> painter : painters) {
            if (painter.accept(danmaku)) {
                return painter;
            }
        }
        return null;
    }

    /**
     * When on, each danmaku is drawn once into a bitmap, which is reused until it changes.
     */
    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public DanmakuUIConfig getUIConfig(int type) {
        return uiConfigProvider == null ? null : uiConfigProvider.getUIConfig(type);
    }

    public BaseDanmaku<Object, DanmakuUIConfig> createDanmaku(int type) {
        return danmakuFactory == null ? null : danmakuFactory.create(this, type);
    }

    public IDanmakuImageLoader getImageLoader() {
        return imageLoader;
    }

    public static class Builder {
        private final List<DanmakuPainter<?>> painters = new ArrayList<>();
        private boolean cacheEnabled;
        private DanmakuUIConfigProvider uiConfigProvider;
        private DanmakuFactory danmakuFactory;
        private IDanmakuImageLoader imageLoader;

        public Builder addPainter(DanmakuPainter<?> painter) {
            painters.add(painter);
            return this;
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public Builder setUIConfigProvider(DanmakuUIConfigProvider provider) {
            this.uiConfigProvider = provider;
            return this;
        }

        public Builder setDanmakuFactory(DanmakuFactory factory) {
            this.danmakuFactory = factory;
            return this;
        }

        public Builder setImageLoader(IDanmakuImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public DanmakuContext build() {
            return new DanmakuContext(this);
        }
    }
}
