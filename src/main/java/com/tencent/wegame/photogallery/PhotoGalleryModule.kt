/*
 * Plugs the photo gallery into the module system as a ModuleInterface whose init, called with a
 * context, registers nothing and changes no state.
 */
package com.tencent.wegame.photogallery

import android.content.Context
import lib.base.module.api.ModuleInterface

class PhotoGalleryModule : ModuleInterface {

    /**
     * The gallery offers no service: its "previewImages" link is handled by PreviewImagesHandler,
     * which the router reaches through RouteTable, so there is nothing to register.
     */
    override fun init(context: Context) {
    }
}
