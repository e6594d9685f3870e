// Stand-in for the video ad SDK (com.tencent.ads, not served): the SDK's HTTP calls to the ad service
// (AdSetting.getServer()).
package com.tencent.ads.network;

import android.net.Uri;

import com.tencent.ads.utility.AdSetting;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class InternetService {
    private static final int TIMEOUT_MS = 10000;

    private InternetService() {
    }

    /** url with the parameters and the request id added to its query (encoded when encode is true). */
    public static String createUrl(String url, Map<String, String> params, boolean encode, String requestId) {
        StringBuilder link = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                link.append(separator).append(param.getKey()).append('=')
                        .append(encode ? Uri.encode(param.getValue()) : param.getValue());
                separator = '&';
            }
        }
        if (requestId != null) {
            link.append(separator).append("requestid=").append(encode ? Uri.encode(requestId) : requestId);
        }
        return link.toString();
    }

    /** POSTs the body (JSON) to the ad service's path and answers the reply; throws when there is none. */
    public static String post(String path, String body) throws IOException {
        String server = AdSetting.getServer();
        if (server == null) {
            throw new IOException("no ad service set (-Dwegame.backend)");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server + "/" + path).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(path + ": HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
                return new String(reply.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
