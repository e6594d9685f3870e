/*
 * Builds a JSON body from the config, the package name and the device's OS version and model, and
 * sends it once per init call. The call is asynchronous, and its outcome is only logged, with no
 * retry.
 */
package lib.common.base.report.access;

import android.content.Context;
import android.os.Build;

import com.google.gson.JsonObject;
import com.tencent.wegame.core.AccessReportConfig;

import java.io.IOException;

import e.r.a0.log.AppLog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Reports the app's access (its start) once it is initialised: who, which version, on what device
 * and when, POSTed as JSON to the config's report address.
 */
public final class AccessReporter {
    private static final String TAG = "AccessReporter";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final AccessReporter INSTANCE = new AccessReporter();

    /**
     * One client serves every report, so all reports share its connection pool and threads.
     */
    private final OkHttpClient client = new OkHttpClient();

    private AccessReporter() {
    }

    public static AccessReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AccessReportConfig config) {
        if (config.reportUrl == null) {
            AppLog.warn(TAG, "no report address, the access is not reported");
            return;
        }
        JsonObject report = new JsonObject();
        report.addProperty("user_id", config.userId());
        report.addProperty("package", context.getPackageName());
        report.addProperty("version_name", config.versionName);
        report.addProperty("version_code", config.versionCode);
        report.addProperty("platform", "android");
        report.addProperty("os_version", Build.VERSION.RELEASE);
        report.addProperty("model", Build.MODEL);
        // Seconds, not milliseconds: integer division truncates, so 2,500 ms gives 2.
        report.addProperty("time", System.currentTimeMillis() / 1000);
        Request request = new Request.Builder().url(config.reportUrl).post(RequestBody.create(JSON, report.toString())).build();
        // enqueue runs the call on OkHttp's dispatcher threads, so init returns at once and both
        // callbacks run off the calling thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLog.warn(TAG, "access report failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                AppLog.info(TAG, "access reported: " + response.code());
                // Closing the response releases its connection; the body is never read, and only
                // the status code is logged.
                response.close();
            }
        });
    }
}
