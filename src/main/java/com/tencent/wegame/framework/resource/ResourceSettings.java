/*
 * Holds one static setting for the whole process, sslMode, which starts at 0 and any code may
 * reassign; it has no instances.
 */
package com.tencent.wegame.framework.resource;

/**
 * Settings of how the app loads its web resources.
 */
public final class ResourceSettings {

    /**
     * What a web page does at a certificate error: 2 goes on loading (a test server with its own
     * certificate); any other value stops the load.
     */
    public static int sslMode = 0;

    private ResourceSettings() {
    }
}
