/*
 * Turns the raw time-line feeds and their referenced originals into typed beans ready for display.
 * `assembleFeeds` walks the time list in order and calls `buildFeed` for each entry. `buildFeed`
 * picks a bean class by feed type, parses the feed's JSON data into the matching form and builds
 * the span text. It then calls `fillExtras`, which stores display strings and parsed comment
 * pictures as extras on the bean. Forwarded feeds take their body type from the original found in
 * the transfer list, and the original is nested as the bean's forward.
 */
package com.tencent.wegame.moment.fmmoment

import android.content.Context
import android.text.TextUtils
import com.google.gson.JsonParser
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.framework.moment.value.ViewSize
import com.tencent.wegame.moment.fmmoment.helper.FeedHelper
import com.tencent.wegame.moment.fmmoment.models.ArticleForm
import com.tencent.wegame.moment.fmmoment.models.BaseForm
import com.tencent.wegame.moment.fmmoment.models.CommentForm
import com.tencent.wegame.moment.fmmoment.models.EvaluationForm
import com.tencent.wegame.moment.fmmoment.models.FeedArticleBean
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.models.FeedEvaluationBean
import com.tencent.wegame.moment.fmmoment.models.FeedImageBean
import com.tencent.wegame.moment.fmmoment.models.FeedUgcBean
import com.tencent.wegame.moment.fmmoment.models.FeedUndefineBean
import com.tencent.wegame.moment.fmmoment.models.FeedVideoBean
import com.tencent.wegame.moment.fmmoment.models.ImageForm
import com.tencent.wegame.moment.fmmoment.models.ImageFormCompat
import com.tencent.wegame.moment.fmmoment.models.OwnerInfo
import com.tencent.wegame.moment.fmmoment.models.PicForm
import com.tencent.wegame.moment.fmmoment.models.UgcForm
import com.tencent.wegame.moment.fmmoment.models.VideoForm
import com.tencent.wegame.moment.fmmoment.span.FeedSpanBuilder
import com.tencent.wegame.moment.util.JsonHelper
import com.google.gson.JsonSyntaxException

class FeedListAssembler(spanner: FeedSpanBuilder) {

    private val context: Context = AppContext.getApplicationContext()

    /**
     * Output order follows timeList. Any exception while building one feed is printed and only
     * that feed is skipped, and null results are dropped, so a page with 5 feeds and one malformed
     * entry yields 4 beans.
     */
    fun assembleFeeds(timeList: List<FeedBean>, tranList: List<FeedBean>): List<FeedBean> {
        val list = ArrayList<FeedBean>()
        for (feed in timeList) {
            try {
                val obj = buildFeed(feed, tranList, feed.feedType)
                if (obj != null) {
                    list.add(obj)
                }
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return list
    }

    /**
     * `type` is passed separately from `feed.feedType` so that a forward can be built with its
     * original's type while still copying the forwarding feed's own fields.
     */
    private fun buildFeed(feed: FeedBean, tranList: List<FeedBean>?, type: Int): FeedBean? {

        var form: FeedBean? = null

        if (type == FeedType.TEXT.value
                || type == FeedType.IMAGE.value
                || type == FeedType.IMAGE_GALLERY.value) {
            val imageBean = FeedImageBean()
            imageBean.copy(feed)
            try {
                // The data is first parsed as `ImageForm`; a syntax error falls back to the compat
                // layout below, and the span text is built after either path.
                imageBean.images = JsonHelper.fromJson(imageBean.data, ImageForm::class.java)
            } catch (e: JsonSyntaxException) {
                // 按 ImageFormCompat 格式兼容解析
                val imageFormCompat = JsonHelper.fromJson(imageBean.data, ImageFormCompat::class.java)
                imageBean.images = ImageForm()
                imageBean.images?.image_ids = imageFormCompat.image_ids
                imageBean.images?.image_urls = imageFormCompat.image_urls
                imageBean.images?.image_types = imageFormCompat.image_types
                imageBean.images?.content = imageFormCompat.content
                // The compat layout has no sizes, so each URL gets a 100x100 placeholder; with 3
                // URLs, image_sizes holds three ViewSize(100, 100). With no URLs, image_sizes is
                // left unset.
                val size = imageBean.images?.image_urls?.size ?: 0
                if (size > 0) {
                    var sizes = ArrayList<ViewSize>()
                    for (index in 0 until size) {
                        sizes.add(ViewSize(100, 100))
                    }
                    imageBean.images?.image_sizes = sizes
                }
            }
            imageBean.images?.contentChar = FeedSpanBuilder.parseContent(imageBean.images, imageBean)
            fillExtras(imageBean)
            form = imageBean
        } else if (type == FeedType.VIDEO.value) {
            val videoBean = FeedVideoBean()
            videoBean.copy(feed)
            videoBean.video = JsonHelper.fromJson(videoBean.data, VideoForm::class.java)
            videoBean.video?.contentChar = FeedSpanBuilder.parseContent(videoBean.video, videoBean)
            fillExtras(videoBean)
            form = videoBean
        } else if (type == FeedType.UGC.value) {
            val ugcBean = FeedUgcBean()
            ugcBean.copy(feed)
            ugcBean.ugc = JsonHelper.fromJson(ugcBean.data, UgcForm::class.java)
            ugcBean.ugc?.contentChar = FeedSpanBuilder.parseContent(ugcBean.ugc, ugcBean)
            fillExtras(ugcBean)
            form = ugcBean
        } else if (type == FeedType.ARTICLE.value) {
            val articleBean = FeedArticleBean()
            articleBean.copy(feed)
            articleBean.article = JsonHelper.fromJson(articleBean.data, ArticleForm::class.java)
            articleBean.article?.contentChar = FeedSpanBuilder.parseContent(articleBean.article, articleBean)
            fillExtras(articleBean)
            form = articleBean
        } else if (type == FeedType.EVALUATION.value) {
            val evaluationBean = FeedEvaluationBean()
            evaluationBean.copy(feed)
            evaluationBean.evaluation = JsonHelper.fromJson(evaluationBean.data, EvaluationForm::class.java)
            evaluationBean.evaluation?.contentChar = FeedSpanBuilder.parseContent(evaluationBean.evaluation, evaluationBean)
            fillExtras(evaluationBean)
            form = evaluationBean
        } else if (type == FeedType.FORWARD.value) {
            // The outer bean takes the original's type and the forwarding feed's fields. When no
            // original is found, the type falls back to 0 and is handled by whichever branch
            // matches that value. The original itself, when found, is built separately and
            // attached as `forward`.
            val original = findOriginal(feed, tranList)
            var obj = buildFeed(feed, tranList, original?.feedType ?: 0) ?: return null
            if (original != null) {
                obj.forward = buildFeed(original, tranList, original.feedType)
            }
            fillExtras(obj)
            form = obj
        } else {
            // Types not matched above are kept as undefined beans parsed with the base form rather
            // than being dropped.
            val undefineBean = FeedUndefineBean()
            undefineBean.copy(feed)
            undefineBean.base = JsonHelper.fromJson(undefineBean.data, BaseForm::class.java)
            undefineBean.base?.contentChar = FeedSpanBuilder.parseContent(undefineBean.base, undefineBean)
            fillExtras(undefineBean)
            form = undefineBean
        }

        return form
    }

    /**
     * Returns the entry whose iid equals the feed's tiid. The search stops at the first match, so
     * if that match is itself a forward, the result is null instead of a later entry.
     */
    private fun findOriginal(feedBean: FeedBean, tranList: List<FeedBean>?): FeedBean? {
        var origin: FeedBean? = null
        if (tranList == null) {
            return origin
        }
        for (feed in tranList) {
            if (feed.iid == feedBean.tiid) {
                if (!feed.isForward) {
                    origin = feed
                }
                break
            }
        }
        return origin
    }

    /**
     * Stores the display strings the list reads as extras, and parses comment pictures. The user
     * name is limited with the value 15, and comment text is truncated to 110 characters for hot
     * comments and 45 for newest comments.
     */
    private fun fillExtras(feed: FeedBean) {
        val userName = FeedHelper.buildUserName(context, feed.owner_info?.nick, 15, feed.owner_info?.type)
        feed.putExtra("userName", userName)

        val roleDesc = FeedHelper.buildRoleDesc(context, feed.owner_info?.game_role_info?.role_info, feed.owner_info?.game_role_info?.tier_name, feed.owner_info?.game_role_info?.mode)
        feed.putExtra("roleDesc", roleDesc)

        val identityName = FeedHelper.buildIdentityName(feed.owner_info, feed.game_id, feed.type, feed.source)
        feed.putExtra("identityName", identityName)

        val publishTime = FeedHelper.buildPublishTime(feed.time, feed.now_time)
        feed.putExtra("publishTime", publishTime)

        // Every bean starts with attachWindow set to false.
        val attachWindow = false
        feed.putExtra("attachWindow", attachWindow)

        if ((feed.hot_comment_list?.size ?: 0) > 0) {
            for (comment in feed.hot_comment_list!!) {
                // A non-empty string pic_info is parsed as a JSON array, and each element is
                // parsed into a `PicForm` in order. Non-string or empty values leave pic_form
                // untouched.
                if (comment.pic_info is String && !TextUtils.isEmpty(comment.pic_info as String)) {
                    val jsonString = comment.pic_info as String
                    val jsonParser = JsonParser()
                    val jsonArray = jsonParser.parse(jsonString)
                    val iterator = jsonArray.asJsonArray.iterator()
                    val picFormList = ArrayList<PicForm>()
                    while (iterator.hasNext()) {
                        val itemObject = iterator.next()
                        val itemString = itemObject.toString()
                        val picForm = JsonHelper.fromJson(itemString, PicForm::class.java)
                        picFormList.add(picForm)
                    }
                    comment.pic_form = picFormList
                }

                val commentText = FeedSpanBuilder.truncateText(comment.content, 110, "", "")
                // All hot comments write to the same key, so after the loop the extra holds the
                // last comment's text.
                feed.putExtra("commentText", commentText)
            }
        }

        if ((feed.newest_comment_list?.size ?: 0) > 0) {
            // Newest comments keep one truncated text per comment, in list order, under a single
            // extra.
            val commentTexts = ArrayList<Any?>()
            for (comment in feed.newest_comment_list!!) {
                if (comment.pic_info is String && !TextUtils.isEmpty(comment.pic_info as String)) {
                    val jsonString = comment.pic_info as String
                    val jsonParser = JsonParser()
                    val jsonArray = jsonParser.parse(jsonString)
                    val iterator = jsonArray.asJsonArray.iterator()
                    val picFormList = ArrayList<PicForm>()
                    while (iterator.hasNext()) {
                        val itemObject = iterator.next()
                        val itemString = itemObject.toString()
                        val picForm = JsonHelper.fromJson(itemString, PicForm::class.java)
                        picFormList.add(picForm)
                    }
                    comment.pic_form = picFormList
                }

                val commentText = FeedSpanBuilder.truncateText(comment.content, 45, "", "")
                commentTexts.add(commentText)
            }
            feed.putExtra("commentTexts", commentTexts)
        }
    }

}
