// Stand-in for the danmaku engine the player draws its bullet comments with (not served).
package danmaku.engine.core.lib.base.context;

import android.graphics.drawable.Drawable;

public interface ImageCallback {
    void onImageLoaded(Drawable drawable);
}
