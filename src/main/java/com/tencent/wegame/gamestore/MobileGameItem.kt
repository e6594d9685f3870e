/*
 * Binds one mobile game row in a feed list: its icon, name, up to three tags, an info line that
 * depends on status, a divider, a tap target and a download button. Status 1 shows file size and
 * download count, status 2 shows release date and pre-order count, and any other value hides the
 * info line and the button. One page URL is built on each bind and shared by the row tap and the
 * download task. Each item owns its own DownloadHelper, while all items share the progress style
 * and report service held in the companion.
 */
package com.tencent.wegame.gamestore

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.tencent.module_download.DownloadHelper
import com.tencent.module_download.ReportGameHelper
import com.tencent.wegame.dslist.CallableProvider
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.imageloader.glide.CornerTransform
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.framework.common.view.progressbutton.ProgressStyleFactory
import com.tencent.wegame.framework.common.view.progressbutton.WGProgressButton
import com.tencent.wegame.service.business.ReportServiceProtocol
import shared.platform.download.DownloadParam
import app.common.list.adapter.core.FeedItem
import app.feed.core.FeedViewHolder
import lib.base.service.core.ServiceManager
import java.util.Properties

class MobileGameItem(context: Context, val bean: MobileGameData) : FeedItem(context) {

    private var downloader = DownloadHelper(progressStyle)

    companion object {
        val progressStyle = ProgressStyleFactory.instance.create()

        // May be null. traceClick calls it through a safe call, so no event is sent in that case.
        private val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_game_mobile
    }

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        viewHolder.itemView.run {

            ImageLoader.with(this@MobileGameItem.context)
                    .load(bean.pic_icon)
                    .placeholder(R.drawable.icon_game_default)
                    .error(R.drawable.icon_game_default)
                    .transform(CornerTransform(context, 5))
                    .into(this.findViewById(R.id.iv_game_icon))

            val tvName = this.findViewById<TextView>(R.id.tv_game_name)
            tvName.text = bean.name

            // Both row counts come from callables stored in the feed context under these keys and
            // are cast to Int, so the hosting list must provide both keys.
            val headerListSize = getContextData<CallableProvider<*>>("_ctx_header_size_provider").call() as Int
            val bodyListSize = getContextData<CallableProvider<*>>("_ctx_body_size_provider").call() as Int

            // The divider is hidden only on the final row of header plus body. With 2 header rows
            // and 5 body rows, position 6 hides it. Both branches set visibility, so a reused view
            // never keeps the previous row's state.
            if (position == headerListSize + bodyListSize - 1) {
                this.findViewById<View>(R.id.v_split).visibility = View.INVISIBLE
            } else {
                this.findViewById<View>(R.id.v_split).visibility = View.VISIBLE
            }

            var tvDescription = this.findViewById<TextView>(R.id.tv_game_description)
            var gameDesc = StringBuilder()
            if (bean.tags.isNotEmpty()) {
                // At most three tags are joined with slashes, so tags [RPG, MMO, 3D, PvP] give
                // RPG/MMO/3D. The list is non-empty here, so the trailing slash removed below
                // always exists.
                val len = if (bean.tags.size >= 3) 3 else bean.tags.size
                for (i in 0..len - 1) {
                    gameDesc.append(bean.tags[i]).append("/")
                }
                gameDesc.deleteCharAt(gameDesc.length - 1)
                tvDescription.visibility = View.VISIBLE
                tvDescription.text = gameDesc
            } else {
                tvDescription.text = ""
                tvDescription.visibility = View.GONE
            }

            var description = StringBuilder()
            // For status 1, the file size and the formatted download count are joined by " | "
            // only when both are present. A size with no count gives just the size.
            if (bean.status == 1) {
                if (!TextUtils.isEmpty(bean.download_info.file_size_str)) {
                    description.append(bean.download_info.file_size_str)
                }
                var downloadDesc = FeatureFlags.formatCount(bean.download_number, 1)
                if (!TextUtils.isEmpty(downloadDesc)) {
                    if (!TextUtils.isEmpty(description.toString())) {
                        description.append(" | ")
                    }
                    description.append(downloadDesc)
                    description.append(AppInfo.getString(R.string.game_mobile_fragment))
                }
                if (TextUtils.isEmpty(description)) {
                    this.findViewById<TextView>(R.id.tv_game_other_content).visibility = View.GONE
                    this.findViewById<TextView>(R.id.tv_game_other_content).text = ""
                } else {
                    this.findViewById<TextView>(R.id.tv_game_other_content).visibility = View.VISIBLE
                    this.findViewById<TextView>(R.id.tv_game_other_content).text = description
                }
                this.findViewById<WGProgressButton>(R.id.download_button).visibility = View.VISIBLE
            } else if (bean.status == 2) {
                // online_time is in seconds and is converted to milliseconds. Zero means no date,
                // so the date part and its suffix are skipped.
                var inventMillis = bean.online_time.toLong() * 1000
                var onlineTime = ""
                if (inventMillis != 0L) {
                    onlineTime = FeatureFlags.formatReleaseDate(inventMillis)
                    if (!TextUtils.isEmpty(onlineTime)) {
                        description.append(onlineTime)
                        description.append(AppInfo.getString(R.string.game_mobile_fragment_1))
                    }
                }
                var preOrderedCount = FeatureFlags.formatCount(bean.pre_order_number.toLong(), 1)
                if (!TextUtils.isEmpty(preOrderedCount)) {
                    // The separator depends on onlineTime because, at this point, the date is the
                    // only text that can already be in description.
                    if (!TextUtils.isEmpty(onlineTime)) {
                        description.append(" | ")
                    }
                    description.append(preOrderedCount)
                    description.append(AppInfo.getString(R.string.game_mobile_fragment_2))
                }
                if (TextUtils.isEmpty(description.toString())) {
                    this.findViewById<TextView>(R.id.tv_game_other_content).visibility = View.GONE
                    this.findViewById<TextView>(R.id.tv_game_other_content).text = ""
                } else {
                    this.findViewById<TextView>(R.id.tv_game_other_content).visibility = View.VISIBLE
                    this.findViewById<TextView>(R.id.tv_game_other_content).text = description
                }

                this.findViewById<WGProgressButton>(R.id.download_button).visibility = View.VISIBLE
            } else {
                this.findViewById<WGProgressButton>(R.id.download_button).visibility = View.GONE
                this.findViewById<TextView>(R.id.tv_game_other_content).visibility = View.GONE
            }

            // The scheme comes from a string resource, and the query fixes gameId plus the login,
            // jump, tab and category flags. The same URL serves the row tap and becomes the
            // download task's pageUrl.
            var pageUrl = Uri.Builder().scheme(this@MobileGameItem.context?.getString(com.tencent.wegame.moment.R.string.app_page_scheme))
                    .authority("moment_shop")
                    .appendQueryParameter("gameId", bean.game_id.toString())
                    .appendQueryParameter("confirm_login", "1")
                    .appendQueryParameter("jumpType", "3")
                    .appendQueryParameter("tabId", "0")
                    .appendQueryParameter("game_category", "1")
                    .build().toString()

            this.setOnClickListener {
                traceClick()
                // The item's context must be an Activity here, or the cast throws on tap.
                AppRouter.getInstance().open(this@MobileGameItem.context as Activity, pageUrl)
            }

            // The game id is tagged on the button on every bind, before the visibility check, so
            // even a hidden button carries the current row's id.
            this.findViewById<WGProgressButton>(R.id.download_button).setTag(R.id.download_progress_tag, bean.game_id)
            if (this.findViewById<View>(R.id.download_button).visibility == View.VISIBLE) {
                this.findViewById<WGProgressButton>(R.id.download_button).currentText = ""
                var param = ReportGameHelper.ReportGameParam()
                param.game_id = bean.game_id
                val url = bean.download_info.download_url
                val task = DownloadParam(url)
                task.type = "apk"
                task.name = bean.name
                task.md5 = bean.download_info.md5
                task.pageUrl = pageUrl
                // The helper receives the row status, a pre-order flag that is true for any
                // non-zero preorder_timestamp, the apk name and the task. The click handler below
                // needs a FragmentActivity context.
                downloader.bindButton(this.findViewById(R.id.download_button), bean.status,
                        bean.preorder_timestamp != 0, bean.apk_name, task, null)
                this.findViewById<WGProgressButton>(R.id.download_button).setOnClickListener {
                    downloader.startDownload(this@MobileGameItem.context as FragmentActivity,
                            this.findViewById(R.id.download_button),
                            bean.game_id,
                            bean.apk_name,
                            bean.download_info.file_size, param, task)
                }
            }
        }
    }

    /**
     * Reports the row tap with an empty property set. Nothing is sent when the context or the
     * report service is null.
     */
    private fun traceClick() {
        context?.let {
            reportService?.traceEvent(it, "04007010", Properties())
        }

    }
}
