package com.tencent.wegame.moment.util

import android.text.TextUtils

class UrlUtils {
    companion object {

        /**
         * 增加https前缀
         */
        fun addHttpsPrefix(url:String?):String?{
            // Null and empty input come back unchanged, so the result stays nullable.
            if (TextUtils.isEmpty(url)){
                return url
            }else if (!url!!.startsWith("http://") && !url.startsWith("https://")){
                return "https://"+url
            }else{
                return url
            }
        }
    }
}
