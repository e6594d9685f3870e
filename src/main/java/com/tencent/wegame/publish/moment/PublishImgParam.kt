/*
 * Image-post request that adds image url, id, size and type lists, all empty by default;
 * buildImgParam leaves them empty and sends the image details inside data.
 */
package com.tencent.wegame.publish.moment

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class PublishImgParam : PublishParam() {

    @SerializedName("image_urls")
    var imgeUrls: MutableList<String> = mutableListOf()

    @SerializedName("image_ids")
    var imgeIds: MutableList<String> = mutableListOf()

    @SerializedName("image_sizes")
    var imageSizes: MutableList<String> = mutableListOf()

    @SerializedName("image_types")
    var imageTypes: MutableList<String> = mutableListOf()

}
