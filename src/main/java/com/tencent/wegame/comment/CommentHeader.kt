/*
 * Builds the header above a comment list, showing a title, a count and an optional sort label that
 * opens a popup of three sort options when tapped. setContentInfo stores the mode and the content
 * details. bindHeader reads the stored mode, so setContentInfo has to be called before it. Picking
 * an option in the popup stores the new value in the shared sortType field, relabels the sort
 * label and calls the onSortChanged hook for subclasses. It then reports a trace event built from
 * the fields that setContentInfo stored.
 */
package com.tencent.wegame.comment

import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.service.business.ReportTypes
import lib.framework.ui.header.BaseHeaderView
import lib.base.service.core.ServiceManager
import java.util.Properties

open class CommentHeader: BaseHeaderView() {
    private var typeMode: CommentListController.CommentMode = CommentListController.CommentMode.ACTIVITY
    /**
     * Starts at 1 and is changed only by the three popup option listeners. The popup reads it to
     * tick the current option, and each listener returns early when its value is already set.
     */
    private var sortType = 1
    /**
     * A null or empty value makes traceEvent return without reporting.
     */
    private var contentId: String? = null
    private var gameId = -1
    private var contentType = ReportTypes.ContentType.UNKNOW

    fun setCommentCount(count: Int) {
        contentView.findViewById<TextView>(IdRes2.count).text = count.toString()
    }
    override fun initView() {
        super.initView()
        setTitleLayout(LayoutRes2.comment_count_title)
        contentView.layoutParams =  LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    }

    fun setContentInfo(contentId: String?, typeMode: CommentListController.CommentMode, type: ReportTypes.ContentType,gameId:Int) {
        this.contentId = contentId
        this.typeMode = typeMode
        this.gameId = gameId
        contentType = type
    }

    /**
     * Reads the first three children of the count layout by position as the title, count and sort
     * label, so the layout must keep that child order. A mode of 0 hides the sort label but keeps
     * its space. Any other mode shows it and attaches a new popup listener on every call.
     */
    fun bindHeader(title:CharSequence, commentNumber:CharSequence, mode: Int){
        val layout:ViewGroup = contentView.findViewById(IdRes2.comment_count_layout)
        val commentTitle:TextView = layout.getChildAt(0) as TextView
        val commentCount:TextView = layout.getChildAt(1) as TextView
        val sortItem:TextView = layout.getChildAt(2) as TextView
        commentCount.text = commentNumber
        val dividerLine = contentView.findViewById<View>(com.tencent.wegame.comment.IdRes2.dividerLine)
        dividerLine.visibility = View.VISIBLE
        // DIALOG mode hides the divider and every other mode shows it.
        if(typeMode == CommentListController.CommentMode.DIALOG){
            val dividerLine = contentView.findViewById<View>(com.tencent.wegame.comment.IdRes2.dividerLine)
            dividerLine.visibility = View.GONE
        }else{
            val dividerLine = contentView.findViewById<View>(com.tencent.wegame.comment.IdRes2.dividerLine)
            dividerLine.visibility = View.VISIBLE
        }
        // An empty count keeps its space in the layout but is not shown.
        if(!TextUtils.isEmpty(commentNumber)){
         commentCount.visibility = View.VISIBLE
        }else{
            commentCount.visibility = View.INVISIBLE
        }
        commentTitle.text = title

        if(mode == 0){
            sortItem.visibility = View.INVISIBLE
        }else{
            sortItem.visibility = View.VISIBLE
            if(sortItem!= null) sortItem.setOnClickListener(CategoryPopupListener(sortItem))
        }

    }
    /**
     * Fills the properties from the fields set by setContentInfo and sends them with the given
     * event id through the report service obtained from ServiceManager. It returns before building
     * anything when contentId is null or empty.
     */
    private fun traceEvent(id: String, title: String) {
        val property = Properties()
        if(TextUtils.isEmpty(contentId)) return
        property.setProperty("title", title)
        property.setProperty("content_id", contentId!!)
        property.setProperty("type", contentType.toString())
        property.setProperty("gameId", gameId.toString())
        val reportService:ReportServiceProtocol = ServiceManager.getService(ReportServiceProtocol::class.java)
        reportService.traceEvent(context, id, property)
    }

    /**
     * Called with 1, 5 or 6 after a listener has stored the new sortType and relabelled the view.
     * It runs before the trace event is sent and before the popup is dismissed.
     */
    open fun onSortChanged(sortType:Int){

    }

    /**
     * Each click inflates a fresh popup, so the tick mark and the option listeners are rebuilt
     * from the current sortType every time.
     */
    inner class CategoryPopupListener constructor(private val textView: TextView) : View.OnClickListener {

        override fun onClick(v: View) {
            val popupView = LayoutInflater.from(context)?.inflate(LayoutRes2.item_comment_catogery_popwindow, null)
            val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            // A background drawable is set together with outside touchability so that a touch
            // outside this focusable popup can dismiss it.
            popupWindow.setBackgroundDrawable(ColorDrawable())
            popupWindow.setTouchable(true)
            popupWindow.setOutsideTouchable(true)

            // mark the current sort type: 1 = newest, 5 = near, 6 = praise
            when (sortType) {
                1 -> popupView?.findViewById<TextView>(com.tencent.wegame.comment.IdRes2.popNewst)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes2.select_right, 0)
                5 -> popupView?.findViewById<TextView>(com.tencent.wegame.comment.IdRes2.popNear)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes2.select_right, 0)
                6 -> popupView?.findViewById<TextView>(com.tencent.wegame.comment.IdRes2.popPraist)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes2.select_right, 0)
            }

            popupView?.findViewById<TextView>(com.tencent.wegame.comment.IdRes2.popNear)?.setOnClickListener(NearSortListener(popupWindow))
            popupView?.findViewById<TextView>(com.tencent.wegame.comment.IdRes2.popNewst)?.setOnClickListener(NewestSortListener(popupWindow))
            popupView?.findViewById<TextView>(com.tencent.wegame.comment.IdRes2.popPraist)?.setOnClickListener(PraiseSortListener(popupWindow))
            if (!popupWindow.isShowing) {
                // PopupLocator gives the position from the anchor label. x is shifted 40 pixels to
                // the left, and the popup's top-left corner is placed at that point.
                val location = PopupLocator.locate(textView, popupView)
                location[0] = location[0] - 40
                popupWindow.showAtLocation(textView, Gravity.TOP or Gravity.START, location[0], location[1])
            }
        }

        /**
         * Tapping the option that is already selected returns at once, which leaves the popup
         * open. Otherwise the listener stores the value, sets the label from the option's string
         * and notifies onSortChanged. It then reports event 13001015 with the new label as the
         * title and dismisses the popup.
         */
        inner class NewestSortListener(private val window: PopupWindow) : View.OnClickListener {
            override fun onClick(v: View?) {
                if (sortType == 1) {
                    return
                }
                sortType = 1
                textView.text = context.resources.getString(StringResourceIds.comment_category_newst)
                onSortChanged(sortType)
                traceEvent("13001015", textView.text as String)
                window.dismiss()
            }
        }

        /**
         * Same flow as NewestSortListener, using sort value 5 and the near label.
         */
        private inner class NearSortListener(private val window: PopupWindow) : View.OnClickListener {
            override fun onClick(v: View?) {
                if (sortType == 5) {
                    return
                }
                sortType = 5
                textView.text = context.resources.getString(StringResourceIds.comment_category_near)
                onSortChanged(sortType)
                traceEvent("13001015", textView.text as String)
                window.dismiss()
            }
        }

        /**
         * Same flow as NewestSortListener, using sort value 6 and the praise label.
         */
        private inner class PraiseSortListener(private val window: PopupWindow) : View.OnClickListener {
            override fun onClick(v: View?) {
                if (sortType == 6) {
                    return
                }
                sortType = 6
                textView.text = context.resources.getString(StringResourceIds.comment_category_praist)
                onSortChanged(sortType)
                traceEvent("13001015", textView.text as String)
                window.dismiss()
            }
        }
    }

}
