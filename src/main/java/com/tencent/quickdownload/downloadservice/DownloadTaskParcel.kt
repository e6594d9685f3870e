package com.tencent.quickdownload.downloadservice

import android.os.Parcel
import android.os.Parcelable

/**
 * A quick download handed to [NotificationIntentService] in its intent's "data" extra: the file's
 * url, the folder and file name to save it as, and the title its notification shows.
 */
class DownloadTaskParcel(val url: String, val savePath: String, val fileName: String, val title: String) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(savePath)
        dest.writeString(fileName)
        dest.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DownloadTaskParcel> {
            override fun createFromParcel(source: Parcel): DownloadTaskParcel {
                return DownloadTaskParcel(source.readString() ?: "", source.readString() ?: "",
                        source.readString() ?: "", source.readString() ?: "")
            }

            override fun newArray(size: Int): Array<DownloadTaskParcel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
