/*
 * Builds the semicolon-separated cookie string for requests, combining session values, locale,
 * device details, fields specific to the login type and a hashed device identity. buildCookie
 * calls getDeviceMac and buildCIdentify, which share the cached androidId. cIdentify is computed
 * once and then reused for the life of the process.
 */
package com.tencent.wegame.framework.common.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.wegame.framework.common.app.LanguageManager;
import com.tencent.wegame.service.business.BuildConfigServiceProtocol;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import app.request.log.Logger;
import lib.common.base.util.AppInfoUtils;
import lib.base.core.util.DeviceUtils;
import lib.base.service.core.ServiceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class HttpUtils {

    private static String TAG = "HttpUtils";
    /**
     * Once set, this cached value is returned by every later call, whatever context is passed.
     */
    private static String cIdentify = null;
    private static String androidId = null;

    /**
     * 组成Cookie
     */
    public static String buildCookie(Context ctx, String loginType, String channelNumber) {
        // Each field is appended as name=value; with no escaping, except that machine_type is
        // URL-encoded.
        SessionServiceProtocol service = ServiceManager.getService(SessionServiceProtocol.class);
        String userId = service.userId();
        String userTicket = service.webToken();
        String language = LanguageManager.ensureLocale(ctx).toString();
        String model = Build.MODEL;
        int appVersion = AppInfoUtils.getVersionCode(ctx.getApplicationContext());
        String userAccount = service.userAccount();

        StringBuffer cookbuf = new StringBuffer();
        cookbuf.append("language=").append(language).append(";");
        cookbuf.append("tgp_id=").append(userId).append(";");
        cookbuf.append("tgp_ticket=").append(userTicket).append(";");
        // loginType must not be null, because equals is called on it. WT adds qq and skey when
        // present, WX adds wx and access_token, and FACEBOOK_MOBILE adds fb. Any other value
        // becomes visit, with account added only when it is non-empty.
        if (loginType.equals("WT")) {
            cookbuf.append("platform=").append("qq").append(";");
            cookbuf.append("account=").append(userAccount).append(";");
            String skey = service.qqSKeyString();
            if (!TextUtils.isEmpty(skey)) {
                cookbuf.append("skey=").append(skey).append(";");
            } else {
                Logger.error(TAG, "buildWGTicketCookie skey:" + skey);
            }
        }else if(loginType.equals("WX"))
        {
            cookbuf.append("platform=").append("wx").append(";");
            cookbuf.append("account=").append(userAccount).append(";");
            String token = service.thirdToken();
            cookbuf.append("access_token=").append(token).append(";");
        }else if(loginType.equals("FACEBOOK_MOBILE"))
        {
            cookbuf.append("platform=").append("fb").append(";");
            cookbuf.append("account=").append(userAccount).append(";");
        } else {
            cookbuf.append("platform=").append("visit").append(";");
            if(!TextUtils.isEmpty(userAccount)){
                cookbuf.append("account=").append(userAccount).append(";");
            }
        }
        cookbuf.append("mac=").append(getDeviceMac(ctx)).append(";");
        try {
            // The model is URL-encoded so that spaces or semicolons cannot break the cookie. UTF-8
            // is always supported, so the catch is not reached in practice.
            cookbuf.append("machine_type=").append(URLEncoder.encode(TextUtils.isEmpty(model) ? "" : model, "UTF-8")).append(";");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (channelNumber == null) {
            channelNumber = "android";
        }
        /**
         * 渠道号
         */
        cookbuf.append("channel_number=").append(channelNumber).append(";");
        /**
         * 应用版本
         */
        cookbuf.append("app_version=").append(appVersion).append(";");

        BuildConfigServiceProtocol build = ServiceManager.getService(BuildConfigServiceProtocol.class);
        // These defaults are sent as client_type=0 and an empty appid when no build config service
        // is registered.
        int clientType = 0;
        String appid = "";
        if(build != null) {
            clientType = build.getClientType();
            appid = build.getAppId();
        }
        cookbuf.append("client_type=").append(clientType).append(";");
        cookbuf.append("appid=").append(appid).append(";");

        cookbuf.append("cIdentify=").append(buildCIdentify(ctx)).append(";");

        return cookbuf.toString();
    }

    public static String buildCIdentify(Context ctx) {
        if (cIdentify != null) {
            return cIdentify;
        }

        if (androidId == null) {
            // androidId is cached here and also reused by getDeviceMac.
            androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        String mac = DeviceUtils.getMacAddress(ctx);
        // The seven values are joined with "$_$" and MD5-hashed. If md5Hex returns null, cIdentify
        // stays null and the next call computes it again.
        cIdentify = md5Hex(TextUtils.join("$_$", Arrays.asList(
                androidId,
                mac,
                Build.BRAND,
                Build.MODEL,
                Build.BOARD,
                Build.BOOTLOADER,
                Build.VERSION.INCREMENTAL)));

        return cIdentify;
    }

    /**
     * 获取mac地址, 取不到时使用android_id
     */
    public static String getDeviceMac(Context ctx) {
        // A null context yields null instead of an address.
        if (ctx == null) {
            return null;
        }

        String macAddr = DeviceUtils.getMacAddress(ctx.getApplicationContext());
        // When no MAC address is available, the Android ID is used in its place.
        if (macAddr == null) {
            if (androidId == null) {
                androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            macAddr = androidId;
        }

        return macAddr;
    }

    /**
     * Returns a 32-character lowercase hex digest, or null for null or empty input or when no MD5
     * implementation is available.
     */
    private static String md5Hex(String source) {
        if (source == null || source.length() == 0) {
            return null;
        }

        byte[] bytes = null;

        try {
            MessageDigest md = MessageDigest.getInstance("md5");
            Charset charset = Charset.defaultCharset();
            byte[] source_bytes = source.getBytes(charset);
            bytes = md.digest(source_bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        if (bytes == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking turns the signed byte into the range 0 to 255. For example, byte -16 becomes
            // 240, which prints as "f0".
            int data = b & 0xFF;
            if (data < 0x10) { //一位的data转化为两位的16进制.
                sb.append("0");
            }
            sb.append(Integer.toHexString(data));
        }

        return sb.toString();
    }
}
