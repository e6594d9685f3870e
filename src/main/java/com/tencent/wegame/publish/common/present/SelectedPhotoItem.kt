/*
 * One grid cell for a selected photo path: it loads the image center-cropped with a placeholder,
 * and its delete button posts "del_photo" with the path, which PhotoSelectPresenter picks up from
 * the adapter's event center and answers with a confirm dialog.
 */
package com.tencent.wegame.publish.common.present

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.common.list.adapter.core.FeedItem
import app.feed.core.FeedViewHolder
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.resource.DefaultImage
import com.tencent.wegame.publish.LayoutIds
import com.tencent.wegame.publish.PublishViewIds

class SelectedPhotoItem(context: Context, private val photoPath: String) : FeedItem(context) {

    override fun getLayoutId(): Int = LayoutIds.selected_photo_item

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        val image = viewHolder.findViewById<ImageView>(PublishViewIds.img)

        ImageLoader.with(context)
                .load(photoPath)
                .placeholder(DefaultImage.getPlaceholder(context))
                .centerCrop()
                .into(image)

        val btnDel = viewHolder.findViewById<View>(PublishViewIds.btn_del)
        btnDel.setOnClickListener {
            postEvent("del_photo", photoPath)
        }
    }
}
