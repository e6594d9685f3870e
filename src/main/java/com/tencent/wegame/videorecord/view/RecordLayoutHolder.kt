/*
 * Binds the child views of a recording control layout and switches them between the idle and
 * recording looks. startRecording selects the record button, hides the first-start view and the
 * tip, shows the elapsed-time text and starts a red dot blinking. The blinking is a Runnable that
 * reposts itself on the main-thread handler. stopBlinking and resetRecordState end that loop by
 * setting a flag the Runnable checks before it reposts. Lookups may find no view, so every child
 * reference is nullable.
 */
package com.tencent.wegame.videorecord.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.core.util.thread.MainThreadPoster
import com.tencent.wegame.cloudplayer.R
import com.tencent.wegame.framework.resource.loading.CircleProgressView

class RecordLayoutHolder(recordLayoutView: View) {


    private val layoutView: View
    private var firstStartView: View? = null
    private var progressTimeView: TextView? = null
    private var tipView: View? = null
    private var recordButton: ImageView? = null
    private var progressView: CircleProgressView? = null
    private var redPointView: View? = null

    var blinkCount: Int = 0
    /**
     * While this is true, the next run of blinkRunnable returns without reposting, which ends the
     * loop; the dot keeps whatever visibility it had last.
     */
    private var blinkStopped = true
    // 红点每500ms切换一次显示状态，直到停止
    private val blinkRunnable = object : Runnable {
        override fun run() {
            if (blinkStopped) return

            // Even counts show the dot and odd counts hide it. From startRecording, count 0 shows
            // it at once, count 1 hides it 500 ms later, and count 2 shows it again at 1000 ms.
            if (blinkCount % 2 == 0) {
                redPointView?.visibility = View.VISIBLE
            } else {
                redPointView?.visibility = View.INVISIBLE
            }
            blinkCount++
            MainThreadPoster.getHandler().postDelayed(this, 500)
        }
    }

    init {
        this.layoutView = recordLayoutView
        this.firstStartView = recordLayoutView.findViewById(R.id.first_start_btn)
        this.progressTimeView = recordLayoutView.findViewById(R.id.tcv_progress_time)
        this.tipView = recordLayoutView.findViewById(R.id.tip)
        this.recordButton = recordLayoutView.findViewById(R.id.tcv_btn_record)
        this.progressView = recordLayoutView.findViewById(R.id.progress)
        this.redPointView = recordLayoutView.findViewById(R.id.redpoint)
    }

    fun resetRecordState() {
        this.recordButton?.isSelected = false
        blinkStopped = true
        // Forces the dot visible, so a reset never leaves it hidden in the middle of a blink.
        this.redPointView?.visibility = View.VISIBLE
    }

    fun startRecording() {
        this.recordButton?.isSelected = true

        this.firstStartView?.visibility = View.GONE
        this.tipView?.visibility = View.GONE
        this.progressTimeView?.visibility = View.VISIBLE

        // 开始录制后，红点要开始闪烁
        redPointView?.visibility = View.VISIBLE
        blinkCount = 0
        blinkStopped = false
        blinkRunnable.run() // 立即开始执行闪烁逻辑
    }

    fun stopBlinking() {
        blinkStopped = true
    }


    fun setProgressMax(max: Int) {
        this.progressView?.setMax(max)
    }

    fun setOnRecordClickListener(onClickListener: View.OnClickListener) {
        this.recordButton?.setOnClickListener(onClickListener)
    }

    fun setLayoutVisibility(visibility: Int) {
        layoutView.visibility = visibility
    }

    fun setProgress(current: Int, progressTime: CharSequence) {
        this.progressView?.setCurrent(current)
        this.progressTimeView?.text = progressTime
    }

    fun setProgressTime(progressTime: CharSequence) {
        this.progressTimeView?.text = progressTime
    }
}
