/*
 * Keeps a process-wide listener list and one broadcast receiver on the application context. The
 * receiver is registered when the first listener arrives and unregistered when the list empties.
 * Each broadcast rereads the media stream volume through AudioManager and passes that number to
 * every listener; isMuted reads it the same way on demand.
 */
package com.tencent.wegame.core.volume

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build
import com.tencent.wegame.core.AppContext

/**
 * The device's media volume: whether it is turned all the way down, and the listeners told each
 * time it changes.
 */
object VolumeManager {

    interface VolumeChangeListener {
        fun onVolumeChanged(volume: Int)
    }

    /**
     * Adding the same listener twice keeps two entries, so it is called twice per change until it
     * is removed twice.
     */
    private val listeners = mutableListOf<VolumeChangeListener>()
    private var receiver: BroadcastReceiver? = null

    private fun volume(): Int {
        val audio = AppContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC)
    }

    /** The media volume is at zero. */
    @JvmStatic
    fun isMuted(): Boolean = volume() <= 0

    @JvmStatic
    fun addVolumeListener(listener: VolumeChangeListener) {
        listeners += listener
        if (receiver == null) {
            val changed = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val volume = volume()
                    // Iterates over a copy so a listener may remove itself inside the callback.
                    listeners.toList().forEach { it.onVolumeChanged(volume) }
                }
            }
            val filter = IntentFilter("android.media.VOLUME_CHANGED_ACTION")
            // From API 33, a receiver must declare whether it is exported; older versions take no
            // flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                AppContext.getApplicationContext().registerReceiver(changed, filter, Context.RECEIVER_EXPORTED)
            } else {
                AppContext.getApplicationContext().registerReceiver(changed, filter)
            }
            receiver = changed
        }
    }

    @JvmStatic
    fun removeVolumeListener(listener: VolumeChangeListener) {
        listeners -= listener
        if (listeners.isEmpty()) {
            receiver?.let { AppContext.getApplicationContext().unregisterReceiver(it) }
            receiver = null
        }
    }
}
