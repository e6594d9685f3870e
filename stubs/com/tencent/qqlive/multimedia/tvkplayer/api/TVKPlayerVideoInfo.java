// Stand-in for the Tencent Video TVK player SDK (com.tencent.qqlive.multimedia, no public artifact): what to open: the play type (1 live, 2 VOD, 3 offline, 4 local, 5 URL) and the video and cover ids.
package com.tencent.qqlive.multimedia.tvkplayer.api;

public class TVKPlayerVideoInfo {
    private int playType;
    private String vid;
    private String cid;

    public TVKPlayerVideoInfo() {
    }

    public TVKPlayerVideoInfo(int playType, String vid, String cid) {
        this.playType = playType;
        this.vid = vid;
        this.cid = cid;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
