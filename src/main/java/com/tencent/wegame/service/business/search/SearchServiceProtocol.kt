/*
 * Service contract that adds a search title box to a parent ViewGroup in an activity and returns
 * an EditText.
 */
package com.tencent.wegame.service.business.search

import android.app.Activity
import android.view.ViewGroup
import android.widget.EditText
import app.framework.service.BaseServiceProtocol

interface SearchServiceProtocol : BaseServiceProtocol {
    fun appendSearchTitleBox(activity: Activity, parent: ViewGroup, callback: SearchTitleCallback): EditText
}
