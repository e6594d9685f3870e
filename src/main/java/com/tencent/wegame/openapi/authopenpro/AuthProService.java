package com.tencent.wegame.openapi.authopenpro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.wegame.openapi.OpenApiCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * Project wegame
 *
 */
public interface AuthProService {
    /**
     * 解析跳转过来的intent中error信息
     */
    String parseIntentError(Intent intent);

    /**
     * 解析外链跳转过来的URI中参数错误信息
     */
    String parseUriError(Uri intent);

    /**
     * 返回应用申请的授权域
     */
    List<String> getScopes();

    /**
     * 授权错误回调
     */
    void sendErrorResult(int retCode, String errorMsg, Context context);


    /**
     * 请求授权URI信息
     */
    void fetchAuthInfo(OpenApiCallback callback);


    /**
     * 请求应用信息
     */
    void fetchAppInfo(OpenApiCallback callback);


    /**
     * 请求授权
     */
    void authorize(String userId, String webToken, OpenApiCallback callback);

    /**
     * 跳转外链
     */
    void sendRedirect(String result, Context context);


    /**
     * 返回授权结果
     */
    void sendAuthResult(JSONObject result, Context context);


    /**
     * 是否有登录态
     */
    boolean hasToken();

    /**
     * 校检用户登录态，进行最终授权确认
     */
    void verifyUser(OpenApiCallback callback);

}
