/*
 * Routes named events from React Native code to native handlers. Both onEvent overloads feed
 * dispatch, which maps the event name to an ActionType and calls one handler, and answers unknown
 * names with an error callback. The handlers use the activity field inherited from
 * EventDispatcher, so setActivity must have run before events arrive; only Launch and Finish check
 * it for null. SetQRUrl and Share reach the visible WGRNFragment through findWGRNFragment,
 * SetQRUrl keeps downloaded QR image paths in the default MMKV store keyed by URL, and Share and
 * Finish both use openPoster to route to the poster page.
 */
package com.tencent.framework_rn;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.tencent.mmkv.MMKV;
import com.tencent.rn.container.event.EventDispatcher;
import com.tencent.rn.mischneider.EventCallback;
import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.core.net.download.DownloadCallback;
import com.tencent.wegame.core.net.download.DownloadTask;
import com.tencent.wegame.core.net.download.Downloader;
import com.tencent.wegame.eventbus.EventBus;
import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.framework.common.util.HttpUtils;
import app.request.log.Logger;
import e.r.a0.log.AppLog;
import lib.common.base.util.AppInfoUtils;
import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class WGEventDispatcher extends EventDispatcher {
    @Override
    public void onEvent(String event, ReadableMap map) {
        // The callback-less overload passes null, so handlers that guard with callback != null
        // send no reply at all.
        dispatch(event, map, null);
    }

    @Override
    public void onEvent(String event, ReadableMap map, EventCallback callback) {
        dispatch(event, map, callback);
    }

    @Override
    public void setActivity(FragmentActivity activity) {
        super.setActivity(activity);
    }

    private void dispatch(String event, ReadableMap map, EventCallback callback) {
        // A null or unmatched name yields NONE, which reaches the default branch.
        ActionType actionType = ActionType.fromLabel(event);
        switch (actionType) {
            case GET_USER_INFO:
                getUserInfo(callback);
                break;
            case FINISH:
                finishActivity(map);
                break;
            case LAUNCH:
                launchApp(map);
                break;
            case SET_QR_URL:
                setQrUrl(map);
                break;
            case SHARE:
                share(map);
                break;
            case VERSION:
                getVersion(callback);
                break;
            default:
                if (callback != null) {
                    // Unknown events report failure with an empty message; without a callback they
                    // are dropped silently.
                    callback.onError("");
                }
                break;
        }
    }

    /**
     * Depth-first search for the first added, visible WGRNFragment, descending into the child
     * manager of each visible non-matching fragment; hidden or detached fragments and their
     * subtrees are skipped. The result is either a WGRNFragment or null, which the callers' casts
     * rely on.
     */
    private Fragment findWGRNFragment(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        if (fragments.size() == 0) {
            return null;
        }

        Fragment fragment = null;
        for (Fragment frag : fragments) {
            if (frag == null || !frag.isAdded() || !frag.isVisible()) {
                continue;
            }

            if (frag instanceof WGRNFragment) {
                fragment = frag;
                break;
            } else {
                // The recursive result overwrites fragment each time, so a miss in one subtree
                // resets it to null and the loop continues with the next sibling.
                fragment = findWGRNFragment(frag.getChildFragmentManager());
                if (fragment instanceof WGRNFragment) {
                    break;
                }
            }
        }
        return fragment;
    }

    private void getUserInfo(EventCallback callback) {
        JSONObject result = new JSONObject();
        try {
            String identify = CoreContext.getWGAuthManager().getUserId();
            // A null auth type falls back to "visit" when building the cookie.
            String authType = CoreContext.getWGAuthManager().getAuthType() == null ? "visit" : CoreContext.getWGAuthManager().getAuthType().toString();
            String cookie = HttpUtils.buildCookie(activity, authType, identify);
            result.put("cookie", cookie);
        } catch (Exception e) {
            Logger.debug("WGEventDispatcher", e.getMessage());
        }

        if (callback != null) {
            callback.onSuccess(result.toString());
        }
    }

    private void launchApp(ReadableMap map) {
        if (!map.hasKey("scheme")) {
            AppLog.error("WGEventDispatcher", "map doesn't have key 'scheme' ");
            return;
        }

        String scheme = map.getString("scheme");
        if (TextUtils.isEmpty(scheme)) {
            AppLog.error("WGEventDispatcher", "scheme is empty");
            return;
        }

        if (activity == null) {
            AppLog.error("WGEventDispatcher", "activity is null");
            return;
        }

        // The scheme string is passed to the app router unchanged.
        AppRouter.getInstance().open(activity, scheme);
    }

    private void setQrUrl(ReadableMap map) {
        if (!map.hasKey("url")) {
            Logger.error("WGEventDispatcher", "map doesn't have key 'scheme' ");
            return;
        }

        String path = map.getString("url");
        if (TextUtils.isEmpty(path)) {
            Logger.error("WGEventDispatcher", "path is empty");
            return;
        }

        // Without a visible WGRNFragment there is nowhere to show the QR code, so nothing is
        // downloaded.
        WGRNFragment fragment = (WGRNFragment) findWGRNFragment(activity.getSupportFragmentManager());
        if (fragment == null) {
            return;
        }

        // MMKV maps the URL to the local path of an earlier download; if that file has since been
        // deleted, the code falls through and downloads again.
        String cachePath = MMKV.defaultMMKV().decodeString(path);
        if (!TextUtils.isEmpty(cachePath)) {
            File file = new File(cachePath);
            if (file.exists()) {
                fragment.setQrCodePath(cachePath);
                return;
            }
        }
        // Each download gets a new timestamped PNG in the app cache dir; earlier files are reused
        // only through the MMKV mapping above.
        File cacheFile = new File(activity.getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".png");
        Downloader.Provider.get(activity, null).download(DownloadTask.Factory.create(path, cacheFile, false), new DownloadCallback() {
            @Override
            public void onComplete(DownloadTask result, boolean specEmpty, boolean useDefault) {
                // The path is cached and applied only when specEmpty is true; otherwise the
                // fragment keeps its current QR path and nothing is stored.
                if (specEmpty) {
                    MMKV.defaultMMKV().encode(path, cacheFile.getAbsolutePath());
                    fragment.setQrCodePath(cacheFile.getAbsolutePath());
                }
            }
        });
    }

    private void share(ReadableMap map) {
        if (!map.hasKey("type")) {
            // Without a type the fragment's share panel is shown, with game_id as a string or ""
            // when the key is absent.
            WGRNFragment fragment = (WGRNFragment) findWGRNFragment(activity.getSupportFragmentManager());
            if (fragment != null) {
                if (map.hasKey("game_id")){
                    fragment.showShare(String.valueOf(map.getInt("game_id")));
                }else{
                    fragment.showShare("");
                }
            }
        } else {
            try {
                String type = map.getString("type");
                // A missing or null type makes this call throw, which the catch below logs and
                // swallows.
                if (type.equals("pop_window")) {
                    int gameId = -1;
                    if (map.hasKey("game_id"))
                        gameId = map.getInt("game_id");
                    // Posts MENU_CLICK with the game id, or -1 when game_id is absent.
                    EventBus.getInstance().post("MENU_CLICK", gameId);
                } else if (type.equals("poster")) {
                    // The ternary mixes an int and a String, so String.valueOf turns game_id 12
                    // into "12" and a missing key into "".
                    openPoster(map.getString("poster"),map.getString("backgroundUrl"),String.valueOf(  map.hasKey("game_id") ?map.getInt("game_id"):""));
                }
            } catch (Exception e) {
                Logger.debug("WGEventDispatcher", e.getMessage());
            }
        }

    }

    private void finishActivity(ReadableMap map) {
        if (activity == null) {
            Logger.error("WGEventDispatcher", "activity is null");
            return;
        }

        try {
            // An empty map finishes without setting a result. A map with both poster and
            // backgroundUrl opens the poster page; any other non-empty map is returned to the
            // caller as RESULT_OK extras.
            if (map.toHashMap().size() != 0) {
                if (map.hasKey("poster") && map.hasKey("backgroundUrl")) {
                    openPoster(map.getString("poster"), map.getString("backgroundUrl"),String.valueOf(  map.hasKey("game_id") ?map.getInt("game_id"):""));
                } else {
                    Intent intent = new Intent();
                    intent.putExtras(Arguments.toBundle(map));
                    activity.setResult(Activity.RESULT_OK, intent);
                }
            }
        } catch (Exception e) {
            Logger.debug("WGEventDispatcher", e.getMessage());
        }

        // Reached on every path past the null check, including after an exception in the try
        // block.
        activity.finish();
    }

    private void getVersion(EventCallback callback) {
        String versionName = AppInfoUtils.getVersionName(activity.getApplicationContext());
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("ver", versionName);
        // Both ver and app_ver carry the same version name; the other fields are fixed values.
        writableMap.putString("app_ver", versionName);
        writableMap.putString("platform", "android");
        writableMap.putString("app", "wegame");
        writableMap.putString("rn_ver", "4");
        if (callback != null) {
            callback.onSuccess(writableMap);
        }
    }

    /**
     * Labels are exact, case-sensitive event names compared with TextUtils.equals; NONE's empty
     * label means an empty event name also resolves to NONE.
     */
    public enum ActionType {
        NONE(""),
        GET_USER_INFO("GetWGUserInfo"),
        FINISH("Finish"),
        LAUNCH("Launch"),
        SET_QR_URL("SetQRUrl"),
        SHARE("Share"),
        VERSION("Version");

        private String label;

        ActionType(String label) {
            this.label = label;
        }

        /**
         * Linear scan over all constants; a null label matches none of them and returns NONE.
         */
        public static ActionType fromLabel(String label) {
            for (ActionType action : values()) {
                if (TextUtils.equals(label, action.label)) {
                    return action;
                }
            }
            return NONE;
        }
    }

    /**
     * Builds a URI of the form
     * <app_page_scheme>://share/poster?poster=…&game_id=…&backgroundUrl=…, with Uri.Builder
     * encoding each query value, and opens it through the app router.
     */
    private void openPoster(String poster,String backgroundUrl, String gameId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(activity.getResources().getString(R.string.app_page_scheme))
                .authority("share")
                .path("/poster")
                .appendQueryParameter("poster", poster)
                .appendQueryParameter("game_id", gameId )
                .appendQueryParameter("backgroundUrl",backgroundUrl)
                .build();
        AppRouter.getInstance().open(activity, builder.toString());
    }
}
