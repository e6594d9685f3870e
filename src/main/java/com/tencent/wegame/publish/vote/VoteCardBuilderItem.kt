/*
 * Binds an editable vote card in a feed list, made of a title field, a variable list of option
 * bars, expiry buttons and close/delete buttons, all backed by a VoteCardBuilderBean. Edits flow
 * from text watchers and click listeners into the bean, and each change calls notifyItemChanged
 * with a payload type. The partial onBindViewHolder then runs only the bind steps that payload
 * needs. Option bar views are reused between binds, so a tag on each EditText records its current
 * watcher. Keeping bean.options, optionWatchers and the container's children index-aligned is
 * required, because binds look all three up by the same index.
 */
package com.tencent.wegame.publish.vote

import android.content.Context
import android.support.constraint.Group
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wegame.dslist.notifyItemChanged
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.publish.LayoutIds
import com.tencent.wegame.publish.PublishStringIds
import com.tencent.wegame.publish.PublishViewIds
import com.tencent.wegame.service.business.bean.VoteCardBuilderBean
import com.tencent.wegame.service.business.bean.VoteCardBuilderOption
import lib.common.list.adapter.item.BaseItem
import app.feed.core.FeedViewHolder
import java.lang.ref.WeakReference

/**
 * The delete-vote button is hidden when scene is the default "lego_scene_new" and shown for any
 * other value.
 */
class VoteCardBuilderItem(context: Context, bean: VoteCardBuilderBean, private val scene: String = "lego_scene_new") :
        BaseItem<VoteCardBuilderBean>(context, bean) {

    /* 用户输入的标题内容 */
    private val textWatcher: EditTextWatcher = object : EditTextWatcher() {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // Writes the full title into the bean on every edit, then requests only the title-hint
        // rebind and the done-button event.
        override fun afterTextChanged(s: Editable?) {
            bean.title = s!!.toString()
            this@VoteCardBuilderItem.notifyItemChanged(TitleChangedPayload())
        }
    }

    /* 初始化选项watcher */
    internal fun newOptionWatcher(option: VoteCardBuilderOption): OptionTextWatcher {
        return OptionTextWatcher(this, option)
    }

    /**
     * Holds one watcher per option, in the same order as bean.options. Any add or remove of an
     * option must change this list at the same index, because inflateOptionBar reads
     * optionWatchers[index].
     */
    internal val optionWatchers: MutableList<OptionTextWatcher> =
            ArrayList<OptionTextWatcher>(bean.options.size).apply {
                bean.options.forEach { this.add(newOptionWatcher(it)) }
            }

    // 供同包的监听器访问bean
    internal val cardBean: VoteCardBuilderBean
        get() = bean

    override fun getLayoutId(): Int {
        return LayoutIds.layout_vote_card_builder
    }

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)

        val editText = viewHolder.findViewById<EditText>(PublishViewIds.title_edit_view)
        editText.setText(bean.title)
        // The 30 here matches the 30 that bindTitleHints counts down from.
        editText.filters = arrayOf(InputFilter.LengthFilter(30))
        bindEditTextWatcher(editText, textWatcher)

        // 删除按钮
        viewHolder.findViewById<View>(PublishViewIds.del_vote_btn_view).apply {
            // With the default scene this is GONE, so the click listener set below is never
            // reached.
            this.visibility = if(scene == "lego_scene_new") View.GONE else View.VISIBLE
        }.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                postEvent("lego_event_on_click_del_vote", null)
            }
        })

        // 关闭条件编辑区
        viewHolder.findViewById<View>(PublishViewIds.close_btn_view)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        postEvent("lego_event_on_click_close", null)
                    }
                })

        bindTitleHints(viewHolder, position)
        bindOptionBars(viewHolder, position)
        bindExpireDurations(viewHolder, position)
        bindDoneButton(viewHolder, position)
    }

    private fun bindTitleHints(viewHolder: FeedViewHolder, position: Int) {
        val requiredHintView =
                viewHolder.findViewById<TextView>(PublishViewIds.title_required_hint_view)
        val leftCharCountView =
                viewHolder.findViewById<TextView>(PublishViewIds.title_left_char_count_view)

        // Exactly one of the two views is visible: the required hint for an empty title, otherwise
        // the remaining count. For example, a 12-character title shows 18.
        requiredHintView.visibility = if(bean.title.isEmpty()) View.VISIBLE else View.INVISIBLE
        leftCharCountView.visibility = if(requiredHintView.visibility == View.VISIBLE)
            View.INVISIBLE else View.VISIBLE

        val leftCount = 30 - bean.title.length
        leftCharCountView.text = "$leftCount"
    }

    private fun bindOptionBars(viewHolder: FeedViewHolder, position: Int) {
        val optionBarsContainer = viewHolder
                .findViewById<LinearLayout>(PublishViewIds.option_bars_container_view)

        // 移除多余的选项视图
        for(i in optionBarsContainer.childCount - 1 downTo bean.options.size) {
            // Children past bean.options.size are left over from a bind with more options. The
            // loop runs from the end so lower indexes stay valid; for example, 5 children and 3
            // options removes index 4, then index 3.
            val optionTextEdit =
                    optionBarsContainer.getChildAt(i)
                            .findViewById<EditText>(PublishViewIds.option_bar_x_edit_view)
            // Passing null clears the tag and detaches the old watcher, so a removed bar can no
            // longer write into an option.
            bindEditTextWatcher(optionTextEdit, null)
            optionBarsContainer.removeViewAt(i)
        }

        // inflate视图
        bean.options.forEachIndexed { index, it ->
            inflateOptionBar(optionBarsContainer, optionBarsContainer.getChildAt(index), index, it)
        }

        // 删除图标
        bindDeleteIcons(viewHolder, position)
        // 选项内容
        bindOptionTexts(viewHolder, position)
        // 添加选项按钮
        bindAddOptionButton(viewHolder, position)
    }

    /**
     * Reuses view when given; otherwise it inflates a bar and appends it. When view is null, index
     * must therefore equal the container's child count, and optionWatchers[index] must already
     * exist.
     */
    internal fun inflateOptionBar(optionBarsContainer: ViewGroup, view : View?,
                                  index: Int, option: VoteCardBuilderOption, autoFocus : Boolean = false): View {
        val optionBarView =
            view ?: LayoutInflater.from(context)
                .inflate(LayoutIds.layout_vote_card_builder_option_bar_item, optionBarsContainer,
                        false).apply {
                    optionBarsContainer.addView(this) }

        val optionTextEdit =
                optionBarView.findViewById<EditText>(PublishViewIds.option_bar_x_edit_view)
        optionTextEdit.setText(option.text)
        optionTextEdit.filters = arrayOf(InputFilter.LengthFilter(20))
        // Only AddOptionClickListener passes true, so only a freshly added bar takes focus.
        if(autoFocus)
            optionTextEdit.requestFocus()
        bindEditTextWatcher(optionTextEdit, optionWatchers[index])
        return optionBarView
    }

    private fun bindOptionTexts(viewHolder: FeedViewHolder, position: Int) {
        bean.options.forEachIndexed { index, _ ->
            bindOptionBar(viewHolder, position, index)
        }
    }

    /**
     * The !! below throws if the container has no child at index. bindOptionBars and
     * AddOptionClickListener create that child before any option rebind runs.
     */
    private fun bindOptionBar(viewHolder: FeedViewHolder, position: Int, index: Int) {
        val optionBarsContainer = viewHolder
            .findViewById<LinearLayout>(PublishViewIds.option_bars_container_view)
        val optionBarView = optionBarsContainer.getChildAt(index)!!

        val option = bean.options[index]

        val optionTextEdit =
                optionBarView.findViewById<EditText>(PublishViewIds.option_bar_x_edit_view)
        // The format argument is the 1-based position, so the bar at index 0 gets 1.
        optionTextEdit.hint = AppInfo.getFormattedString(
                PublishStringIds.layout_vote_card_builder_9, index + 1)

        val requiredHintView =
                optionBarView.findViewById<TextView>(PublishViewIds.option_bar_x_required_hint_view)
        val leftCharCountView =
                optionBarView.findViewById<TextView>(PublishViewIds.option_bar_x_left_char_count_view)

        // The required hint shows only on an empty option while there are at most two options. For
        // example, with three options an empty bar shows its remaining count, 20.
        requiredHintView.visibility =
                if(bean.options.size <= 2 && (option.text.isEmpty()))
                    View.VISIBLE else View.INVISIBLE
        leftCharCountView.visibility = if(requiredHintView.visibility == View.VISIBLE)
            View.INVISIBLE else View.VISIBLE

        // Counts down from the 20-character limit set in inflateOptionBar; "abc" shows 17.
        val leftCount = 20 - option.text.length
        leftCharCountView.text = "$leftCount"
    }

    /**
     * Re-creates each delete listener with the option's current index, so it must rerun after
     * every add or delete.
     */
    private fun bindDeleteIcons(viewHolder: FeedViewHolder, position: Int) {
        val optionBarsContainer = viewHolder
                .findViewById<LinearLayout>(PublishViewIds.option_bars_container_view)

        bean.options.forEachIndexed { index, _ ->
            val optionBarView = optionBarsContainer.getChildAt(index)
            val delIconView =
                    optionBarView.findViewById<ImageView>(PublishViewIds.option_bar_x_del_icon_view)
            delIconView.isEnabled = bean.canDelOption
            delIconView.setOnClickListener(DeleteOptionClickListener(index, optionBarsContainer, this))
        }
    }

    private fun bindAddOptionButton(viewHolder: FeedViewHolder, position: Int) {
        val optionBarsContainer = viewHolder
                .findViewById<LinearLayout>(PublishViewIds.option_bars_container_view)
        val addOptionBtn =
                viewHolder.findViewById<Group>(PublishViewIds.add_option_btn_group_view)
        // A ConstraintLayout Group shows or hides all its referenced views together, and GONE also
        // frees their space.
        addOptionBtn.visibility = if(bean.canAddOption) View.VISIBLE else View.GONE

        viewHolder.findViewById<View>(PublishViewIds.add_option_btn_view).setOnClickListener(
                AddOptionClickListener(optionBarsContainer, this))
    }

    private fun bindDoneButton(viewHolder: FeedViewHolder, position: Int) {
        // Binds no view itself. It posts an event so listeners can re-check the done button after
        // a title or option change.
        postEvent("lego_event_need_update_done_btn", null)
    }

    private fun bindExpireDurations(viewHolder: FeedViewHolder, position: Int) {
        // Only the button whose key equals bean.expireDurationInSec is selected, so a value
        // missing from the map selects none.
        expireDurationButtons.forEach { entry ->
            val durationBtn = viewHolder.findViewById<View>(entry.value)
            durationBtn.isSelected = entry.key == bean.expireDurationInSec

            durationBtn.setOnClickListener(ExpireDurationClickListener(entry, viewHolder, this))
        }
    }

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int,
                                  payloads: MutableList<Any>?) {
        // Null payloads fall back to the full bind in the base class. Each known payload runs only
        // its own bind steps, unknown payloads are skipped, and a non-null empty list binds
        // nothing.
        if(payloads != null)
            payloads.forEach {
                when(it) {
                    is TitleChangedPayload -> {
                        bindTitleHints(viewHolder, position)
                        bindDoneButton(viewHolder, position)
                    }
                    is OptionsChangedPayload -> {
                        // 重新绑定删除按钮等
                        bindDeleteIcons(viewHolder, position)
                        // No bar views are built here; the add and delete listeners already
                        // changed the container's children before they notified.
                        bindOptionTexts(viewHolder, position)
                        bindAddOptionButton(viewHolder, position)
                        bindDoneButton(viewHolder, position)
                    }
                    is OptionTextChangedPayload -> {
                        // optionIndex comes from the indexOf lookup in OptionTextWatcher.
                        bindOptionBar(viewHolder, position, it.optionIndex)
                        bindDoneButton(viewHolder, position)
                    }
                    is ExpireDurationChangedPayload -> {
                        bindExpireDurations(viewHolder, position)
                    }
                }
            }
        else
            super.onBindViewHolder(viewHolder, position, payloads)
    }

    /**
     * These data-less payloads, and OptionsChangedPayload and ExpireDurationChangedPayload below,
     * keep identity equality, so every notification is a distinct object that is matched only by
     * type.
     */
    class TitleChangedPayload {

    }

    class OptionsChangedPayload {

    }

    /**
     * Equality and hash depend only on optionIndex, so two payloads for the same option compare
     * equal.
     */
    class OptionTextChangedPayload(val optionIndex: Int) {
        override fun hashCode(): Int {
            return optionIndex
        }

        override fun equals(other: Any?): Boolean {
            if(this === other)
                return true
            if(other is OptionTextChangedPayload) {
                return optionIndex == other.optionIndex
            }
            return false
        }

        override fun toString(): String {
            return "OptionTextChangedPayload(optionIndex=$optionIndex)"
        }
    }

    class ExpireDurationChangedPayload {

    }

    /**
     * Remembers the one EditText it listens to through a weak reference, so the watcher does not
     * keep that view alive.
     */
    abstract class EditTextWatcher: TextWatcher {
        private var editTextRef: WeakReference<EditText>? = null

        fun bindEditText(editText: WeakReference<EditText>?) {
            // Detaches from the previous field before attaching to the new one, so one watcher
            // never listens on two fields.
            editTextRef?.get()?.apply { removeTextChangedListener(this@EditTextWatcher) }

            editTextRef = editText

            editTextRef?.get()?.apply { addTextChangedListener(this@EditTextWatcher) }
        }
    }

    companion object EditTextWatcherHelper {
        /**
         * Keys are durations in seconds, compared against bean.expireDurationInSec; 0 pairs with
         * the unlimited button.
         */
        private val expireDurationButtons =
            mapOf(
                    86400 to PublishViewIds.expire_duration_one_day_btn_view,
                    604800 to PublishViewIds.expire_duration_one_week_btn_view,
                    0 to PublishViewIds.expire_duration_unlimited_btn_view)

        // 通过tag记录EditText当前绑定的watcher，换绑时先移除旧的
        fun bindEditTextWatcher(editText: EditText, watcher: EditTextWatcher?) {
            // The tag holds the watcher last bound to this field. Removing it first leaves a
            // reused EditText with a single watcher, and the new watcher then leaves any field it
            // was on through bindEditText.
            val oldWatcher = editText.getTag(PublishViewIds.edit_text_watcher)
            editText.removeTextChangedListener(oldWatcher as? TextWatcher)

            editText.setTag(PublishViewIds.edit_text_watcher, watcher)
            watcher?.bindEditText(WeakReference<EditText>(editText))
        }
    }
}
