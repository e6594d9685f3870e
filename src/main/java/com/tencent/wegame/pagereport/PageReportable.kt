package com.tencent.wegame.pagereport

import com.tencent.wegame.report.ExposureMode
import java.util.Properties

/**
 * A page whose visits are reported: how (ExposureMode), under which page name and with which extra
 * properties.
 */
interface PageReportable {
    fun getPageType(): ExposureMode

    fun getPageName(): String

    fun getExtraProperties(): Properties
}
