/*
 * Nests the callback that receives an image batch's path-to-ImageInfo map or an error.
 */
package com.tencent.wegame.publish.upload

interface SendCallback {

    interface ResultCallback {

        fun onSuccess(urls: MutableMap<String, ImageInfo>)

        fun onError(code: Int, msg: String)
    }
}
