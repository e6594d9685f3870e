/*
 * Stand-in for the Tencent COS (cloud object storage) XML SDK, which cannot be had here. An upload
 * is a PUT of the file to the app's backend (ProtocolType's address) at cos/<bucket><key>, signed
 * with the session token of the credentials; the backend stand-in keeps the file and serves it at
 * that URL.
 */
package com.tencent.cos.xml;

/**
 * The service's settings: the region of its buckets and whether it is reached over https.
 */
public class CosXmlServiceConfig {
    private final String region;
    private final boolean https;
    private final boolean debuggable;

    private CosXmlServiceConfig(Builder builder) {
        this.region = builder.region;
        this.https = builder.https;
        this.debuggable = builder.debuggable;
    }

    public String getRegion() {
        return region;
    }

    public boolean isHttps() {
        return https;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public static class Builder {
        private String region;
        private boolean https;
        private boolean debuggable;

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
