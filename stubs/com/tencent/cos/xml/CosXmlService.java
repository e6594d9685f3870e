/*
 * Stand-in for the Tencent COS (cloud object storage) XML SDK, which cannot be had here. An upload
 * is a PUT of the file to the app's backend (ProtocolType's address) at cos/<bucket><key>, signed
 * with the session token of the credentials; the backend stand-in keeps the file and serves it at
 * that URL.
 */
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;

/**
 * The object store client: its settings and the provider of the keys requests are signed with.
 */
public class CosXmlService {
    private final Context context;
    private final CosXmlServiceConfig config;
    private final BasicLifecycleCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider credentialProvider) {
        this.context = context;
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public CosXmlServiceConfig getConfig() {
        return config;
    }

    public BasicLifecycleCredentialProvider getCredentialProvider() {
        return credentialProvider;
    }
}
