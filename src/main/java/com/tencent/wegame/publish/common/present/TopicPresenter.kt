/*
 * Inserts topics into an EditText as styled TopicSpans and reads them back. A text watcher
 * snapshots the text before each edit and, when the text grew and the character just before the
 * cursor is "#", opens the topic list page. insertTopic first deletes that "#", then replaces the
 * current selection with the span's spannable; the constructor inserts the starting topics the
 * same way. The three getters scan all TopicSpans over the whole text on every call.
 */
package com.tencent.wegame.publish.common.present

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import app.request.log.Logger
import app.editor.replaceSelection
import app.editor.span.TopicSpan
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.publish.R

class TopicPresenter(private val context: Context, private val editText: EditText, private val selectTopicView: View, topics: List<String>?) {
    /**
     * Used only as the debug log tag.
     */
    private val topicPrefix = "SelectedTopicPresent"


    fun insertTopic(topic: String) {
        removeHashTag()

        val topicSpan = TopicSpan(topic)
        topicSpan.textColor = context.resources.getColor(R.color.C1)
        topicSpan.backgroundColor = context.resources.getColor(R.color.selected_topic_bg)
        replaceText(topicSpan.createSpannable())

    }

    /**
     * One entry per span, in the order getSpans returns them.
     */
    val displayTexts: MutableList<String>
        get() {
            val topicSpans = editText.editableText.getSpans(0, editText.text.length, TopicSpan::class.java)

            val displayTexts = ArrayList<String>()
            for (span in topicSpans) {
                displayTexts.add(span.displayText.toString())
            }

            return displayTexts
        }

    /**
     * Sum of span display text lengths: topics showing "#abc#" and "#de#" give 5 + 4 = 9.
     */
    val topicTextLength: Int
        get() {
            val topicSpans = editText.editableText.getSpans(0, editText.text.length, TopicSpan::class.java)

            var length = 0
            for (span in topicSpans) {
                length += span.displayText.length
            }

            return length
        }

    init {

        selectTopicView.setOnClickListener { openTopicList() }

        editText.addTextChangedListener(object : TextWatcher {
            // Snapshot compared in afterTextChanged to tell growth from deletion.
            private var previousText: String = ""

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                Logger.debug(topicPrefix, "beforeTextChanged s:$s")
                previousText = s.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Logger.debug(topicPrefix, "onTextChanged s:$s")
            }

            override fun afterTextChanged(s: Editable) {
                Logger.debug(topicPrefix, "afterTextChanged s:$s")

                // The growth check keeps deleting back to a "#" from opening the list; typing "#"
                // after "ab" with the cursor at 3 opens it.
                if (s.toString().length > previousText.length && "#" == getCurrentTopicText()) {
                    openTopicList()
                }
            }
        })

        if (topics != null) {
            for (topic in topics) {
                insertTopic(topic)
            }
        }
    }

    private fun getCurrentTopicText(): String {
        val text = editText.text.toString()
        // Index of the character just before the cursor end.
        val selectionStart = editText.selectionEnd - 1
        // At the start of the text the index is -1 and the result is "", e.g. "hi#" with the
        // cursor at 3 returns "#".
        return if (text.length > selectionStart && selectionStart >= 0) {
            text.substring(selectionStart, editText.selectionEnd)
        } else ""

    }

    private fun openTopicList() {
        // 路由跳转
        AppRouter.getInstance().open(context, context.getString(R.string.app_page_scheme) + "://topic_list")
    }

    /**
     * Drops the typed "#" so the inserted span takes its place instead of following it.
     */
    private fun removeHashTag() {
        if ("#" != getCurrentTopicText()) {
            return
        }
        val text = editText.text.toString()
        val selectionStart = editText.selectionEnd - 1
        if (text.length > selectionStart && selectionStart >= 0) {
            editText.text.replace(selectionStart, selectionStart + 1, "")
        }
    }

    private fun replaceText(sequence: CharSequence) {
        replaceSelection(editText.text, sequence)
    }

    /**
     * Span names, which can differ from the display texts above.
     */
    val names: List<String>
        get() {
            val topicSpans = editText.editableText.getSpans(0, editText.text.length, TopicSpan::class.java)

            val names = ArrayList<String>()
            for (span in topicSpans) {
                names.add(span.name)
            }

            return names
        }
}
