// Stand-in for the Tencent LiteAV SDK (com.tencent.rtmp, not served here): one bitrate of an HLS stream.
package com.tencent.rtmp;

public class TXBitrateItem implements Comparable<TXBitrateItem> {
    public int index;
    public int bitrate;

    /**
     * Orders by bitrate, lowest first.
     */
    @Override
    public int compareTo(TXBitrateItem other) {
        return Integer.compare(bitrate, other.bitrate);
    }
}
