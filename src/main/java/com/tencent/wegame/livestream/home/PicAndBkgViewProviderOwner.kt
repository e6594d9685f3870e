/*
 * Lets LiveAndMatchFragment hand a child its header provider in onAttachFragment.
 */
package com.tencent.wegame.livestream.home

/**
 * A child page given, when it attaches, the provider of its parent's header picture and background.
 */
interface PicAndBkgViewProviderOwner {
    /**
     * Assigned only when the child is also a PicAndBkgViewSource and the parent has a view.
     */
    var picAndBkgViewProvider: PicAndBkgViewProvider
}
