package com.tencent.wegame.service.business.cloudvideo

/**
 * Posted on the greenrobot bus when a recording ends; sceneId is the one the recorder was
 * launched with.
 */
class RecordEvent(val sceneId: String, val recordVideo: RecordVideo?) {

    /**
     * The recorded file: its path, cover picture, duration, byte size and screen orientation.
     */
    class RecordVideo(val videoPath: String, val coverPath: String, val duration: Long, val size: Long, val screenOrientation: Int)
}
