/*
 * Builds styled text for feed items: the instance methods put a top or elite icon, a colored
 * nickname, a warning icon or a clickable image link around plain text, and the companion parser
 * turns raw post content into spans. parseContent first cuts the content to a weighted length.
 * parseTokens then replaces [type|index|title] tokens with link spans or plain titles, and
 * parseTopics runs parseTokens once per entry in the bean's topic_ctx to turn #name# text into
 * clickable topic spans. Every clickable span carries a SpanData map with a numeric "type" (0
 * link, 1 topic, 2 image) and the shared SpanClickHandler listener, which reads those same keys on
 * tap.
 */
package com.tencent.wegame.moment.fmmoment.span

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.moment.span.ColorSpan
import com.tencent.wegame.framework.moment.span.SpanData
import com.tencent.wegame.moment.MomentDrawableIds
import com.tencent.wegame.moment.MomentResourceIds
import com.tencent.wegame.moment.R_color
import com.tencent.wegame.moment.fmmoment.MomentConfig
import com.tencent.wegame.moment.fmmoment.models.BaseForm
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.models.ParsedToken
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.math.min

/**
 * 根据不同类型的数据，构建的Span列表
 */
class FeedSpanBuilder(private val context: Context) {
  /**
   * 内容展示Span列表
   */
  fun buildFeedText(text: CharSequence?, bean: FeedBean, isForward: Boolean): CharSequence {
    // The order is fixed: icon, then forward nick, then text. A part that does not apply adds
    // nothing, because its helper returns an empty sequence.
    val builder = SpannableStringBuilder()
    builder.append(buildTopIcon(bean))
    builder.append(buildOwnerNick(bean, isForward))
    if (text != null && text.isNotEmpty()) {
      builder.append(text)
    }
    return builder
  }

  /**
   * 带警告图标的文案
   */
  fun buildWarningText(empty: String, text: String?): CharSequence {
    // A null or empty text falls back to the caller's empty-state string.
    val title = if (TextUtils.isEmpty(text)) empty else text
    val builder = SpannableStringBuilder()
    builder.append(buildWarningIcon())
    builder.append(title)
    return builder
  }

  /**
   * 带昵称前缀的文案
   */
  fun buildNickText(text: CharSequence?, nick: String, localImg: String? = null): CharSequence {
    // The nick label is skipped for an empty nick. The image link goes after the text only when
    // localImg is non-empty, and tapping it opens localImg through a type 2 span.
    val builder = SpannableStringBuilder()
    if (nick.isNotEmpty()) {
      builder.append(buildNickLabel(nick))
    }
    if (text != null && text.isNotEmpty()) {
      builder.append(text)
    }
    if (!localImg.isNullOrEmpty()) {
      builder.append(buildLinkText(context.getString(MomentResourceIds.framework_image_click_image), localImg))
    }
    return builder
  }

  private fun buildWarningIcon(): CharSequence {
    val builder = SpannableStringBuilder()
    // The single space is the placeholder character that the image span replaces, so the span
    // covers exactly index 0 to 1.
    builder.append(" ")
    val imgSpan = PaddedImageSpan(context, MomentDrawableIds.icon_warning, 0, ScreenUtils.dpToPx(context, 4F))
    builder.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return builder
  }

  /**
   * 置顶 精华 icon
   */
  private fun buildTopIcon(data: FeedBean): CharSequence {
    val builder = SpannableStringBuilder()
    // Top wins over elite: a non-zero top_flag picks the top icon even when the elite bit is set.
    // Elite is bit 1 of essential_code, so codes 2 or 3 give (code shr 1) and 1 == 1, while 1
    // gives 0.
    var eliteIconId = 0
    if (data.top_flag != 0) {
      eliteIconId = MomentDrawableIds.icon_feed_top_left
    } else if (data.essential_code shr 1 and 0x1 == 1) {
      eliteIconId = MomentDrawableIds.icon_feed_elite_left
    }
    if (eliteIconId == 0) {
      return builder
    }
    // Two spaces are appended but the image span covers only the first one, so the second stays as
    // a visible gap before the nick or the text.
    builder.append("  ")
    val imgSpan =
      PaddedImageSpan(context, eliteIconId, 0, MomentConfig.feedTextLabelPadding)
    builder.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return builder
  }

  /**
   * 转发 用户昵称文案
   */
  private fun buildOwnerNick(data: FeedBean, isForward: Boolean): CharSequence {
    val ownerInfo = data.owner_info
    // The prefix is shown only for forwarded items whose owner has a non-empty nick. The whole
    // nick, including the full-width colon, is colored.
    if (!TextUtils.isEmpty(ownerInfo?.nick) && isForward) {
      val nick = "${data.owner_info!!.nick}："
      val builder = SpannableStringBuilder(nick)
      builder.setSpan(
        ColorSpan(ContextCompat.getColor(context, R_color.forward_name_color)),
        0,
        builder.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      )
      return builder
    }
    return ""
  }

  /**
   * Works like the owner nick prefix but takes any nick and uses the C7 color. A null or empty
   * nick returns an empty string.
   */
  private fun buildNickLabel(nick: String?): CharSequence {
    if (TextUtils.isEmpty(nick)) {
      return ""
    }
    val labelNick = "$nick："
    val builder = SpannableStringBuilder(labelNick)
    builder.setSpan(
      ColorSpan(ContextCompat.getColor(context, R_color.C7)),
      0,
      builder.length,
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return builder
  }

  /**
   * The whole text becomes one clickable span whose SpanData holds url = localImg and type 2,
   * which SpanClickHandler handles as an image tap. A null or empty text gives an empty string,
   * while localImg is stored as given.
   */
  fun buildLinkText(text: String?, localImg: String?): CharSequence {
    if (text.isNullOrEmpty()) {
      return ""
    }
    val linkText = SpannableString(text)
    val span = ColorSpan(Color.parseColor("#409ccc"))
    val clickData = SpanData()
    clickData.put("url", localImg)
    clickData.put("type", 2)
    span.setSpanData(clickData)
    span.setClickListener(SpanClickHandler.clickListener)
    linkText.setSpan(span, 0, linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return linkText
  }

  /**
   * 解析动态内容中的标签和话题
   */
  companion object SpanParser {

    /**
     * 解析content内容span
     */
    fun parseContent(form: BaseForm?, feedBean: FeedBean?): CharSequence? {
      // Truncation runs before token parsing, so only tokens that lie fully inside the kept text
      // are matched. The tail title is added in a colored span after "...".
      val cutText = truncateText(
        form?.content,
        110,
        AppInfo.getString(MomentResourceIds.full_content),
        "#409ccc"
      )
      // The regex takes the whitespace around a token into the match, so that whitespace is
      // dropped, and the lazy title part ends each token at its first ]. For example, "a
      // [video|3|Hi] b" becomes "aHib".
      val contentText = parseTokens(cutText, form, "\\s*\\[(video|link|image)\\|\\d+\\|?[\\s\\S]*?\\]\\s*", feedBean)
      return parseTopics(contentText, feedBean)
    }

    /**
     * 解析form内容
     */
    fun parseForm(content: CharSequence?, form: BaseForm?, feedBean: FeedBean?): CharSequence? {
      // Runs the same token and topic passes as parseContent, but without truncation.
      val formText = parseTokens(content, form, "\\s*\\[(video|link|image)\\|\\d+\\|?[\\s\\S]*?\\]\\s*", feedBean)
      return parseTopics(formText, feedBean)
    }

    /**
     * 解析话题
     */
    private fun parseTopics(text: CharSequence?, feedBean: FeedBean?): CharSequence? {
      // With no bean or no topic_ctx the text passes through unchanged. Otherwise each topic that
      // has both content and an id rewrites the text once, and each pass feeds the next.
      val ctx = feedBean?.topic_ctx ?: return text
      var resultText = text
      ctx.forEach {
        val content = it.content
        val topicId = it.topicid
        if (content.isNullOrEmpty() || topicId.isNullOrEmpty()) {
          return@forEach
        }
        val tokenText = "#$content#"
        // 话题名按字面匹配
        val tokenRegex = Pattern.quote(tokenText)
        val pattern = Pattern.compile(tokenRegex)
        // legacyMode 1 makes parseToken mark each match as a topic. The id is then looked up again
        // by name in findTopicId, so when names repeat, the first entry in topic_ctx wins.
        resultText = parseTokens(resultText, null, tokenRegex, feedBean, 1)
      }
      return resultText
    }

    /**
     * 解析[类型|序号|标题]格式(image|link|video)
     */
    private fun parseTokens(text: CharSequence?, form: BaseForm?, tokenRegex: String?, feedBean: FeedBean?, legacyMode: Int = 0): CharSequence? {
      // Null or empty text is returned as is, without a SpannableStringBuilder wrapper.
      if (TextUtils.isEmpty(text)) {
        return text
      }
      val linkBuilder = SpannableStringBuilder()
      val pattern = Pattern.compile(tokenRegex)
      val matcher: Matcher = pattern.matcher(text)
      // tokenEndIndex is where the previous match ended, so each loop copies the untouched text
      // between matches before adding the token's replacement.
      var hasToken = false
      var tokenEndIndex = 0
      while (matcher.find()) {
        val match: String = matcher.group(0)
        val group = parseToken(match, legacyMode)
        val tokenStartIndex = matcher.start(0)
        val matchEndIndex = matcher.end(0)
        // 前面的内容保留
        linkBuilder.append(text?.subSequence(tokenEndIndex, tokenStartIndex) ?: "")
        // Tokens that parseToken rejects, or whose type is image or unknown, leave nothing in the
        // output, since their matched text is never copied.
        if (group != null) {
          when (group.type) {
            "link" -> {
              // The index selects an entry of form.link_urls. A missing list, a negative index or
              // an index past the end gives an empty url, and the token is then removed. For
              // example, [link|1|Docs] with two urls uses link_urls[1].url and the title Docs, and
              // an empty title falls back to a resource string.
              val linkUrl = if (form?.link_urls == null || group.index < 0) {
                ""
              } else if (group.index < form!!.link_urls!!.size) {
                form.link_urls!![group.index].url
              } else {
                ""
              }
              if (!linkUrl.isNullOrEmpty()) {
                var title = group.title
                if (title.isNullOrEmpty()) {
                  title = AppInfo.getString(MomentResourceIds.spanner_builder)
                }
                val spannable = buildLinkSpan(title, linkUrl)
                linkBuilder.append(spannable)
              }
            }
            "video" -> {
              // Video tokens keep only their title, as plain text with no span.
              val title = group.title
              if (!title.isNullOrEmpty()) {
                linkBuilder.append(title)
              }
            }
            "topic" -> {
              // For topics the title is the whole #name# match, and it stays plain text when no id
              // matches.
              val topicId = findTopicId(group.title, feedBean)
              if (topicId.isNullOrEmpty()) {
                linkBuilder.append(group.title)
              } else {
                val title = if (group.title.isNullOrEmpty()) {
                  AppInfo.getString(MomentResourceIds.spanner_builder_2)
                } else {
                  group.title
                }
                val spannable = buildTopicSpan(title, topicId, feedBean?.game_id ?: 0L)
                linkBuilder.append(spannable)
              }
            }
          }
        }
        tokenEndIndex = matchEndIndex
        hasToken = true
      }

      // Even with no match the result is a new SpannableStringBuilder copy, so non-empty input
      // always comes back spannable.
      if (!hasToken) {
        return SpannableStringBuilder(text)
      }

      linkBuilder.append(text?.subSequence(min(tokenEndIndex, text.length), text.length))
      return linkBuilder
    }

    /**
     * 对文本截取n个字符串，并带上标题字符串
     */
    fun truncateText(text: CharSequence?, truncateLen: Int, tailTitle: String?, tailColor: String): CharSequence {
      // The length is weighted: a newline counts 20, a tab 4 and any other char 1, and copying
      // stops right after the char that reaches truncateLen. With 110, five newlines (100) plus
      // ten letters reach the limit. The "..." and the tail come only when the limit is reached,
      // even if that happens on the last char. Empty input returns an empty builder.
      val builder = SpannableStringBuilder()
      if (TextUtils.isEmpty(text)) {
        return builder
      }

      var pureLength = 0
      var found = false

      for (index in 0 until text!!.length) {
        when (text[index]) {
          '\n' -> pureLength += 20
          '\t' -> pureLength += 4
          else -> ++pureLength
        }
        builder.append(text[index])
        if (pureLength >= truncateLen) {
          found = true
          break
        }
      }

      if (found) {
        builder.append("...")
        if (!tailTitle.isNullOrEmpty()) {
          val moreBuilder = SpannableStringBuilder(tailTitle)
          val span = ColorSpan(Color.parseColor(tailColor))
          moreBuilder.setSpan(span, 0, moreBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
          builder.append(moreBuilder)
        }
      }
      return builder
    }

    /**
     * 查找匹配的话题id
     */
    private fun findTopicId(title: String?, feedBean: FeedBean?): String? {
      // Surrounding # marks are stripped before comparing with the topic content, so "name" and
      // "#name#" find the same topic, and the first match wins.
      if (title.isNullOrEmpty()) {
        return null
      }
      val ctx = feedBean?.topic_ctx ?: return null
      var pureTitle = title
      if (pureTitle.startsWith("#") && pureTitle.endsWith("#")) {
        pureTitle = pureTitle.substring(1, pureTitle.length - 1)
      }
      val topic = ctx.firstOrNull { it.content == pureTitle }
      return topic?.topicid
    }

    /**
     * 解析e.g.[video|32|密室大逃脱]
     * legacyMode 0 [(video|link|image) | index | title ]
     * legacyMode 1 #title#
     */
    private fun parseToken(fullToken: String?, legacyMode: Int): ParsedToken? {
      if (fullToken == null) {
        return null
      }
      // Fields are found by position: type lies between [ and the first |, and index runs to the
      // next | or else to the last ]. Title runs from there to the last ]. [video|32|Title] gives
      // video, 32, Title, and [link|5] gives index 5 with an empty title. A non-numeric index
      // becomes -1.
      val token = fullToken.trim()
      if (legacyMode == 0) {
        val start = token.indexOf("[")

        val typeStart = token.indexOf("|", start)
        val typeEnd = typeStart + 1

        val type = token.substring(start + 1, typeStart)
        // 没有第二个分隔符时，序号截止到 ]
        var indexEnd = token.indexOf("|", typeEnd)
        if (indexEnd == -1) {
          indexEnd = token.lastIndexOf("]")
        }

        val index = token.substring(typeEnd, indexEnd)

        val titleEnd = token.lastIndexOf("]")

        val indexVal = index.toIntOrNull() ?: -1
        val titleStart = indexEnd + 1
        val title = if (titleEnd > titleStart) {
          token.substring(titleStart, titleEnd)
        } else {
          ""
        }
        return ParsedToken(type, indexVal, title)
      } else if (legacyMode == 1 && token.startsWith("#") && token.endsWith("#")) {
        return ParsedToken("topic", 0, token)
      } else {
        return null
      }
    }

    /**
     * Link spans carry url and type 0, which SpanClickHandler opens through its web route.
     */
    private fun buildLinkSpan(text: CharSequence?, targetUrl: String?): SpannableString {
      val spannable = SpannableString(text)
      val span = ColorSpan(Color.parseColor("#f99911"))
      val clickData = SpanData()
      clickData.put("url", targetUrl)
      clickData.put("type", 0)
      span.setSpanData(clickData)
      span.setClickListener(SpanClickHandler.clickListener)
      spannable.setSpan(span, 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      return spannable
    }

    /**
     * Topic spans carry topicId, gameId as a Long (0 when the bean has none) and type 1, which are
     * the keys and types SpanClickHandler reads back.
     */
    private fun buildTopicSpan(text: CharSequence?, topicId: String?, gameId: Long): SpannableString {
      val spannable = SpannableString(text)
      val span = ColorSpan(Color.parseColor("#f99911"))
      val clickData = SpanData()
      clickData.put("topicId", topicId)
      clickData.put("gameId", gameId)
      clickData.put("type", 1)
      span.setSpanData(clickData)
      span.setClickListener(SpanClickHandler.clickListener)
      spannable.setSpan(span, 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      return spannable
    }
  }
}
