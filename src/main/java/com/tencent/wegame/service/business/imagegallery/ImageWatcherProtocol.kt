/*
 * Service contract with two calls: one binding a FragmentActivity and one showing a URL list from
 * a given position.
 */
package com.tencent.wegame.service.business.imagegallery

import android.support.v4.app.FragmentActivity
import app.framework.service.BaseServiceProtocol

interface ImageWatcherProtocol : BaseServiceProtocol{
    fun show(position: Int, urlList: List<String>)
    fun initImageWatcher(activity: FragmentActivity)
}
