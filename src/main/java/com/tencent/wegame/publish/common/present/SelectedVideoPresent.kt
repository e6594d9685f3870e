/*
 * Manages the single video slot of a publish screen. A video arrives either as a RecordEvent from
 * the cloud recorder or as a picker result Intent. It is stored in selectedVideo and shown in the
 * item view, the title editor appears, and the record button is disabled. Confirming the delete
 * dialog reverses all of this. FlagHolder posts tell other components whether a video is held, and
 * FlagWrapper events from those components toggle the button. The constructor registers with the
 * greenrobot EventBus, so the owner must call unregisterEventBus.
 */
package com.tencent.wegame.publish.common.present

import android.arch.lifecycle.LifecycleObserver
import android.content.DialogInterface
import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.tencent.wegame.core.ui.DialogBuilder
import com.tencent.wegame.face.keyboard.EmotionKeyboard
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.mediapicker.video.VideoInfo2 as VideoFileInfo
import com.tencent.wegame.publish.R
import com.tencent.wegame.publish.common.view.VideoItemPresenter
import com.tencent.wegame.publish.flag.FlagHolder
import com.tencent.wegame.publish.flag.FlagWrapper
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.service.business.cloudvideo.CloudVideoServiceProtocol
import com.tencent.wegame.service.business.cloudvideo.RecordEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.request.log.Logger
import lib.base.service.core.ServiceManager
import java.io.File
import java.util.Properties

class SelectedVideoPresent(context: FragmentActivity, videoItemView: View, takeOrSelectVideoBtn: View, editTitleView: EditText, editDividerLineView: View) : LifecycleObserver {

    /**
     * When this is null, no video is held and previewVideo does nothing. It is set only in
     * applySelectedVideo and cleared only in the delete dialog.
     */
    var selectedVideo: SelectedVideo? = null
    private val activity: FragmentActivity
    private val videoItemView: View
    val takeOrSelectVideoBtn: View
    val editTitleView: EditText
    private val editDividerLineView: View
    /**
     * The position value "1" is sent with both report events. The sceneId, also "1", is passed to
     * the recorder and must match RecordEvent.sceneId for an event to be accepted.
     */
    private val position: String
    private val videoItemPresenter: VideoItemPresenter
    private val sceneId: String

    var emotionKeyboard: EmotionKeyboard? = null
    /**
     * This is set to "record" or "album" after a selection. Deleting the video does not reset it.
     */
    var source: String = ""


    init {
        this.activity = context
        this.videoItemView = videoItemView
        this.takeOrSelectVideoBtn = takeOrSelectVideoBtn
        this.editTitleView = editTitleView
        this.editDividerLineView = editDividerLineView
        position = "1"

        videoItemPresenter = VideoItemPresenter(this.videoItemView)
        // The delete control starts hidden, but its listener below is still attached.
        videoItemPresenter.setDeleteVisible(false)
        videoItemPresenter.setOnItemClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hideEmotionKeyboard()
                previewVideo()
            }

        })

        videoItemPresenter.setOnDeleteClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showDeleteDialog()
            }

        })

        this.takeOrSelectVideoBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hideEmotionKeyboard()
                launchCloudRecorder()
            }
        })

        // The bus holds a reference to this presenter, and through it to the activity, until
        // unregisterEventBus is called.
        EventBus.getDefault().register(this)
        sceneId = "1"
    }

    fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    private fun showDeleteDialog() {
        val builder = DialogBuilder.AlertDialogBuilder(activity)
        builder.setPositiveText(AppInfo.getString(R.string.ok))
        builder.setNegativeText(AppInfo.getString(R.string.common_cancel))
        builder.setMessage(AppInfo.getString(R.string.selected_video_present))
        builder.setPositiveListener(object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                builder.dismiss()
                // Confirming reverses applySelectedVideo. It clears the selection, re-enables the
                // button, hides the video and editor, and posts FlagHolder(false) so other
                // components know the slot is empty.
                selectedVideo = null
                takeOrSelectVideoBtn.isEnabled = true
                videoItemView.visibility = View.GONE
                applyEditorVisibility(false)

                EventBus.getDefault().post(FlagHolder(false))
            }
        })

        builder.setNegativeListener(CloseDialogListener(builder))

        builder.show()
    }

    private fun launchCloudRecorder() {
        // Both the report and the launch sit in one try block. Any Throwable is logged and
        // swallowed, so if the report fails, the recorder is not opened.
        try {
            // 上报点击选择视频入口事件
            var props: Properties = Properties()
            props.setProperty("position", position)
            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(activity, "14001006", props)

            ServiceManager.getService(CloudVideoServiceProtocol::class.java).launchCloudRecordActivity(activity, sceneId)
        } catch (ignore: Throwable) {
            Logger.logThrowable(ignore)
        }
    }

    private class CloseDialogListener(private val builder: DialogBuilder.AlertDialogBuilder) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            builder.dismiss()
        }
    }


    private fun hideEmotionKeyboard() {
        emotionKeyboard?.hide()
    }

    private fun previewVideo() {
        if (selectedVideo != null) {
            ServiceManager.getService(CloudVideoServiceProtocol::class.java).launchWeGameVideoPreviewActivity(activity, selectedVideo!!.filePath, selectedVideo!!.thumbPath)
        }
    }

    @Subscribe
    fun onRecordSuccessEvent(recordEvent: RecordEvent?) {
        // This ignores events for another scene or without a video path. For example, an event
        // with sceneId "2", or one with an empty videoPath, leaves the current selection
        // unchanged.
        if (recordEvent == null || sceneId != recordEvent.sceneId || recordEvent.recordVideo == null || TextUtils.isEmpty(recordEvent.recordVideo!!.videoPath)) {
            return
        }

        val videoPath = recordEvent.recordVideo!!.videoPath
        val thumbPath = recordEvent.recordVideo!!.coverPath
        val duration = recordEvent.recordVideo!!.duration
        val size = recordEvent.recordVideo!!.size
        val screenOrientation = recordEvent.recordVideo!!.screenOrientation

        this.selectVideo(SelectedVideo(videoPath, thumbPath, duration, size, screenOrientation))
        this.source = "record"
    }

    @Subscribe
    fun onSelectedPhotoEvent(selectedPhotoEvent: FlagWrapper) {
        // The result is inverted: an event with enabled = true disables the record button, and
        // enabled = false re-enables it.
        takeOrSelectVideoBtn.isEnabled = !selectedPhotoEvent.enabled
    }

    fun handleChosenVideos(data: Intent) {
        Logger.debug("InputFaceMainPresent", "showResultIntentData")

        val list: ArrayList<VideoFileInfo>
        try {
            // If the extra is missing or has another type, the cast throws. The catch then returns
            // silently, so nothing is selected.
            list = data.getSerializableExtra("CHOOSED_VIDEOS") as ArrayList<VideoFileInfo>
        } catch (e: Exception) {
            return
        }

        if (list.isEmpty()) {
            return
        }

        // Only the first chosen video is used. Its screenOrientation falls back to the default
        // value 0.
        var video = list[0]

        this.selectVideo(SelectedVideo(video.filePath, video.coverPath, video.duration, video.size))
        this.source = "album"

        // 上报从相册选择视频事件
        var props: Properties = Properties()
        props.setProperty("position", position)
        // The album report is sent only after a non-empty list has been applied.
        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(activity, "14001007", props)
    }

    private fun applyEditorVisibility(visible: Boolean) {
        editTitleView.visibility = if (visible) View.VISIBLE else View.GONE
        editDividerLineView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun showVideoPreview(thumbPath: String, filePath: String, size: Long, duration: Long) {
        videoItemView.visibility = View.VISIBLE
        videoItemPresenter.setThumbPath(thumbPath)
        // Size and duration are applied only when the file exists and at least one of them is
        // positive. For example, when size is 0 and duration is 0, only the thumbnail is updated.
        if (File(filePath).exists() && (size > 0 || duration > 0)) {
            videoItemPresenter.setSize(size)
            videoItemPresenter.setDuration(duration)
        }

    }

    private fun selectVideo(video: SelectedVideo) {
        applySelectedVideo(video)
    }

    /**
     * The video is stored first, then shown, then FlagHolder(true) is posted. Finally the record
     * button is disabled, so a second video cannot be added until this one is deleted.
     */
    private fun applySelectedVideo(video: SelectedVideo) {
        selectedVideo = video
        showVideoPreview(video.thumbPath, video.filePath, video.size, video.duration)
        applyEditorVisibility(true)
        EventBus.getDefault().post(FlagHolder(true))
        takeOrSelectVideoBtn.isEnabled = false
    }

    /**
     * The paths default to empty strings, while duration and size must always be given.
     */
    data class SelectedVideo(val filePath: String = "", val thumbPath: String = "", val duration: Long, val size: Long, val screenOrientation: Int = 0)

}
