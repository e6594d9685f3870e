/*
 * Keeps a three-column grid of up to nine chosen image paths for a publish screen, with
 * selectedPhotos as the list every path change goes through. Paths come from the constructor, from
 * bus handlers fed by the media picker, the camera and the gallery-with-delete screen, and are
 * removed through a confirm dialog. Each change ends in refreshView, which shows or hides the
 * grid, posts a FlagWrapper saying whether photos exist and enables the pick button only below
 * maxPhotoCount. Picking a video instead clears the photos and passes the result Intent to the
 * SelectResultListener. onDestroy unregisters from the bus the constructor registered with.
 */
package com.tencent.wegame.publish.common.present

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import app.request.log.Logger
import lib.base.item.adapter.factory.ItemFactory
import lib.common.feed.core.adapter.FeedAdapter as SimpleFeedAdapter
import app.common.list.adapter.item.FeedDataAdapter
import app.common.list.adapter.core.FeedItem
import lib.base.service.core.ServiceManager
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.eventbus.Topic
import com.tencent.wegame.core.ui.DialogBuilder
import com.tencent.wegame.core.util.CollectionUtils
import com.tencent.wegame.face.keyboard.EmotionKeyboard
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.view.ClickListener
import com.tencent.wegame.mediapicker.MediaGridActivity
import com.tencent.wegame.mediapicker.model.MediaInfo
import com.tencent.wegame.mediapicker.photo.SelectPhotoEvent
import com.tencent.wegame.mediapicker.photo.TakePhotoEvent
import com.tencent.wegame.photogallery.ImgGalleryData
import com.tencent.wegame.photogallery.ImgGalleryWithDeleteActivity
import com.tencent.wegame.publish.R
import com.tencent.wegame.publish.flag.FlagHolder
import com.tencent.wegame.publish.flag.FlagWrapper
import com.tencent.wegame.service.business.ReportServiceProtocol
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import rx_activity_result2.Result
import rx_activity_result2.RxActivityResult
import java.util.Properties

class PhotoSelectPresenter(context: FragmentActivity,
                           photoGridRecyclerview: RecyclerView,
                           takeOrSelectPicBtn: View, photos: List<String>?) {

    /**
     * Sent as the "position" report property and passed to the picker intent.
     */
    private val positionName = "1"

    private val logTag = "InputFaceMainPresent"

    val activity: FragmentActivity
    private val photoGridRecyclerview: RecyclerView
    private val takeOrSelectPicBtn: View
    private var photoAdapter: SimpleFeedAdapter? = null

    private var emotionKeyboard: EmotionKeyboard? = null

    private var selectListener: SelectResultListener? = null

    /**
     * Holds paths in insertion order; the gallery and the picker both receive this list, and every
     * handler below rewrites it before calling refreshView.
     */
    val selectedPhotos = ArrayList<String>()

    /**
     * Both the cap handed to the picker and the limit refreshView compares against to enable the
     * pick button.
     */
    val maxPhotoCount = 9

    init {
        this.activity = context
        this.photoGridRecyclerview = photoGridRecyclerview
        this.takeOrSelectPicBtn = takeOrSelectPicBtn
        this.photoAdapter = SimpleFeedAdapter(this.activity)

        // Maps String data to PhotoItemFactory, so each path the adapter receives from
        // setDataAdapter is drawn as a SelectedPhotoItem.
        lib.base.item.registry.EventBus.getInstance().register(String::class.java, PhotoItemFactory)

        photoGridRecyclerview.layoutManager = GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false)
        photoGridRecyclerview.adapter = photoAdapter

        photoAdapter!!.setOnItemClickListener(object : FeedDataAdapter.OnItemClickListener {
            override fun onItemClick(feedItem: FeedItem?, position: Int): Boolean {
                // Opens the gallery at the tapped index with the whole list; paths left after
                // deleting there come back through onImgGalleryWitSelectedImgs.
                ImgGalleryWithDeleteActivity.launch(activity, ImgGalleryData(position, selectedPhotos))
                return true
            }
        })

        // SelectedPhotoItem posts "del_photo" with its path from the delete button; data that is
        // not a String is ignored.
        photoAdapter!!.getEventCenter().subscribe("del_photo") { sender, type, data ->
            if (data is String) {
                confirmDeletePhoto(data)
            }
        }

        takeOrSelectPicBtn.setOnClickListener(MediaGridClickListener())

        // Needed before any of the annotated handlers below can receive events.
        EventBus.getInstance().register(this)

        // A null or empty list returns before refreshView, so the grid keeps the visibility set by
        // its layout.
        addInitialPhotos(photos)
    }

    private inner class MediaGridClickListener : ClickListener() {

        override fun onClicked(v: View) {
            val pro = Properties()
            pro.setProperty("position", positionName)
            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(activity, "14001002", pro)
            // Hides the emotion keyboard, if one was set, before the picker screen opens.
            hideKeyboard()
            // The picker gets the cap, the current selection, the OK label and the position; in
            // its result only a video choice is handled, while picked photos arrive through
            // onSelectPhotoEvent.
            RxActivityResult.on(activity).startIntent(MediaGridActivity.createIntent(activity, maxPhotoCount, selectedPhotos, AppInfo.getString(R.string.ok), positionName))
                    .subscribe(MediaGridResultConsumer())
        }
    }

    /**
     * 数据返回后在这里进行下一步的处理
     */
    private inner class MediaGridResultConsumer : Consumer<Result<FragmentActivity>> {
        override fun accept(tRxActivityResult: Result<FragmentActivity>?) {
            // The !! throws if the result is null.
            onSelectedPictureResult(tRxActivityResult!!)
        }
    }

    private object PhotoItemFactory : ItemFactory<String> {
        override fun create(context: Context, data: String): SelectedPhotoItem {
            return SelectedPhotoItem(context, data)
        }
    }

    fun onDestroy() {
        EventBus.getInstance().unregister(this)
    }

    private fun hideKeyboard() {
        if (emotionKeyboard != null) {
            emotionKeyboard!!.hide()
        }
    }


    /**
     * Empty list hides the grid without updating the adapter, which is not seen while hidden.
     * Button example: 8 paths gives 8 < 9 and stays enabled; 9 paths disables it.
     */
    private fun refreshView() {
        if (CollectionUtils.isEmpty(selectedPhotos)) {
            photoGridRecyclerview.visibility = View.GONE
            org.greenrobot.eventbus.EventBus.getDefault().post(FlagWrapper(false))
        } else {
            photoGridRecyclerview.visibility = View.VISIBLE
            photoAdapter?.setDataAdapter(selectedPhotos)
            org.greenrobot.eventbus.EventBus.getDefault().post(FlagWrapper(true))
        }
        takeOrSelectPicBtn.isEnabled = selectedPhotos.size < maxPhotoCount
    }

    private fun onVideoSelected(data: Intent) {
        // Clears photos first so the grid hides and FlagWrapper(false) is posted before the
        // listener sees the video.
        selectedPhotos.clear()
        refreshView()

        selectListener?.onResult(data)
    }

    private fun onPhotosPicked(photos: List<String>?) {
        // An empty pick is dropped without the report event.
        if (CollectionUtils.isEmpty(photos)) return
        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(activity, "14001008")
        addInitialPhotos(photos)
    }

    private fun addInitialPhotos(photos: List<String>?) {
        if (CollectionUtils.isEmpty(photos)) {
            return
        }

        // Replaces rather than appends, so the incoming list is taken as the whole selection.
        selectedPhotos.clear()
        selectedPhotos.addAll(photos!!)
        refreshView()
    }

    private fun confirmDeletePhoto(photoPath: String) {
        val dialog = DialogBuilder.AlertDialogBuilder(activity)

        dialog.setPositiveText(AppInfo.getString(R.string.ok))
        dialog.setNegativeText(AppInfo.getString(R.string.common_cancel))
        dialog.setMessage(AppInfo.getString(R.string.img_gallery_with_delete_activity))
        // Removes only the first entry equal to the path, then redraws.
        dialog.setPositiveListener({ dialog1, which ->
            dialog.dismiss()

            selectedPhotos.remove(photoPath)

            refreshView()
        })

        dialog.setNegativeListener(DismissDialogListener(dialog))
        dialog.show()
    }

    /**
     * Dismisses the builder it was given, not the DialogInterface passed to onClick.
     */
    private class DismissDialogListener(private val dialog: DialogBuilder.AlertDialogBuilder) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            this.dialog.dismiss()
        }
    }


    fun setEmotionKeyboard(emotionKeyboard: EmotionKeyboard?) {
        this.emotionKeyboard = emotionKeyboard
    }

    fun setSelectListener(selectListener: SelectResultListener?) {
        this.selectListener = selectListener
    }

    interface SelectResultListener {
        fun onResult(data: Intent)
    }


    /**
     * 数据返回后在这里进行下一步的处理
     */
    private fun onSelectedPictureResult(result: Result<FragmentActivity>) {
        val resultCode = result.resultCode()
        val data = result.data()
        // A cancelled picker or missing Intent is logged and ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            Logger.info(logTag, "illegal state onSelectedPictureResult")
            return
        }

        // A missing or non-MediaType extra gives null and nothing happens; only Video is acted on.
        val t = data.getSerializableExtra("MEDIA_TYPE") as? MediaInfo.MediaType
        if (t != null) {
            if (t == MediaInfo.MediaType.Video) { // 选择视频
                onVideoSelected(data)
                return
            }
        }
    }

    @Subscribe
    fun onSelectPhotoEvent(selectPhotoEvent: SelectPhotoEvent) {
        onPhotosPicked(selectPhotoEvent.photos)
    }

    @Subscribe
    fun onSelectedVideoEvent(selectedVideoEvent: FlagHolder) {
        // A true enabled flag disables the pick button; the next refreshView sets it again from
        // the photo count.
        takeOrSelectPicBtn.isEnabled = !selectedVideoEvent.enabled;
    }

    @Subscribe
    fun onTakePhotoEvent(takePhotoEvent: TakePhotoEvent) {

        try {
            val pro = Properties()
            pro.setProperty("position", positionName)
            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(activity, "14001009", pro)
            val imgPath = takePhotoEvent.path
            Logger.info("InputFaceMainPresent", "img path: " + imgPath)
            // A path already held returns from the whole function, so refreshView is skipped.
            if (selectedPhotos.contains(imgPath)) {
                return
            }
            selectedPhotos.add(imgPath)
        } catch (e: Exception) {
            // After a logged exception the code still falls through to refreshView.
            Logger.logThrowable(e)
        }

        refreshView()
    }

    @Topic(topic = "ImgGalleryImgsAfterDelete")
    fun onImgGalleryWitSelectedImgs(photos: List<String>) {
        try {
            selectedPhotos.clear()

            if (!CollectionUtils.isEmpty(photos)) {
                selectedPhotos.addAll(photos)
            }

            refreshView()
        } catch (e: Throwable) {
            Logger.logThrowable(e)
        }

    }
}
