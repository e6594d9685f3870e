/*
 * Keeps the detail text in fields and copies it into the view in refreshView, which does nothing
 * until the view exists.
 */
package com.tencent.wegame.homepage

import android.widget.TextView
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.wegame.moment.fmmoment.models.OwnerInfo
import lib.common.base.viewcontroller.ViewController

/**
 * The text under a detail page's video: its title, tags, author and description.
 */
class DetailController : ViewController() {

    private var title: String? = null
    private var tags: List<String>? = null
    private var author: String? = null
    private var description: String? = null

    override fun initView() {
        super.initView()
        setContentView(R.layout.video_detail_text)
        refreshView()
    }

    /**
     * Only stores the values; they show on the next refreshView, such as the one in initView or
     * setDetail.
     */
    fun setTitleAndTags(title: String?, tags: List<String>?) {
        this.title = title
        this.tags = tags
    }

    /**
     * The feed's video (its title, unless one is set, and its text) and author, shown at once.
     */
    fun setDetail(data: VideoDetailResponse.Data, videoInfo: VideoSubInfo, ownerInfo: OwnerInfo) {
        // A title set earlier wins; the video's title fills it only when it is null or empty.
        if (title.isNullOrEmpty()) {
            title = videoInfo.video?.title
        }
        author = ownerInfo.nick
        description = videoInfo.content
        refreshView()
    }

    fun refreshView() {
        val view = contentView ?: return
        view.findViewById<TextView>(R.id.video_detail_title).text = title ?: ""
        view.findViewById<TextView>(R.id.video_detail_tags).text =
            tags.orEmpty().filter { it.isNotEmpty() }.joinToString("  ") { "#$it" }
        view.findViewById<TextView>(R.id.video_detail_author).text = author ?: ""
        view.findViewById<TextView>(R.id.video_detail_desc).text = description ?: ""
    }
}
