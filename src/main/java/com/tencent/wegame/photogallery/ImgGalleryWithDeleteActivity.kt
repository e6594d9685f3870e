package com.tencent.wegame.photogallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.framework.common.image.ImageLoader

/**
 * Shows the picked photos one per page; the delete button drops the shown one. On close the
 * remaining photos are posted on the topic "ImgGalleryImgsAfterDelete".
 */
class ImgGalleryWithDeleteActivity : Activity() {

    private val photos = ArrayList<String>()
    private var deleted = false
    private lateinit var pager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.getSerializableExtra(EXTRA_DATA) as? ImgGalleryData
        photos.addAll(data?.photos ?: emptyList())

        val root = FrameLayout(this)
        root.setBackgroundColor(Color.BLACK)
        pager = ViewPager(this)
        pager.adapter = PhotoAdapter()
        root.addView(pager, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val delete = TextView(this)
        delete.text = "\u2715"
        delete.textSize = 22f
        delete.setTextColor(Color.WHITE)
        delete.setPadding(40, 40, 40, 40)
        delete.setOnClickListener { deleteCurrent() }
        root.addView(delete, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        setContentView(root)
        pager.currentItem = data?.position ?: 0
    }

    private fun deleteCurrent() {
        if (photos.isEmpty()) {
            return
        }
        val index = pager.currentItem
        photos.removeAt(index)
        deleted = true
        if (photos.isEmpty()) {
            finish()
            return
        }
        pager.adapter = PhotoAdapter()
        pager.currentItem = Math.min(index, photos.size - 1)
    }

    override fun finish() {
        if (deleted) {
            EventBus.getInstance().post("ImgGalleryImgsAfterDelete", ArrayList(photos))
            deleted = false
        }
        super.finish()
    }

    private inner class PhotoAdapter : PagerAdapter() {
        override fun getCount(): Int = photos.size

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val image = ImageView(container.context)
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            ImageLoader.with(container.context).load(photos[position]).into(image)
            return image
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

    companion object {
        private const val EXTRA_DATA = "img_gallery_data"

        @JvmStatic
        fun launch(context: Context, data: ImgGalleryData) {
            context.startActivity(Intent(context, ImgGalleryWithDeleteActivity::class.java).putExtra(EXTRA_DATA, data))
        }
    }
}
