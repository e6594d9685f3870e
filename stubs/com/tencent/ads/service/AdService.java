// Stand-in for the video ad SDK (com.tencent.ads, not served): the SDK's ad requests. A request is POSTed
// to the ad service's path ads/request ({ "vid", "adtype", "requestid" }) on a thread of its own;
// the answer (see AdResponse) or the failure (code 111: no answer, 112: an answer it cannot read) goes to
// the load's listener. There is no real ad network: the backend stand-in answers from its data.
package com.tencent.ads.service;

import com.tencent.ads.network.InternetService;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public final class AdService {
    private static final AdService INSTANCE = new AdService();

    private AdLoad current;

    private AdService() {
    }

    public static AdService getInstance() {
        return INSTANCE;
    }

    /** Whether ads may play for this request: an error when not (a request without video), else null. */
    public ErrorCode checkPlayModeForAd(AdRequest request) {
        if (request == null || request.getVid() == null || request.getVid().isEmpty()) {
            return new ErrorCode(113, "no video");
        }
        return null;
    }

    /** Whether the app's ad configuration lets ads play: an error when not, else null. */
    public ErrorCode preCheckAppConfig() {
        return AppAdConfig.getInstance().isAdEnabled() ? null : new ErrorCode(120, "ads are off");
    }

    public synchronized void doRequest(final AdLoad load) {
        current = load;
        final AdRequest request = load.getAdRequest();
        new Thread(() -> {
            AdRequestListener listener = load.getRequestListener();
            String reply;
            try {
                JSONObject body = new JSONObject();
                body.put("vid", request.getVid());
                body.put("adtype", request.getAdType());
                body.put("requestid", request.getRequestId());
                reply = InternetService.post("ads/request", body.toString());
            } catch (IOException | JSONException e) {
                if (listener != null) {
                    listener.onFailed(new ErrorCode(111, e.getMessage()));
                }
                return;
            }
            AdResponse response;
            try {
                response = new AdResponse(new JSONObject(reply));
            } catch (JSONException e) {
                if (listener != null) {
                    listener.onFailed(new ErrorCode(112, e.getMessage()));
                }
                return;
            }
            request.setAdResponse(response);
            if (listener != null) {
                listener.onResponse(response);
            }
        }, "AdRequest").start();
    }

    /** Cancels the load running: its answer is dropped. */
    public synchronized void cancelRequest() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
