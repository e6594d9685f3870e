/*
 * Shows the moment-category label for a publish screen and, at most once per MMKV default store, a
 * popup tip above it. The constructor finds the label in parentView, binds the starting category,
 * listens to soft-input changes (only when the context is an Activity) and to body-text edits, and
 * then schedules the tip. Hiding the keyboard or changing the text closes the tip. updateCategory
 * rebinds the label from a picked CategoryTag. release must be called to cancel a pending tip task
 * and drop the keyboard listener.
 */
package com.tencent.wegame.publish.common.present

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import app.request.log.Logger
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.tencent.mmkv.MMKV
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.publish.R
import com.tencent.wegame.publish.moment.type.CategoryTag
import com.tencent.wegame.publish.moment.type.MomentCategoryActivity

class MomentTypePresent(val context: Context, val parentView: View, private val gameId: String, categoryId: String, categoryName: String, private val editText: EditText) {

    val logTag = "SelectedMomentTypePresent"
    var momentTypeText: TextView? = null
        private set
    var selectedCategory: CategoryTag? = null
        private set

    /**
     * Records whether the soft input was last reported visible, not whether the tip is on screen.
     */
    private var tipShowing: Boolean = false
    private var tipPopup: PopupWindow? = null
    private var tipTask: Runnable? = null

    private val softInputListener: KeyboardUtils.OnSoftInputChangedListener by lazy {
        object : KeyboardUtils.OnSoftInputChangedListener {
            override fun onSoftInputChanged(height: Int) {
                Logger.info(logTag, "OnSoftInputChangedListener height:$height")
                val show = height > 0
                // Dismiss the tip once the soft input goes away
                if (!show && tipShowing) {
                    dismissTip()
                }
                tipShowing = show
            }

        }
    }

    init {
        momentTypeText = parentView.findViewById(R.id.moment_type)
        momentTypeText?.visibility = View.VISIBLE
        bindCategory(gameId, categoryId, categoryName)
        if (context is Activity) {
            KeyboardUtils.registerSoftInputChangedListener(context, softInputListener)
        }

        // Any change to the body text closes the tip, so typing never leaves it over the editor.
        editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                dismissTip()
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

        })

        showTipOnce()
    }

    /**
     * When no tip exists this only clears the field; clearing it lets the next show start fresh.
     */
    private fun dismissTip() {
        tipPopup?.dismiss()
        tipPopup = null
    }

    private fun showTipOnce() {
        val key = "is_show_moment_type_tip"
        // Once the tip has been shown, the stored value stops it from being scheduled again.
        if (!MMKV.defaultMMKV().getBoolean(key, true)) {
            return
        }
        try {
            // Runs 500 ms later on parentView's queue. The task is kept so release can remove it
            // before it runs. It closes any earlier tip, shows a new one, and only then writes
            // false. If the task never runs, the tip is scheduled again on the next construction.
            tipTask = Runnable {
                dismissTip()
                val view = LayoutInflater.from(context).inflate(R.layout.moment_type_tip, null)
                // The false focusable argument leaves input focus, and so the keyboard, on the
                // EditText.
                tipPopup = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false).apply {
                    isOutsideTouchable = true
                    // Every touch that reaches the popup closes it and is consumed.
                    setTouchInterceptor { _, _ ->
                        dismissTip()
                        true
                    }
                }
                val location = computeTipLocation(momentTypeText!!, view)

                tipPopup?.showAtLocation(parentView, Gravity.NO_GRAVITY, location[0], location[1])

                MMKV.defaultMMKV().putBoolean(key, false)

            }.also { parentView.postDelayed(it, 500) }
        } catch (e: Throwable) {
            Logger.logThrowable(e)
        }
    }

    /**
     * Right-aligns the tip with the label and puts its bottom 5dp above the label's top. Example:
     * a label at screen x 300 and 80 wide, with a tip measured 200 wide, gives x = 300 - (200 -
     * 80) = 180. The y value is the label top minus the tip height minus 5dp.
     */
    private fun computeTipLocation(momentTypeText: View, contentView: View): IntArray {
        val location = IntArray(2) { 0 }
        val screenLocation = IntArray(2) { 0 }
        momentTypeText.getLocationOnScreen(screenLocation)

        val tipSize = SizeUtils.measureView(contentView)

        location[0] = screenLocation[0] - (tipSize[0] - momentTypeText.width)
        location[1] = screenLocation[1] - tipSize[1] - SizeUtils.dp2px(5F)

        // Any x below 50 is replaced by 63.
        if (location[0] < 50) {
            location[0] = 63
        }
        return location
    }

    /**
     * A null tag gives an empty id and name, so bindCategory shows the default prompt while
     * selectedCategory stays null.
     */
    fun updateCategory(selectMomentTypeEvent: CategoryTag?) {
        this.selectedCategory = selectMomentTypeEvent
        val categoryId = selectedCategory?.gameCategoryId ?: ""
        val categoryName = selectedCategory?.categoryName ?: ""
        bindCategory(gameId, categoryId, categoryName)

    }

    /**
     * A new selectedCategory is built only when both id and name are non-empty. Otherwise the
     * label shows the default string and selectedCategory keeps its current value. The click
     * listener is set again on each call and reads selectedCategory only when clicked, so the
     * picker opens with the latest choice.
     */
    fun bindCategory(gameId: String, categoryId: String, categoryName: String) {
        if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(categoryName)) {
            selectedCategory = CategoryTag()
            selectedCategory!!.gameCategoryId = categoryId
            selectedCategory!!.categoryName = categoryName

            momentTypeText?.text = categoryName
        } else {
            momentTypeText?.text = AppInfo.getString(R.string.selected_moment_type_present)
        }

        momentTypeText?.setOnClickListener {
            MomentCategoryActivity.start(context, gameId, selectedCategory?.gameCategoryId
                    ?: "", selectedCategory?.categoryName ?: "")
        }
    }

    /**
     * Removing tipTask stops a tip that has not run yet from appearing after teardown. The
     * keyboard listener and any open tip are cleared only for an Activity context, matching the
     * registration in init.
     */
    fun release() {
        tipTask?.let { parentView.removeCallbacks(it) }
        tipTask = null
        if (context is Activity) {
            KeyboardUtils.unregisterSoftInputChangedListener(context)
            dismissTip()
        }
    }

}
