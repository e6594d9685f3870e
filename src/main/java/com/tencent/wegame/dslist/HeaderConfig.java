/*
 * Pairs a header handler class with its arguments and carries both through a Parcel, writing the
 * class as Serializable and then the Bundle, the order the Parcel constructor reads them back.
 */
package com.tencent.wegame.dslist;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A header of a DS list: the handler class that makes and loads it, and its own arguments.
 */
public class HeaderConfig implements Parcelable {
    public final Class<? extends HeaderHandler> handlerClass;
    public final Bundle arguments;

    public HeaderConfig(Class<? extends HeaderHandler> handlerClass, Bundle arguments) {
        this.handlerClass = handlerClass;
        // A null argument becomes an empty Bundle, so arguments is never null.
        this.arguments = arguments != null ? arguments : new Bundle();
    }

    @SuppressWarnings("unchecked")
    protected HeaderConfig(Parcel in) {
        handlerClass = (Class<? extends HeaderHandler>) in.readSerializable();
        // A missing Bundle also becomes empty.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        arguments = bundle != null ? bundle : new Bundle();
    }

    public HeaderHandler createHandler() {
        // Each call builds a new handler through DSUtils.newInstance.
        return DSUtils.newInstance(handlerClass);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(handlerClass);
        dest.writeBundle(arguments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HeaderConfig> CREATOR = new Creator<HeaderConfig>() {
        @Override
        public HeaderConfig createFromParcel(Parcel in) {
            return new HeaderConfig(in);
        }

        @Override
        public HeaderConfig[] newArray(int size) {
            return new HeaderConfig[size];
        }
    };
}
