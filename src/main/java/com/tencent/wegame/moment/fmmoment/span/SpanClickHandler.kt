/*
 * Provides the single listener attached to every clickable span that FeedSpanBuilder builds. On a
 * tap it reads the SpanData "type" and routes it: type 0 opens the url through the app's web
 * route, type 1 opens the topic detail route with topic_id and game_id, and type 2 shows the url
 * in an image viewer. Taps are ignored when the view's context is not an Activity.
 */
package com.tencent.wegame.moment.fmmoment.span

import android.app.Activity
import android.graphics.Rect
import android.net.Uri
import android.support.v4.app.FragmentActivity
import android.view.View
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.framework.moment.span.SpanClickDispatcher
import com.tencent.wegame.framework.moment.span.SpanData
import com.tencent.wegame.moment.MomentResourceIds
import com.tencent.wegame.photogallery.imagewatch.ImageWatcherController

/**
 * 内容中的url 点击处理逻辑
 */
object SpanClickHandler {
  val clickListener = object : SpanClickDispatcher.SpanClickListener {
    override fun onSpanClick(view: View, rect: Rect, spanData: SpanData?) {
      // A missing type, or any value other than 0, 1 or 2, matches no branch and does nothing.
      val type = spanData?.get("type") as Int?
      val context = view.context
      if (context !is Activity) {
        return
      }
      when (type) {
        0 -> { // 点击的是链接
          val url = spanData?.get("url") as String?
          if (url.isNullOrEmpty() || context !is Activity) {
            return
          }
          // The url goes in as a query parameter of a URI built with the app's page scheme, and
          // AppRouter opens that URI string.
          val uri = Uri.Builder().scheme(context.resources.getString(MomentResourceIds.app_page_scheme)).authority("web").appendQueryParameter("url", url).build()
          AppRouter.getInstance().open(context, uri.toString())
        }
        1 -> { // 点击的是话题
          val topicId = spanData?.get("topicId") as String?
          var gameId = spanData?.get("gameId") as Long?
          if (gameId == null) {
            // A missing gameId is sent as 0.
            gameId = 0L
          }
          if (topicId.isNullOrEmpty() || context !is Activity) {
            return
          }
          val uri = Uri.Builder()
            .scheme(context.resources.getString(MomentResourceIds.app_page_scheme))
            .authority("moment_topic_detail")
            .appendQueryParameter("topic_id", topicId)
            .appendQueryParameter("game_id", gameId.toString())
            .build()
          AppRouter.getInstance().open(context, uri.toString())
        }
        2 -> { // 点击的是图片
          val url = spanData?.get("url") as String?
          if (context !is FragmentActivity) {
            return
          }
          if (url != null) {
            ImageWatcherController(context).showImages(0, listOf(url))
          }
        }
      }
    }
  }
}
