/*
 * Groups the launch-info request with two helpers around LaunchData. RequestLaunchInfo sends a
 * network-only request and reduces its result to one of two callback calls. BuildProperties packs
 * the newest and installed version codes for reporting, and hasNewVersion compares them.
 */
package com.tencent.bootuphelper.logic;

import android.content.Context;

import com.tencent.bootuphelper.protocol.GameNewVersionInfoService;
import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.core.ProtocolType;

import java.util.Properties;

import app.base.common.util.PackageUtils;
import app.request.NetworkRequestHelper;
import app.request.ResponseCallback;
import app.request.policy.CachePolicy;
import retrofit2.Call;

/**
 * Fetches the launch info of the game and compares it with the installed game.
 */
public class CleanReporter {

    public interface LaunchInfoCallback {
        void onSuccess(LaunchData data);

        void onFailure(int code, String errorMsg);
    }

    private static final CleanReporter INSTANCE = new CleanReporter();

    public static CleanReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Requests the newest version's launch data; a response without it is a failure.
     */
    public void requestLaunchInfo(LaunchInfoCallback callback) {
        // A new call is built each time from the game-helper protocol's Retrofit service, with a
        // default request body.
        Call<GameNewVersionInfoService.GameBizversionTopRsp> call = CoreContext.getProtocol(
                ProtocolType.ProtocolTarget.GAME_HELPER)
                .create(GameNewVersionInfoService.class)
                .getTopBizVersion(new GameNewVersionInfoService.GameBizversionTopRequestBody());
        // NetworkOnly with no class or key, so nothing is read from or written to the cache.
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly,
                new ResponseCallback<GameNewVersionInfoService.GameBizversionTopRsp>() {
                    @Override
                    public void onSuccess(Call<GameNewVersionInfoService.GameBizversionTopRsp> call,
                                          GameNewVersionInfoService.GameBizversionTopRsp data) {
                        if (data == null || data.version == null) {
                            // A null body reports -1 and "empty response". A body without a
                            // version reports the server's own result and errmsg.
                            callback.onFailure(data == null ? -1 : data.getResult(),
                                    data == null ? "empty response" : data.getErrmsg());
                            return;
                        }
                        callback.onSuccess(data.version);
                    }

                    @Override
                    public void onFailure(Call<GameNewVersionInfoService.GameBizversionTopRsp> call,
                                          int code, String msg, Throwable t) {
                        // HTTP and transport failures pass straight through: the HTTP status, or
                        // -1 when no response arrived, with the helper's message.
                        callback.onFailure(code, msg);
                    }
                });
    }

    /**
     * Report properties of the game's versions; null without launch data.
     */
    public static Properties buildProperties(Context context, LaunchData data) {
        if (data == null) {
            return null;
        }
        Properties props = new Properties();
        // A null package is stored as an empty string, because Properties is a Hashtable and
        // rejects null values.
        props.put("pkg", data.pkg == null ? "" : data.pkg);
        props.put("versionCode", data.versionCode);
        props.put("installedVersionCode", PackageUtils.getVersionCode(context, data.pkg));
        return props;
    }

    /**
     * True when the newest version is above the installed one (or the game is not installed).
     */
    public static boolean hasNewVersion(Context context, LaunchData data) {
        // Null data means no new version. The comparison is strict, so an equal installed code is
        // not new.
        return data != null && data.versionCode > PackageUtils.getVersionCode(context, data.pkg);
    }
}
