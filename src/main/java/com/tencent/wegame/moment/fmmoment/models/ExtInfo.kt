package com.tencent.wegame.moment.fmmoment.models

import android.support.annotation.Keep

/**
 * What a stream of a video is: its file size, file type (the definition code, e.g. "20"), height
 * and width, all as the service writes them (strings).
 */
@Keep
class ExtInfo(var filesize: String?, var filetype: String?, var height: String?, var width: String?)
