/*
 * Drives the camera and MediaRecorder by hand: start opens and unlocks the back camera, hands it
 * to a recorder writing an MP4 into the cache dir, and starts a ticker that redraws the progress
 * every 100 ms on the main-thread handler. stop is reached from the button, from the ticker at the
 * time limit or from onPause; it ends the recording, then release frees recorder and camera. Only
 * a recording that stopped cleanly is posted, with the launch scene id, before the activity
 * finishes. A non-null recorder is the shared sign that a recording is running.
 */
package com.tencent.wegame.videorecord

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.media.MediaRecorder
import android.os.Bundle
import android.os.SystemClock
import android.view.SurfaceView
import com.tencent.wegame.cloudplayer.R
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.core.util.thread.MainThreadPoster
import com.tencent.wegame.framework.common.file.StorageUtils
import com.tencent.wegame.service.business.cloudvideo.RecordEvent
import com.tencent.wegame.videorecord.view.RecordLayoutHolder
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Records a short video with the back camera (at most MAX_SECONDS): the record button starts and
 * stops it (asking for the camera and microphone first), the ring and the time show how long it runs. The recording is posted as a RecordEvent
 * with the scene id the recorder was launched with.
 */
class VideoRecordActivity : Activity() {

    private lateinit var holder: RecordLayoutHolder
    private var camera: Camera? = null
    private var recorder: MediaRecorder? = null
    private var output: File? = null
    private var startTime = 0L

    /**
     * Reschedules itself while recording; it ends on its own once recorder is null, which release
     * sets inside stop.
     */
    private val ticker = object : Runnable {
        override fun run() {
            if (recorder == null) return
            val elapsed = SystemClock.elapsedRealtime() - startTime
            // Progress is in milliseconds against a maximum of MAX_SECONDS * 1000; the label is
            // minutes:seconds, e.g. 42500 ms shows 00:42.
            holder.setProgress(elapsed.toInt(), String.format("%02d:%02d", elapsed / 60000, elapsed / 1000 % 60))
            // At 60000 ms the recording stops itself, which also posts it and closes the screen.
            if (elapsed >= MAX_SECONDS * 1000L) {
                stop()
            } else {
                MainThreadPoster.getHandler().postDelayed(this, 100)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_record)
        holder = RecordLayoutHolder(findViewById(R.id.record_layout))
        holder.setProgressMax(MAX_SECONDS * 1000)
        // One button toggles: a non-null recorder means a recording is running, so the tap stops
        // it.
        holder.setOnRecordClickListener { if (recorder == null) start() else stop() }
    }

    private fun start() {
        // Asks for whichever of camera and microphone is still missing and returns without
        // recording anything.
        val needed = PERMISSIONS.filter { checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
        if (needed.isNotEmpty()) {
            requestPermissions(needed.toTypedArray(), 1)
            return
        }
        // Named by the current time so each recording gets its own file, e.g. a time of 1000 gives
        // record_1000.mp4.
        val file = File(StorageUtils.getCacheDir(), "record_${System.currentTimeMillis()}.mp4")
        try {
            val camera = Camera.open()
            this.camera = camera
            camera.setPreviewDisplay(findViewById<SurfaceView>(R.id.record_preview).holder)
            camera.startPreview()
            // MediaRecorder.setCamera needs an unlocked camera; release locks it again before
            // freeing it.
            camera.unlock()
            recorder = MediaRecorder().apply {
                // MediaRecorder requires this order: camera and sources, then output format, then
                // encoders and output file, then prepare and start; out of order the calls throw.
                setCamera(camera)
                setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
                setVideoSource(MediaRecorder.VideoSource.CAMERA)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setVideoEncoder(MediaRecorder.VideoEncoder.H264)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(file.absolutePath)
                setPreviewDisplay(findViewById<SurfaceView>(R.id.record_preview).holder.surface)
                prepare()
                start()
            }
        } catch (e: Exception) {
            // Any failure frees whatever was opened and leaves output unset and recorder null, so
            // the next tap tries start again.
            release()
            NetErrorToast.show(e.message ?: "")
            return
        }
        output = file
        // Taken after the recorder has started; both the ticker and stop measure from here.
        startTime = SystemClock.elapsedRealtime()
        holder.startRecording()
        // Runs once now to draw the first progress, then keeps itself going through the handler.
        ticker.run()
    }

    private fun stop() {
        // The duration comes from the clock, not from the file.
        val duration = SystemClock.elapsedRealtime() - startTime
        try {
            recorder?.stop()
        } catch (e: RuntimeException) {
            // Stopped too soon after starting: nothing was recorded.
            output?.delete()
            output = null
        }
        release()
        holder.resetRecordState()
        // A failed stop has nulled output, so nothing is posted and the screen stays open for
        // another try.
        val file = output ?: return
        // The absolute path fills two fields of RecordVideo, next to the measured duration and the
        // file size in bytes from File.length.
        EventBus.getDefault().post(RecordEvent(intent.getStringExtra(EXTRA_SCENE_ID) ?: "",
                RecordEvent.RecordVideo(file.absolutePath, file.absolutePath, duration, file.length(), 0)))
        finish()
    }

    private fun release() {
        // Called on both the failure path and stop, where either object may be null; the recorder
        // goes first because it is using the unlocked camera.
        recorder?.release()
        recorder = null
        camera?.let {
            it.lock()
            it.release()
        }
        camera = null
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen ends a running recording, which then posts it and finishes like a
        // normal stop.
        if (recorder != null) stop()
    }

    companion object {
        private const val EXTRA_SCENE_ID = "scene_id"
        private const val MAX_SECONDS = 60
        private val PERMISSIONS = listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        fun launch(context: Context, sceneId: String) {
            context.startActivity(Intent(context, VideoRecordActivity::class.java).putExtra(EXTRA_SCENE_ID, sceneId))
        }
    }
}
