// Stand-in for the Tencent LiteAV SDK (com.tencent.rtmp, not served here): the VOD player's settings.
package com.tencent.rtmp;

public class TXVodPlayConfig {
    private String cacheFolderPath;
    private int maxCacheItems;

    /**
     * In this stub the folder and item limit are only stored. The SDK caches played media in that
     * folder, up to that many items.
     */
    public void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public void setMaxCacheItems(int maxItems) {
        maxCacheItems = maxItems;
    }
}
