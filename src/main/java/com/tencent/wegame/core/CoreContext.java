package com.tencent.wegame.core;

import com.google.gson.Gson;
import com.tencent.wegame.framework.common.util.HttpUtils;
import com.tencent.wegamex.service.business.SessionServiceProtocol;
import com.tencent.wglogin.datastruct.AuthType;
import com.tencent.wglogin.wgauth.WGAuthManager;
import com.tencent.wegame.core.profile.SessionUserSource;
import com.tencent.wegame.core.profile.UserProfileServices;

import app.userprofile.UserProfileManager;

import java.util.HashMap;
import java.util.Map;

import lib.base.service.core.ServiceManager;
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

    /**
     * Every request carries the app's cookie (HttpUtils.buildCookie): the signed-in user's id and
     * ticket, by which the backend knows who asks.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                if (ServiceManager.getService(SessionServiceProtocol.class) == null) {
                    return chain.proceed(chain.request());
                }
                AuthType authType = WGAuthManager.getInstance().getAuthType();
                String cookie = HttpUtils.buildCookie(AppContext.getApplicationContext(),
                        authType == null ? "visit" : authType.name(), null);
                return chain.proceed(chain.request().newBuilder().header("Cookie", cookie).build());
            })
            .build();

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

    private static final DebugConfig DEBUG_CONFIG = new DebugConfig();
    private static UserProfileManager userProfileManager;
    private static Object userProfileApp;

    public static AppConfig getAppConfig() {
        return APP_CONFIG;
    }

    /**
     * A new watcher of sign-in and sign-out; the caller releases it when done.
     */
    public static AuthMonitor createAuthMonitor() {
        return new AuthMonitor();
    }

    /**
     * The app's sign-in state (whether an account is signed in, its user id).
     */
    public static WGAuthManager getWGAuthManager() {
        return WGAuthManager.getInstance();
    }

    public static DebugConfig getDebugConfig() {
        return DEBUG_CONFIG;
    }

    /**
     * The profiles of the app's users, the signed-in user's own following the session; made on
     * first use in the running app (and again for a new app instance, whose session it follows).
     */
    public static synchronized UserProfileManager getUserProfileManager() {
        if (userProfileManager == null || userProfileApp != AppContext.getApplicationContext()) {
            userProfileApp = AppContext.getApplicationContext();
            userProfileManager = new UserProfileManager(AppContext.getApplicationContext());
            userProfileManager.initialize(new SessionUserSource(), new UserProfileServices());
        }
        return userProfileManager;
    }
}
