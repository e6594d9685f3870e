// Stand-in for the danmaku engine the player draws its bullet comments with (not served): the app loads the images
// that danmaku elements show.
package danmaku.engine.core.lib.base.context;

import danmaku.engine.core.lib.base.image.ImageSource;

public interface IDanmakuImageLoader {
    void loadImage(ImageSource image, ImageCallback callback);
}
