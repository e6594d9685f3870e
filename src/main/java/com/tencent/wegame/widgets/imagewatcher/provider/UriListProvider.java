/*
 * A thin wrapper that gives the watcher a page count and a lookup by position over a list of uris.
 */
package com.tencent.wegame.widgets.imagewatcher.provider;

import android.net.Uri;

import java.util.List;

/**
 * The images the watcher pages through, in page order.
 */
public class UriListProvider {
    /**
     * Kept by reference, not copied, so later changes to the caller's list show up in the count
     * and lookups.
     */
    private final List<Uri> uriList;

    public UriListProvider(List<Uri> uriList) {
        this.uriList = uriList;
    }

    public int getCount() {
        return uriList.size();
    }

    /**
     * Positions run from 0 to getCount() - 1; any other position throws, as List.get does.
     */
    public Uri get(int position) {
        return uriList.get(position);
    }
}
