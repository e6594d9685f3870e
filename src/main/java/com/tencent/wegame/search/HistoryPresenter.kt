/*
 * Storage lives in the companion: readKeywords parses the JSON list from the search_history
 * preferences, and addKeyword writes a new list with the keyword first. The presenter copies the
 * stored list into keywords on initView and on every refresh. Its adapter builds one plain
 * TextView per row. A tap on a row passes the row's own text to the host given to setHost, and
 * does nothing before a host is set.
 */
package com.tencent.wegame.search

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.framework.common.util.PreferenceUtils
import com.tencent.wegame.moment.util.ScreenUtils
import framework.app.core.view.list.BaseViewHolder
import framework.app.core.view.list.HistoryPresenterBase
import lib.common.base.viewcontroller.ViewController

/**
 * The searched keywords, newest first, as rows of the history list; a tap searches the keyword
 * again. The keywords are kept in the preferences as a JSON list of texts.
 */
class HistoryPresenter : ViewController(), HistoryPresenterBase.ListSection {

    companion object {
        /**
         * The cap on stored keywords; addKeyword drops anything past it.
         */
        private const val MAX_COUNT = 10

        @JvmStatic
        fun getPreferenceName(): String = "search_history"

        @JvmStatic
        fun getPreferenceKey(): String = "keywords"

        /**
         * The stored keywords, newest first.
         */
        @JvmStatic
        fun readKeywords(context: Context): List<String> {
            // A missing value defaults to an empty JSON list.
            val json = PreferenceUtils.getValue(context, getPreferenceName(), getPreferenceKey(), "[]") as String?
            val list: List<String>? = Gson().fromJson(json ?: "[]", object : TypeToken<List<String>>() {}.type)
            // A stored JSON null parses to null and becomes an empty list.
            return list ?: emptyList()
        }

        /**
         * Puts the keyword first in the stored history (once; an empty keyword is not kept), keeping
         * the newest MAX_COUNT.
         */
        @JvmStatic
        fun addKeyword(context: Context, keyword: String) {
            // Trimmed first, so " abc " and "abc" count as one keyword.
            val word = keyword.trim()
            if (word.isEmpty()) {
                return
            }
            val list = ArrayList<String>()
            list.add(word)
            for (old in readKeywords(context)) {
                // Skipping the equal entry moves a repeated keyword to the front and does not list
                // it twice. Example: stored [b, a, c] plus a gives [a, b, c]. With 10 already
                // stored, the oldest one falls off.
                if (old != word && list.size < MAX_COUNT) {
                    list.add(old)
                }
            }
            // The whole list is rewritten on every add.
            PreferenceUtils.putValue(context, getPreferenceName(), getPreferenceKey(), Gson().toJson(list))
        }
    }

    private var host: SearchHost? = null
    private val keywords = ArrayList<String>()

    private val adapter = object : RecyclerView.Adapter<BaseViewHolder>() {
        override fun getItemCount(): Int = keywords.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val text = TextView(parent.context)
            // Padding is converted from dp to pixels, so rows have the same size on every density.
            val padH = ScreenUtils.dpToPx(parent.context, 16f)
            val padV = ScreenUtils.dpToPx(parent.context, 10f)
            text.setPadding(padH, padV, padH, padV)
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The row shows its keyword (the holder's position is the whole list's, not this part's).
            text.setOnClickListener { host?.onSearchKeyword(text.text.toString()) }
            return BaseViewHolder(text)
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            (holder.itemView as TextView).text = keywords[position]
        }
    }

    fun setHost(host: SearchHost) {
        this.host = host
    }

    override fun initView() {
        super.initView()
        // The first load happens here, so keywords stays empty until initView.
        refresh()
    }

    /**
     * Reads the stored keywords again.
     */
    fun refresh() {
        // The list is cleared and refilled whole, and the adapter then redraws every row.
        keywords.clear()
        keywords.addAll(readKeywords(AppContext.getApplicationContext()))
        adapter.notifyDataSetChanged()
    }

    override fun getSectionAdapter(): RecyclerView.Adapter<*> = adapter
}
