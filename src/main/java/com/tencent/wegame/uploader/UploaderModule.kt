package com.tencent.wegame.uploader

import android.content.Context
import lib.base.module.api.ModuleInterface

class UploaderModule : ModuleInterface {

    /**
     * No FileUploaderServiceProtocol implementation is registered yet: uploads go to a server
     * outside this app, so until one is written a look-up of the uploader finds none.
     */
    override fun init(context: Context) {
    }
}
