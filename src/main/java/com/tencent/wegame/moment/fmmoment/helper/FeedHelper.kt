/*
 * Static helpers shared by the feed rows and the detail parts. They build the texts for name,
 * role, identity and publish time, and bind views that show or hide by their text. They also load
 * images and route to the detail page, the person page and a section's owner. None of them keeps
 * state between calls; buildPublishTime reads the application context for its strings.
 */
package com.tencent.wegame.moment.fmmoment.helper

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.core.CoreRouter
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.moment.section.SectionListener
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.MomentConfig
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.models.OwnerInfo
import com.tencent.wegame.service.business.bean.DevGameReg
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The texts a feed shows about its author and its age, built once when the feed is assembled and
 * kept in the feed's extras.
 */
object FeedHelper {
    /**
     * Durations in seconds, matching buildPublishTime's inputs: HOUR is 3600 and DAY is 86400.
     */
    private const val MINUTE = 60L
    private const val HOUR = 60 * MINUTE
    private const val DAY = 24 * HOUR

    /**
     * The author's nick, cut to maxLength characters with "…" when longer; the author type does
     * not change the name.
     */
    @JvmStatic
    fun buildUserName(context: Context, nick: String?, maxLength: Int, type: Int?): CharSequence {
        // A null or empty nick gives an empty name.
        if (nick.isNullOrEmpty()) {
            return ""
        }
        // For example, nick "abcdefgh" with maxLength 5 gives "abcde…", while a nick of exactly
        // maxLength is kept whole. maxLength must not be negative, or substring throws.
        return if (nick.length > maxLength) nick.substring(0, maxLength) + "…" else nick
    }

    /**
     * The author's game role and tier, e.g. "Mage Diamond"; empty when neither is known. The game
     * mode is not shown.
     */
    @JvmStatic
    fun buildRoleDesc(context: Context, roleInfo: String?, tierName: String?, mode: Int?): CharSequence {
        // Null or empty parts are dropped before the join, so a null role with tier "Diamond"
        // gives "Diamond".
        return listOf(roleInfo, tierName).filter { !TextUtils.isEmpty(it) }.joinToString(" ")
    }

    /**
     * The author's identity name. OwnerInfo carries identity badges only (title_show holds icons,
     * no name), so there is no name to show and this is empty.
     */
    @JvmStatic
    fun buildIdentityName(ownerInfo: OwnerInfo?, gameId: Long, type: Int, source: String?): String {
        return ""
    }

    /**
     * The badge of a developer member by member type: the developer icon, none (0) for type 0 or
     * no type.
     */
    @JvmStatic
    fun getTypeIconRes(type: Int?): Int {
        // Any non-zero type, negative ones included, gets the developer icon.
        return if (type == null || type == 0) 0 else R.drawable.icon_developer
    }

    /**
     * How long ago the feed was published, both times in seconds: "just now" under a minute,
     * minutes under an hour, hours under a day, then the date (without the year in the current
     * year).
     */
    @JvmStatic
    fun buildPublishTime(time: Long, nowTime: Long): String {
        // A nowTime of 0 or less falls back to the device clock, in seconds.
        val now = if (nowTime > 0) nowTime else System.currentTimeMillis() / 1000
        // A publish time in the future gives a negative diff, which lands in "just now".
        val diff = now - time
        val context = com.tencent.wegame.core.AppContext.getApplicationContext()
        return when {
            diff < MINUTE -> context.getString(R.string.feed_time_just_now)
            // Units are whole and rounded down: diff 130 gives 2 minutes, and diff 7200 gives 2
            // hours in the next branch.
            diff < HOUR -> context.getString(R.string.feed_time_minutes_ago, diff / MINUTE)
            diff < DAY -> context.getString(R.string.feed_time_hours_ago, diff / HOUR)
            else -> {
                val published = Calendar.getInstance().apply { timeInMillis = time * 1000 }
                val current = Calendar.getInstance().apply { timeInMillis = now * 1000 }
                // Both Calendars use the device's default time zone, so the year check and the
                // printed date follow local time.
                val pattern = if (published.get(Calendar.YEAR) == current.get(Calendar.YEAR)) "MM-dd" else "yyyy-MM-dd"
                SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time * 1000))
            }
        }
    }

    /**
     * The feed whose content a row shows and opens: for a forward its original, else the feed
     * itself (null for a forward whose original is missing).
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : FeedBean> resolve(feed: T): T? {
        // For a forward, the forward field is cast to the caller's type without a check; a missing
        // original gives null.
        return if (feed.isForward) feed.forward as T? else feed
    }

    /**
     * Opens the feed's detail page; position is where its video should continue, in ms.
     */
    @JvmStatic
    fun open(context: Context, iid: String?, position: Long) {
        // A null or empty iid opens nothing.
        if (TextUtils.isEmpty(iid)) return
        // The position is always appended, 0 included; MomentDetailActivity reads it back as its
        // play position.
        AppRouter.getInstance().open(context, context.resources.getString(R.string.app_page_scheme) +
                "://moment_detail?iid=" + iid + "&position=" + position)
    }

    /**
     * Shows a feed's text; with hideWhenEmpty an empty text hides the view instead.
     */
    @JvmStatic
    fun setContentText(context: Context, textView: TextView, text: CharSequence?, hideWhenEmpty: Boolean = true) {
        textView.text = text
        // With hideWhenEmpty false, an empty text leaves the view visible and blank.
        textView.visibility = if (hideWhenEmpty && TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
    }

    /**
     * Shows the text, or hides the view when there is none.
     */
    @JvmStatic
    fun bindText(textView: TextView, text: CharSequence?) {
        textView.text = text
        // Visibility is set on every call, so a view hidden for one empty text shows again for the
        // next non-empty one.
        textView.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
    }

    /**
     * A forwarded feed's content sits on the forward background with its own padding; an original
     * one on none.
     */
    @JvmStatic
    fun applyForwardStyle(view: View, isForward: Boolean) {
        if (isForward) {
            view.setBackgroundColor(MomentConfig.forwardBgColor)
            view.setPadding(MomentConfig.forwardContentPadding, MomentConfig.forwardContentPadding,
                    MomentConfig.forwardContentPadding, MomentConfig.forwardContentPadding)
        } else {
            // This branch resets the background and padding, so a view once styled as a forward
            // does not keep that style.
            view.setBackgroundColor(MomentConfig.transparentColor)
            view.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * While the content is hidden (contentShown false) the text view shows the prompt in its
     * place; otherwise the content's own text is bound to it.
     */
    @JvmStatic
    fun showPromptText(textView: TextView, contentShown: Boolean, prompt: CharSequence?) {
        // When contentShown is true, the view is left as it is.
        if (!contentShown) {
            textView.text = prompt
            textView.visibility = View.VISIBLE
        }
    }

    /**
     * Loads the image into the view, at width x height when both are known (positive).
     */
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?, width: Int = 0, height: Int = 0) {
        val request = ImageLoader.with(imageView.context).load(url)
        // A size with one side 0, such as 200 x 0, skips the override and loads at the loader's
        // own size.
        if (width > 0 && height > 0) {
            request.override(width, height)
        }
        request.into(imageView)
    }

    /**
     * The line under a user's name: for a developer the role text of each game they are
     * registered for, else the user's intro; empty when there is neither. The badge and the user
     * type do not change the text.
     */
    @JvmStatic
    fun getIdentityDesc(badge: Long, type: Int, intro: String?, devRegs: List<DevGameReg>?): String {
        // Null and empty desc values are dropped, and the rest are joined by spaces: descs
        // "Producer", "" and null give "Producer".
        val roles = devRegs?.mapNotNull { it.desc }?.filter { it.isNotEmpty() } ?: emptyList()
        if (roles.isNotEmpty()) {
            return roles.joinToString(" ")
        }
        // No roles and no intro give an empty string.
        return intro ?: ""
    }

    /**
     * Opens the personal page of the user with the uid.
     */
    @JvmStatic
    fun openUser(context: Context, uid: String?) {
        // The uid is passed on as it is, null included.
        CoreRouter.openPersonPage(context, uid)
    }

    /**
     * The row a section belongs to: its nearest parent that listens to section changes.
     */
    @JvmStatic
    fun getSectionCallback(view: View): SectionListener? {
        // Walks up the ViewParent chain from the view's direct parent. The view itself is never
        // checked, and the walk returns null once it passes the top.
        var parent = view.parent
        while (parent != null) {
            if (parent is SectionListener) {
                return parent
            }
            parent = parent.parent
        }
        return null
    }
}
