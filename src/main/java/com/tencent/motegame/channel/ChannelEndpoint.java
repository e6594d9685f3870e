/*
 * Holds the address, port, flags, state and identifying strings of one channel endpoint;
 * everything except state and the public token is fixed once built. The constructor rejects a null
 * address with a NullPointerException before any field depends on it. Equality looks only at
 * address, port and version, while hashCode mixes only address and port. Endpoints that differ
 * just in version therefore share a hash but stay unequal, which the equals/hashCode contract
 * allows. toString renders "appId_token [address:port] [flags state]".
 */
package com.tencent.motegame.channel;

import java.net.InetAddress;

public class ChannelEndpoint {

    private final String appId;
    private final InetAddress address;
    private final int port;
    private final int flags;
    /**
     * The only private field that can change after construction; setState replaces it, and neither
     * equals nor hashCode reads it.
     */
    private int state;
    private final String name;
    /**
     * Public and mutable, and left out of equals and hashCode, so changing it never moves an
     * endpoint between hash buckets.
     */
    public String token;
    private final String key;
    private final int version;

    public ChannelEndpoint(String appId, String token, InetAddress address,
                           int port, int flags, int state, String name, String key, int version) {
        this.appId = appId;
        this.token = token;
        if (address == null) {
            throw new NullPointerException("Address is null");
        }
        this.address = address;
        this.port = port;
        this.flags = flags;
        this.state = state;
        this.name = name;
        this.key = key;
        this.version = version;
    }

    public InetAddress getAddress() {
        return address;
    }

    public String getKey() {
        return this.key;
    }

    public String getName() {
        return this.name;
    }

    public String getAppId() {
        return this.appId;
    }

    public int getFlags() {
        return flags;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof ChannelEndpoint)) {
            return false;
        }
        ChannelEndpoint other = (ChannelEndpoint) that;
        // appId, token, name, key, flags and state are ignored here, so two endpoints with the
        // same address, port and version are equal even when every other field differs.
        return objectsEqual(this.address, other.address)
                && this.port == other.port && this.version == other.version;
    }

    public int getState() {
        return state;
    }

    public int getPort() {
        return port;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public int hashCode() {
        // 217 is 7 * 31, the usual seed-times-multiplier start. For example, an address hash of 0
        // and port 80 give 31 * 217 + 80 = 6807.
        int result = 217 + ((address == null) ? 0 : address.hashCode());
        result = 31 * result + port;
        return result;
    }

    @Override
    public String toString() {
        return String.format("%s_%s [%s:%d] [%d %d]", appId, token, address, port,
                flags, state);
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Null-safe comparison: two nulls are equal, and a null on only one side is unequal.
     */
    private <T> boolean objectsEqual(T a, T b) {
        return a == null ? b == null : a.equals(b);
    }
}
