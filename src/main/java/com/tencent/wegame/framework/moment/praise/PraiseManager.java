/*
 * Shows a praise or unpraise on a moment at once, through listeners registered per moment id. The
 * server request follows after an 800 ms delay, so rapid taps on the same item collapse into one
 * request. With an animator, both the listener update and the delayed request wait until the
 * animation ends. A failed request restores the earlier state and count through the same
 * listeners. While an animation runs or a request awaits its answer, further praise calls are
 * dropped.
 */
package com.tencent.wegame.framework.moment.praise;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tencent.wegame.core.AppContext;
import com.tencent.wegame.core.toast.NetErrorToast;
import com.tencent.wegame.framework.common.app.AppInfo;
import lib.base.framework.util.NetworkUtil;
import com.tencent.wegame.framework.moment.MomentStringResources;

import e.r.a0.log.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 点赞状态管理与上报逻辑
 */
public class PraiseManager {

    private static volatile PraiseManager instance;

    public static final AppLog.TaggedLogger log = new AppLog.TaggedLogger("PraiseManager");

    private PraiseManager() {
        handler = new Handler(Looper.getMainLooper());
    }
    /**
     * 处理UI的Handler
     */
    private Handler handler;

    /**
     * True from animator start until its end callback; praise calls arriving in between are
     * ignored.
     */
    private boolean animating = false;

    /**
     * 最后一次人机交互的动作，也就是当前 view 的最新状态
     */
    private PraiseRunnable pendingRunnable = new PraiseRunnable();

    /**
     * Maps a moment id to its listeners; a listener may appear under many ids, but only once under
     * each.
     */
    private Map<String, List<PraiseListener>> listeners = new HashMap<>();

    private boolean isPraiseRunning() {
        if (pendingRunnable == null) {
            return false;
        }

        // Only the most recent runnable is consulted; it reports running from the start of run
        // until the request callback answers.
        return pendingRunnable.isRunning();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads from each creating one.
     */
    public static PraiseManager getInstance() {
        if (instance == null) {
            synchronized (PraiseManager.class) {
                if (instance == null) {
                    instance = new PraiseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Adding the same listener twice for an id has no effect; an empty id list registers nothing.
     */
    public void register(PraiseListener listener, @NonNull List<String> momentIds) {
        for (String id : momentIds) {
            List<PraiseListener> itemListeners;
            if (listeners.containsKey(id)) {
                itemListeners = listeners.get(id);
            } else {
                itemListeners = new ArrayList<>();
                listeners.put(id, itemListeners);
            }

            if (!itemListeners.contains(listener)) {
                itemListeners.add(listener);

            }
        }
    }

    /**
     * Removes the listener, matched by identity, from every moment id, then drops ids left with no
     * listeners so getListeners returns null for them.
     */
    public void unregister(PraiseListener listener) {
        Iterator<Map.Entry<String, List<PraiseListener>>> it = listeners.entrySet().iterator();
        while (it.hasNext()) {
            List<PraiseListener> itemListeners = it.next().getValue();

            Iterator<PraiseListener> listenerIt = itemListeners.iterator();
            while (listenerIt.hasNext()) {
                if (listenerIt.next() == listener) {
                    listenerIt.remove();
                }
            }

            if (itemListeners.size() == 0) {
                it.remove();
            }
        }
    }

    /**
     * 不需要动画逻辑的点赞
     * @param oldPraise 上次请求的状态，如果请求失败回滚状态 {@link #notifyListeners(boolean, String, String, boolean, int, Map)}
     * @param praiseNum 老点赞数
     */
    public void praise(String momentId
            , String momentType
            , boolean newPraise
            , boolean oldPraise
            , int praiseNum
            , Map<String, Object> extra
            , PraiseRequest request) {
        praise(momentId, momentType, newPraise, oldPraise, praiseNum, extra, request, null);
    }

    /**
     *
     * @param newPraise 新点赞状态
     * @param oldPraise 老点赞状态，如果请求失败回滚状态 {@link #notifyListeners(boolean, String, String, boolean, int, Map)}
     * @param praiseNum 老点赞数
     * @param request 请求接口
     * @param animator 动画回调，如果此回调为空，则不处理动画，也就是点赞样式立马更新，如果此回调有值，则去执行动画回调，动画结束后再更新样式并上报
     */
    public void praise(String momentId
            , String momentType
            , boolean newPraise
            , boolean oldPraise
            , int praiseNum
            , Map<String, Object> extra
            , PraiseRequest request
            , @Nullable PraiseAnimator animator
    ) {
        // Taps during an animation, or while a request awaits its answer, are discarded rather
        // than queued.
        if (animating) {
            log.info("mPraiseAnimating = true, currentPraise = " + newPraise);
            return;
        }

        if (isPraiseRunning()){
            log.info("getPraiseRunning = true, currentPraise = " + newPraise);
            return;
        }

        // 状态不一致时才调整点赞数：点赞 +1，取消点赞 -1
        praiseNum += (newPraise != oldPraise ? 1 : 0) * (oldPraise ? -1 : 1);

        // For the count adjusted just above: with praiseNum 10, praising from unpraised gives 11,
        // unpraising gives 9, and an unchanged state keeps 10. This adjusted count is what
        // listeners see and what a rollback undoes.
        if (animator == null) {
            // Listeners learn of the new state before any request is made, so the UI changes at
            // once, even if the request later fails and rolls back.
            notifyListeners(true, momentId, momentType, newPraise, praiseNum, extra);
            log.info("animatorStart == null, currentPraise = " + newPraise);
            postRunnable(momentId, momentType, newPraise, oldPraise, praiseNum, extra, request, 800);
        } else {
            log.info("animatorStart != null, currentPraise = " + newPraise);
            animating = true;
            int finalPraiseNum = praiseNum;
            animator.start(new AnimationEndCallback() {
                @Override
                public void onAnimationEnd(int newCount, boolean newPraise) {
                    log.info("onAnimationEnd, currentPraise = " + newPraise);
                    // Posting to the main handler puts the notification on the UI thread. It
                    // carries the newPraise the animator reports and the count computed before the
                    // animation started.
                    handler.post(() -> {
                        notifyListeners(true, momentId, momentType, newPraise, finalPraiseNum, extra);
                    });

                    // 动画结束后延迟上报点赞接口
                    postRunnable(momentId, momentType, newPraise, oldPraise, finalPraiseNum, extra, request, 800);

                    // Cleared only when the animator calls back; an animator that never calls back
                    // leaves every later praise call ignored.
                    animating = false;
                }
            }, newPraise, praiseNum);
        }
    }

    private void postRunnable(String momentId
            , String momentType
            , boolean newPraise
            , boolean oldPraise
            , int praiseNum
            , Map<String, Object> extra
            , PraiseRequest request
            , long delayMills) {
        // A request is only needed when the state changed; equal states also leave any earlier
        // queued request in place.
        if (newPraise == oldPraise) {
            log.info("currentPraise == originPraise, currentPraise = " + newPraise);
            return;
        }
        // Replaces the tracked runnable; an earlier one still queued for the same item is removed
        // so only its latest request runs.
        if (TextUtils.equals(momentId, pendingRunnable.momentId) && TextUtils.equals(momentType, pendingRunnable.momentType)
                && Objects.equals(extra, pendingRunnable.extra)) {
            // removeCallbacks matches by instance, so only the tracked runnable is cancelled. A
            // queued runnable for a different item still runs but is no longer tracked by
            // isPraiseRunning.
            handler.removeCallbacks(pendingRunnable);
        }
        pendingRunnable = new PraiseRunnable();
        pendingRunnable.configure(momentId, momentType, newPraise, praiseNum, extra, request);
        // Example: taps at 0 ms and 500 ms on the same item cancel the first runnable, and only
        // the second request is sent, at 1300 ms.
        handler.postDelayed(pendingRunnable, delayMills);
        log.info("postRunnable, currentPraise = " + newPraise);
    }

    private List<PraiseListener> getListeners(String momentId) {
        return listeners.get(momentId);
    }

    /**
     * Ids with no registered listeners are skipped; listeners are called on whatever thread
     * invokes this.
     */
    private void notifyListeners(boolean isSuccess, String momentId, String momentType, boolean isPraise, int count, Map<String, Object> extra) {
        List<PraiseListener> itemListeners = getListeners(momentId);
        if (itemListeners != null) {
            for (PraiseListener listener : itemListeners) {
                listener.onPraiseChanged(isSuccess, momentId, momentType, isPraise, count, extra);
            }
        }
    }

    /**
     * One delayed server request for a moment. It holds the state and count the UI already shows,
     * so a failure can undo them.
     */
    private static class PraiseRunnable implements Runnable {

        private PraiseRequest request;

        private String momentId;
        private String momentType;
        private boolean currentPraise;
        private int count;
        private Map<String, Object> extra;

        private boolean running = false;

        public PraiseRunnable() {
        }

        @Override
        public void run() {
            // Set first so that isPraiseRunning blocks new taps until the callback below clears
            // it.
            running = true;

            log.info("PraiseRunnable, currentPraise = " + currentPraise);
            if (request == null) {
                log.info("PraiseRunnable mRequest == null, currentPraise" + currentPraise);
                return;
            }

            request.request(momentType, currentPraise, extra, new PraiseRequestCallback() {

                @Override
                public void onResultCode(int code) {
                    onResult(code, "");
                }

                @Override
                public void onResult(int code, String msg) {
                    // Any nonzero code is a failure. A toast explains it, using the server message
                    // when the network is up and it is non-empty; then listeners are told to undo.
                    if (code != 0) {
                        if (!NetworkUtil.isNetworkAvailable(AppContext.getApplicationContext())) {
                            NetErrorToast.show(AppInfo.getString(MomentStringResources.praise_manager));
                        } else {
                            if (!TextUtils.isEmpty(msg)) {
                                NetErrorToast.show(msg);
                            } else {
                                NetErrorToast.show(AppInfo.getString(MomentStringResources.share_base_view_controller_1));
                            }
                        }

                        // 回滚状态
                        // 如果当前是true，因为之前点赞失败，点赞时候增加了点赞数，所以需要 -1
                        // 如果是false，取消点赞失败，取消点赞时候减少了点赞数，所以需要 +1
                        int tempNum = count + (currentPraise ? -1 : 1);
                        // Reaches listeners through the singleton, since this static nested class
                        // has no outer instance; isSuccess false marks the update as a rollback.
                        getInstance().notifyListeners(false, momentId, momentType, !currentPraise, tempNum, extra);
                    }
                    log.info("PraiseRunnable onResult code = " + code + ", currentPraise" + currentPraise);

                    // Cleared on success and failure alike, which lets the next praise call
                    // through.
                    running = false;
                }
            });

        }

        private void configure(String momentId
                , String momentType
                , boolean currentPraise
                , int count
                , Map<String, Object> extra
                , PraiseRequest request) {
            this.momentId = momentId;
            this.momentType = momentType;
            this.currentPraise = currentPraise;
            this.count = count;
            this.extra = extra;
            this.request = request;
        }

        private boolean isRunning() {
            return running;
        }
    }
}
