/*
 * An immutable settings object made through its Builder. build() copies the builder's current
 * fields into a new ChannelConfig, so later builder changes leave configs already built untouched.
 * Nothing is validated: an unset host stays null and an unset port stays 0.
 */
package com.tencent.motegame.channel;

/**
 * Where the channel connects (the PC's address and channel port) and how the phone presents
 * itself in the connect request (its name, device id and client type).
 */
public final class ChannelConfig {

    /**
     * Each constant carries the integer that the dispatcher sends as device_type in the connect
     * request; ANDROID_MOBILE sends 1.
     */
    public enum ClientType {
        ANDROID_MOBILE(1);

        private final int value;

        ClientType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final String host;
    private final int port;
    private final String appId;
    private final String deviceId;
    private final ClientType clientType;

    private ChannelConfig(Builder builder) {
        host = builder.host;
        port = builder.port;
        appId = builder.appId;
        deviceId = builder.deviceId;
        clientType = builder.clientType;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getAppId() {
        return appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public ClientType getClientType() {
        return clientType;
    }

    public static final class Builder {
        private String host;
        private int port;
        private String appId;
        private String deviceId;
        /**
         * Starts as ANDROID_MOBILE, but setClient overwrites it with whatever it is passed, null
         * included.
         */
        private ClientType clientType = ClientType.ANDROID_MOBILE;

        public Builder setAddress(String host, int port) {
            this.host = host;
            this.port = port;
            return this;
        }

        /**
         * Sets the three client fields together. In the connect request, a null appId becomes the
         * device model and a null deviceId becomes an empty string.
         */
        public Builder setClient(String appId, String deviceId, ClientType clientType) {
            this.appId = appId;
            this.deviceId = deviceId;
            this.clientType = clientType;
            return this;
        }

        public ChannelConfig build() {
            return new ChannelConfig(this);
        }
    }
}
