package com.tencent.wegame.videokit.core.view

/**
 * Marks the view a video-on-demand player shows before playback starts (its cover view).
 */
interface VideoOpenCallback
