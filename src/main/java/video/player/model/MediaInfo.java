/*
 * Describes one video (title, duration, live and DRM flags, URL prefix, cover URL and a two-level
 * map of stream URLs) and can travel in a Parcel. writeToParcel and the Parcel constructor must
 * handle fields in the same order, and CREATOR rebuilds through that constructor. getDefinitionUrl
 * finds a URL by definition key, then format key, returning an empty string on a miss. A static
 * name table, filled once by initDefinitionNames, is shared by all instances.
 */
package video.player.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * a description of a video
 */
public class MediaInfo implements Parcelable, Cloneable {
    public String title = "";
    public long duration = 0;
    public boolean isLive = false;
    public boolean isDrm = false;
    public String urlPrefix;
    public String coverUrl;
    /**
     * The outer key is a definition and the inner key a format; LinkedHashMap keeps insertion
     * order and is Serializable, which writeSerializable needs.
     */
    public LinkedHashMap<String, LinkedHashMap<String, String>> streamUrls;

    private static final HashMap<String, String> definitionNames = new HashMap<String, String>();

    public static void initDefinitionNames(String non, String msd, String sd, String hd, String shd, String fhd) {
        // Only the first call, while the table is empty, stores names; later calls change nothing,
        // even if the first passed nulls.
        if (definitionNames.isEmpty()) {
            definitionNames.put("non", non);
            definitionNames.put("msd", msd);
            definitionNames.put("sd", sd);
            definitionNames.put("hd", hd);
            definitionNames.put("shd", shd);
            definitionNames.put("fhd", fhd);
        }
    }

    public MediaInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeLong(this.duration);
        // Each boolean takes one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.isLive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDrm ? (byte) 1 : (byte) 0);
        dest.writeString(this.urlPrefix);
        dest.writeString(this.coverUrl);
        dest.writeSerializable(this.streamUrls);
    }

    /**
     * Reads must follow the exact write order; a mismatch shifts every later field.
     */
    protected MediaInfo(Parcel in) {
        this.title = in.readString();
        this.duration = in.readLong();
        this.isLive = in.readByte() != 0;
        this.isDrm = in.readByte() != 0;
        this.urlPrefix = in.readString();
        this.coverUrl = in.readString();
        this.streamUrls = (LinkedHashMap<String, LinkedHashMap<String, String>>) in.readSerializable();
    }

    public static final Parcelable.Creator<MediaInfo> CREATOR = new Parcelable.Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel source) {
            return new MediaInfo(source);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    /**
     * With streamUrls {"hd": {"mp4": "u"}}, ("hd", "mp4") returns "u" and ("hd", "m3u8") returns
     * ""; a format key mapped to null passes containsKey and returns null.
     */
    public String getDefinitionUrl(String definition, String format) {

        if (TextUtils.isEmpty(definition) || TextUtils.isEmpty(format)) {
            return "";
        }

        if (this.streamUrls == null) {
            return "";
        }

        LinkedHashMap<String, String> mediaStream = this.streamUrls.get(definition);
        if (mediaStream == null) {
            return "";
        }

        if (!mediaStream.containsKey(format)) {
            return "";
        }

        return mediaStream.get(format);
    }
}
