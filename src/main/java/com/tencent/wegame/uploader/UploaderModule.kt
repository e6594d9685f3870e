/*
 * A module startup hook that registers a FileUploaderService instance in the ServiceManager under
 * the FileUploaderServiceProtocol key. Other modules then reach the uploader through that
 * protocol, not the class.
 */
package com.tencent.wegame.uploader

import android.content.Context
import com.tencent.wegamex.service.business.FileUploaderServiceProtocol
import lib.base.module.api.ModuleInterface
import lib.base.service.core.ServiceManager

class UploaderModule : ModuleInterface {

    /**
     * Registers the uploader (FileUploaderService): pictures go to the object store whose place the
     * backend's upload signature gives.
     */
    override fun init(context: Context) {
        ServiceManager.getInstance().register(FileUploaderServiceProtocol::class.java, FileUploaderService())
    }
}
