/*
 * get() looks up the base URL from ProtocolType on every call and returns the cached Retrofit for
 * it. The first time an address is seen, it builds and stores one with the app's Gson converter.
 */
package com.tencent.gamelink.services;

import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.core.ProtocolType;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit of each server the cloud game talks to; Pallas, the cloud-game server, is reached
 * at the app's backend address (ProtocolType), one Retrofit per address.
 */
public final class ApiServiceManager {

    public enum ApiType {
        API_PALLAS
    }

    /**
     * Keyed by base URL, so a changed backend address gets a new Retrofit and returning to an old
     * address reuses the earlier one.
     */
    private static final Map<String, Retrofit> RETROFITS = new HashMap<>();

    private ApiServiceManager() {
    }

    /**
     * Synchronized so concurrent callers never use the HashMap at once or build two Retrofits for
     * one address.
     */
    public static synchronized Retrofit get(ApiType type) {
        String baseUrl = ProtocolType.getBaseUrl() + "/";
        Retrofit retrofit = RETROFITS.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(CoreContext.buildGson()))
                    .build();
            RETROFITS.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
