package com.tencent.wegame.core;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's shared objects. For requests: the Retrofit that reaches a backend target (at the
 * address ProtocolType gives) and the one Gson that reads and writes the app's JSON.
 */
public final class CoreContext {

    private static final TypeFactoryRegistry TYPE_FACTORY_REGISTRY = new TypeFactoryRegistry();

    private static final AppConfig APP_CONFIG = new AppConfig();

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * One Retrofit per backend address, so that a changed ProtocolType.backend takes effect.
     */
    private static final Map<String, Retrofit> RETROFITS = new HashMap<>();

    private CoreContext() {
    }

    public static synchronized Retrofit getProtocol(ProtocolType.ProtocolTarget target) {
        String baseUrl = ProtocolType.getBaseUrl() + "/";
        Retrofit retrofit = RETROFITS.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(CLIENT)
                    .addConverterFactory(GsonConverterFactory.create(buildGson()))
                    .build();
            RETROFITS.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    /**
     * The app's Gson, with the type adapter factories registered so far.
     */
    public static Gson buildGson() {
        return TYPE_FACTORY_REGISTRY.gson();
    }

    public static TypeFactoryRegistry getTypeFactoryRegistry() {
        return TYPE_FACTORY_REGISTRY;
    }

    /**
     * The same registry: the bean adapters registered at start are Gson type adapter factories.
     */
    public static TypeFactoryRegistry getAdapterRegistry() {
        return TYPE_FACTORY_REGISTRY;
    }

    public static AppConfig getAppConfig() {
        return APP_CONFIG;
    }
}
