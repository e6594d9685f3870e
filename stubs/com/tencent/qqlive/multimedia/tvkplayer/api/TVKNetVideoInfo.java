// Stand-in for the Tencent Video TVK player SDK (com.tencent.qqlive.multimedia, no public artifact): what the video service tells about an opened video.
package com.tencent.qqlive.multimedia.tvkplayer.api;

import java.util.ArrayList;

public class TVKNetVideoInfo {

    /**
     * One definition (quality) of the video: its key (such as "hd"), its shown name and whether
     * it needs a VIP account.
     */
    public static class DefnInfo {
        private String defn;
        private String defnName;
        private boolean vip;

        public DefnInfo(String defn, String defnName, boolean vip) {
            this.defn = defn;
            this.defnName = defnName;
            this.vip = vip;
        }

        public String getDefn() {
            return defn;
        }

        public String getDefnName() {
            return defnName;
        }

        public void setDefnName(String defnName) {
            this.defnName = defnName;
        }

        public boolean isVip() {
            return vip;
        }
    }

    private String title;
    private DefnInfo curDefinition;
    private ArrayList<DefnInfo> definitionList;
    private int exem;
    /** seconds */
    private long duration;
    /** bytes */
    private long fileSize;

    public TVKNetVideoInfo(String title, DefnInfo curDefinition, ArrayList<DefnInfo> definitionList,
                           int exem, long duration, long fileSize) {
        this.title = title;
        this.curDefinition = curDefinition;
        this.definitionList = definitionList;
        this.exem = exem;
        this.duration = duration;
        this.fileSize = fileSize;
    }

    public String getTitle() {
        return title;
    }

    public DefnInfo getCurDefinition() {
        return curDefinition;
    }

    public ArrayList<DefnInfo> getDefinitionList() {
        return definitionList;
    }

    public int getExem() {
        return exem;
    }

    public long getDuration() {
        return duration;
    }

    public long getFileSize() {
        return fileSize;
    }
}
