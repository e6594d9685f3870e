/*
 * Holds the fields shared by all topic tabs and their parcel form, plus the single type adapter
 * factory that picks a tab's subtype from its type field. Subtypes write the base fields through
 * super.writeToParcel, then read them back with readFromParcel in the same order before their own.
 * A tab read as the base class reports no page, and asking it for one throws.
 */
package com.tencent.wegame.gametopic.protocol

import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.Keep
import android.support.v4.app.Fragment
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.main.feeds.FeedTypeAdapterFactory

/**
 * Base of the tabs of a game topic page. The app's Gson reads each tab as the subtype named by its
 * "type" field; subtypes are added with getAdapter().registerSubtype(subtype, label) and build the
 * tab's page. A tab of a type with no registered subtype is read as this class and has no page.
 */
@Keep
open class TopicTabBaseBean : Parcelable {

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("name")
    var name: String = ""

    @SerializedName("type")
    var type: Int = 0

    /**
     * Whether this tab has a page: true for the registered subtypes, which override
     * buildTabFragment().
     */
    open fun hasPage(): Boolean = false

    /**
     * The page shown under this tab. Only tabs with hasPage() have one.
     */
    open fun buildTabFragment(): Fragment {
        throw IllegalStateException("topic tab type $type has no page")
    }

    /**
     * A page that wraps the tab page, for tabs that have one; the host falls back to
     * buildTabFragment() when this is null.
     */
    open fun buildTabWrapperFragment(): Fragment? = null

    /**
     * The order is id, name, type, and readFromParcel must read in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeInt(type)
    }

    /**
     * Reads what writeToParcel wrote, for the subtypes' CREATOR.
     */
    protected fun readFromParcel(source: Parcel) {
        id = source.readLong()
        // A null string read back becomes an empty name, which keeps name non-null.
        name = source.readString() ?: ""
        type = source.readInt()
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TopicTabBaseBean> {
            override fun createFromParcel(source: Parcel): TopicTabBaseBean {
                // Rebuilds a base tab only. A subtype written to a parcel must be read with its
                // own CREATOR to get its extra field.
                return TopicTabBaseBean().apply { readFromParcel(source) }
            }

            override fun newArray(size: Int): Array<TopicTabBaseBean?> = arrayOfNulls(size)
        }

        /**
         * Created once; the subtypes registered on it apply to every Gson that uses it.
         */
        private val adapter = FeedTypeAdapterFactory.of(TopicTabBaseBean::class.java, "type")

        /**
         * The type adapter factory to register with the app's Gson (CoreContext.getAdapterRegistry()).
         */
        @JvmStatic
        fun getAdapter(): FeedTypeAdapterFactory<TopicTabBaseBean> {
            return adapter
        }
    }
}
