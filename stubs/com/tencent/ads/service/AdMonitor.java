// Stand-in for the video ad SDK (com.tencent.ads, not served): the report of one ad request, sent once
// when its ads end (AdPing.doMonitorPing): the request, its error, the ads shown and how they played.
package com.tencent.ads.service;

import com.tencent.ads.view.ErrorCode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdMonitor {
    /** The trueview (skippable after a while) ad of the request, if it has one. */
    public static class TrueView {
        public boolean isExist;
        public boolean isUserClose;
        public String oid;
        public int adDuration;
        public int playDuration;
    }

    public final TrueView trueView = new TrueView();

    private final List<String> oids = new ArrayList<>();
    private String requestId;
    private Map<String, String> otherInfo;
    private int adType;
    private int tpid;
    private boolean preLoad;
    private boolean isskip;
    private int currentAdIndex;
    private ErrorCode errorCode;
    private long startReqTime;
    private long startFbt;
    private long fbt;
    private AdMediaItemStat[] adQualityArray;

    /** Starts the report of a new request. */
    public synchronized void init() {
        oids.clear();
        errorCode = null;
        isskip = false;
        currentAdIndex = 0;
        startReqTime = System.currentTimeMillis();
        startFbt = 0;
        fbt = 0;
        adQualityArray = null;
    }

    public synchronized void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public synchronized void setOtherInfo(Map<String, String> otherInfo) {
        this.otherInfo = otherInfo;
    }

    public synchronized void setAdType(int adType, boolean isLive) {
        this.adType = adType;
    }

    public synchronized void setTpid(int tpid) {
        this.tpid = tpid;
    }

    public synchronized void setPreLoad(boolean preLoad) {
        this.preLoad = preLoad;
    }

    public synchronized void setStartReqTime(long startReqTime) {
        this.startReqTime = startReqTime;
    }

    /** The ads were handed to the player. */
    public synchronized void setStartFbt() {
        startFbt = System.currentTimeMillis();
    }

    /** The player had the first ad ready: the time since the ads were handed over. */
    public synchronized void setFbt() {
        fbt = startFbt > 0 ? System.currentTimeMillis() - startFbt : 0;
    }

    public synchronized void setIsskip(boolean isskip) {
        this.isskip = isskip;
    }

    public synchronized void setCurrentAdIndex(int currentAdIndex) {
        this.currentAdIndex = currentAdIndex;
    }

    public synchronized void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public synchronized void setAdQualityArray(AdMediaItemStat[] adQualityArray) {
        this.adQualityArray = adQualityArray;
    }

    /** An ad shown ("1" for an empty ad). */
    public synchronized void addOid(String oid) {
        oids.add(oid);
    }

    synchronized JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject()
                .put("requestid", requestId)
                .put("adtype", adType)
                .put("tpid", tpid)
                .put("preload", preLoad)
                .put("isskip", isskip)
                .put("index", currentAdIndex)
                .put("errorcode", errorCode == null ? 0 : errorCode.getCode())
                .put("oids", new JSONArray(oids))
                .put("reqtime", System.currentTimeMillis() - startReqTime)
                .put("fbt", fbt);
        if (otherInfo != null) {
            json.put("info", new JSONObject(otherInfo));
        }
        if (trueView.isExist) {
            json.put("trueview", new JSONObject().put("oid", trueView.oid).put("close", trueView.isUserClose)
                    .put("duration", trueView.adDuration).put("played", trueView.playDuration));
        }
        JSONArray items = new JSONArray();
        if (adQualityArray != null) {
            for (AdMediaItemStat stat : adQualityArray) {
                items.put(stat.toJson());
            }
        }
        return json.put("items", items);
    }
}
