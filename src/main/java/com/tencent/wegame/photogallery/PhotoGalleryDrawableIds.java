/*
 * Gives the photo gallery's code five drawable ids as compile-time int constants, which Java
 * copies into the calling code, so a changed resource table silently leaves callers on other
 * drawables.
 */
package com.tencent.wegame.photogallery;

/**
 * Drawable resource ids. Each value must equal the id that the resource table assigns to the
 * drawable of the same name.
 */
public final class PhotoGalleryDrawableIds {
	public static final int dark_empty_icon = 2131231137;
	public static final int img_gallery_comment = 2131231522;
	public static final int img_gallery_like = 2131231523;
	public static final int img_gallery_unlike = 2131231526;
	public static final int share_icon_poster_download = 2131231972;
}
