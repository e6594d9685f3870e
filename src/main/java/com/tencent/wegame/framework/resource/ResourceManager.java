/*
 * Returns a drawable resource id rather than a drawable, so callers resolve it themselves; every
 * call gives the same id whatever the context.
 */
package com.tencent.wegame.framework.resource;

import android.content.Context;

/**
 * The app's shared drawables for images not loaded yet.
 */
public final class ResourceManager {

    private ResourceManager() {
    }

    /**
     * The drawable shown while an image loads or when it fails; the same for every screen.
     */
    public static int getPlaceholder(Context context) {
        return DrawableResourceIds.default_image;
    }
}
