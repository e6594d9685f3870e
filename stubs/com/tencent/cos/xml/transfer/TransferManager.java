/*
 * Stand-in for the Tencent COS (cloud object storage) XML SDK, which cannot be had here. An upload
 * is a PUT of the file to the app's backend (ProtocolType's address) at cos/<bucket><key>, signed
 * with the session token of the credentials; the backend stand-in keeps the file and serves it at
 * that URL.
 */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.wegame.core.ProtocolType;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs transfers of the client, each on a thread of its own.
 */
public class TransferManager {
    private final CosXmlService service;
    private final TransferConfig config;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
        this.config = config;
    }

    /**
     * Starts sending the local file to the bucket under the key (cosPath); uploadId names an upload
     * to resume (null for a new one, the only kind here).
     */
    public COSXMLTask upload(final String bucket, final String cosPath, final String srcPath, String uploadId) {
        final COSXMLTask task = new COSXMLTask(new CosXmlRequest(bucket, cosPath));
        new Thread(new Runnable() {
            @Override
            public void run() {
                put(task, bucket, cosPath, srcPath);
            }
        }, "cos-upload").start();
        return task;
    }

    private void put(COSXMLTask task, String bucket, String cosPath, String srcPath) {
        File file = new File(srcPath);
        // The address comes from ProtocolType alone, so the config's region and https setting play
        // no part here, while the real SDK takes the request's host and scheme from them.
        String url = ProtocolType.getBaseUrl() + "/cos/" + bucket + (cosPath.startsWith("/") ? "" : "/") + cosPath;
        HttpURLConnection connection = null;
        try {
            QCloudLifecycleCredentials credentials = service.getCredentialProvider().getCredentials();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(file.length());
            // Only the session token is sent; unlike the real SDK, which signs every request with
            // the secret key, no signature is computed.
            if (credentials instanceof SessionQCloudCredentials) {
                connection.setRequestProperty("x-cos-security-token", ((SessionQCloudCredentials) credentials).getToken());
            }
            long sent = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    sent += n;
                    task.progress(sent, file.length());
                }
            }
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                task.finish(null, null, new CosXmlServiceException(status, connection.getResponseMessage()));
                return;
            }
            CosXmlResult result = new CosXmlResult();
            result.httpCode = status;
            result.accessUrl = url;
            task.finish(result, null, null);
        } catch (Exception e) {
            task.finish(null, new CosXmlClientException("upload failed: " + e.getMessage(), e), null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
