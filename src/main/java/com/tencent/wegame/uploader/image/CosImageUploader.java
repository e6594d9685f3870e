/*
 * Uploads one local image to cloud object storage in two network stages. upload first asks the
 * GAME_HELPER protocol for a signing response keyed by the numeric app id. Only a good response
 * leads to building a CosXmlService with the temporary session credentials it carries and starting
 * a TransferManager upload. The file, object key and callback are fixed at construction, so an
 * instance describes a single file. Outcomes flow back through UploadCallback: reportProgress
 * while bytes move, then reportSuccess with the access URL or reportFailure with a message from
 * either stage.
 */
package com.tencent.wegame.uploader.image;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;
import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.core.ProtocolType;
import com.tencent.wegame.service.business.BuildConfigServiceProtocol;

import e.r.a0.log.AppLog;
import lib.base.service.core.ServiceManager;
import app.request.NetworkRequestHelper;
import app.request.ResponseCallback;
import app.request.policy.CachePolicy;

import java.io.File;

public class CosImageUploader {

    static {
        new AppLog.TaggedLogger("Uploader", "CosImageUploader");
    }

    private File file;
    private String objectKey;
    private UploadCallback callback;

    private Context context;

    /**
     * The callback is called without null checks from both network stages, so it must be non-null;
     * context is used only later, to build the storage service.
     */
    public CosImageUploader(Context context, File file, String objectKey, UploadCallback callback) {
        this.file = file;
        this.objectKey = objectKey;
        this.callback = callback;
        this.context = context;
    }

    /**
     * Returns at once; results arrive asynchronously through the callback. Integer.decode throws
     * NumberFormatException right here, before any request, if the app id is not an integer
     * literal; decimal "123" and hex "0x7B" both give 123.
     */
    public void upload(String accessKey, int category, String bizTag) {

        String appId = ServiceManager.getService(BuildConfigServiceProtocol.class).getAppId();

        final retrofit2.Call<CosUploadSignResponse> call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.GAME_HELPER)
                .create(CosUploadSignInterface.class)
                .query(new CosUploadSignRequest(Integer.decode(appId)));

        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, new ResponseCallback<CosUploadSignResponse>() {
            @Override
            public void onSuccess(retrofit2.Call<CosUploadSignResponse> call, CosUploadSignResponse response) {

                // A non-zero result, or a missing cfg or credentials block, ends the upload with
                // the server's error message. Both blocks are dereferenced below without further
                // checks.
                if (response.getResult() != 0
                        || response.getCfg() == null
                        || response.getCredentials() == null) {
                    callback.reportFailure("onFailure > upload fail ," + response.getErrMsg());
                    return;
                }

                CUSR_Cfg cfg = response.getCfg();
                final CUSR_Credentials credentials = response.getCredentials();

                String srcPath = file.getAbsolutePath(); // 本地文件的绝对路径

                String region = cfg.getRegion();

                CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder().isHttps(true)
                        .setRegion(region)
                        .setDebuggable(true)
                        .builder();


                // Each fetchNewCredentials call rebuilds credentials from the captured response.
                // The SDK therefore works with that one temporary id, key and token, and the
                // response's start and expiry times, for the whole transfer.
                BasicLifecycleCredentialProvider tempCredentailProvider = new BasicLifecycleCredentialProvider() {
                    @Override
                    protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
                        SessionQCloudCredentials sessionQCloudCredentials = new SessionQCloudCredentials(
                                credentials.getTmpSecretId(), credentials.getTmpSecretKey(), credentials.getSessionToken(),
                                response.getStartTime(), response.getExpiredTime());
                        return sessionQCloudCredentials;
                    }
                };

                final CosXmlService cosXmlService = new CosXmlService(CosImageUploader.this.context,
                        serviceConfig, tempCredentailProvider);

                TransferConfig transferConfig = new TransferConfig.Builder().build();
                TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);


                // The object path is /<appId>/image/<objectKey>: app id "123" and key "ab12.jpg"
                // give "/123/image/ab12.jpg" inside the bucket named by cfg.
                String path = '/' + appId + '/' + "image" + '/' + objectKey;
                String uploadId = null;

                COSXMLTask cosxmlTask = transferManager.upload(cfg.getBucket(), path, srcPath, uploadId);

                cosxmlTask.setCosXmlResultListener(new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        callback.reportSuccess(0, result.accessUrl);
                    }

                    @Override
                    public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException e) {
                        callback.reportFailure("onFailure > upload fail , CosXmlUpload err");
                    }
                });

                cosxmlTask.setCosXmlProgressListener(new CosXmlProgressListener() {
                    @Override
                    public void onProgress(long complete, long target) {
                        // Rounds up to a whole percent: 1 of 3 bytes is 33.3, reported as 34;
                        // complete equal to target gives 100.
                        int percent = (int) Math.ceil(complete / (double) target * 100);
                        callback.reportProgress(percent);
                    }
                });
            }

            @Override
            public void onFailure(retrofit2.Call<CosUploadSignResponse> call, int errCode, String errMsg, Throwable t) {
                // errCode and errMsg are not forwarded; the message carries only the Throwable's
                // text, so t is expected to be non-null.
                callback.reportFailure("onFailure > upload fail , t = " + t.getMessage());
            }
        });

    }

    /**
     * Per-file result contract: reportProgress gets rounded-up percentages, and reportSuccess is
     * called here only with response code 0 and the object's access URL. reportFailure gets a
     * readable message from the sign request or the transfer.
     */
    public interface UploadCallback {

        void reportProgress(int progress);

        void reportSuccess(int responseCode, String url);

        void reportFailure(String errorMessage);
    }
}
