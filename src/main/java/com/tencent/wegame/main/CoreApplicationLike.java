/*
 * Sets up each app process at startup and releases part of that setup when the process terminates.
 * onBaseContextAttached stores the base context in a static field. Every later step reads it
 * through getApplicationContext or getAppContext, so that callback has to run before onCreate.
 * onCreate does shared setup first: storage, router listeners and receivers. It then branches on
 * whether the process name equals the package name. The main process registers the full module
 * list, APM, the network cache, React and red-point settings; any other process registers two
 * modules and restores login from a cached license. Both branches end with the manager-init event,
 * fonts, feature initializers and a launch report.
 */
package com.tencent.wegame.main;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.NetworkUtils;
import com.facebook.react.ReactPackage;
import com.guide.tips.tracker.free.booster.PUBGLite.R;
import com.tencent.beacon.event.UserAction;
import com.tencent.gamelink.gamelinkproxy.GameLinkProxy;
import com.tencent.mmkv.MMKV;
import com.tencent.rn.mischneider.BridgeReactPackage;
import com.tencent.stat.StatService;
import com.tencent.wegame.AppModuleInitializer;
import com.tencent.wegame.BaseApplicationLike;
import com.tencent.wegame.appbase.WGFragment;
import com.tencent.wegame.appbundle.initcialize.FeatureInitialManager;
import com.tencent.wegame.autoplay.AutoPlayManager;
import com.tencent.wegame.autoplay.log.AutoPlayLog;
import com.tencent.wegame.barcode.QBarManager;
import com.tencent.wegame.barcode.QBarScanner;
import com.tencent.wegame.barcode.log.BarcodeLogger;
import com.tencent.wegame.cloudplayer.config.CloudPlayerConfig;
import com.tencent.wegame.cloudplayer.config.LogLevel;
import com.tencent.wegame.cloudplayer.service.CloudPlayerModule;
import com.tencent.wegame.core.AppContext;
import com.tencent.wegame.core.CoreConfig;
import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.core.ModuleManager;
import com.tencent.wegame.core.h5.SonicRuntimeImpl;
import com.tencent.wegame.core.initsteps.LoginStateRestorer;
import com.tencent.wegame.core.initsteps.PageVisibleChangeListener;
import com.tencent.wegame.core.report.CrossPlatformReporter;
import com.tencent.wegame.core.report.StepTracer;
import com.tencent.wegame.core.toast.NetErrorToast;
import com.tencent.wegame.font.FontManager;
import com.tencent.wegame.framework.common.InstallReceiver;
import com.tencent.wegame.framework.common.config.ConfigModule;
import com.tencent.wegame.framework.common.app.AppInfo;
import com.tencent.wegame.framework.common.netstate.NetStateChangeReceiver;
import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.framework.common.router.FeatureLoadedCallback;
import com.tencent.wegame.framework.common.router.RouteListener;
import com.tencent.wegame.framework.resource.EnvConfig;
import com.tencent.wegame.gametopic.GameTopicModule;
import com.tencent.wegame.launch.LaunchInitializer;
import com.tencent.wegame.livestream.LiveStreamModule;
import com.tencent.wegame.login.LoginModule;
import com.tencent.wegame.main.feeds.FeedsServiceModule;
import com.tencent.wegame.moment.MomentModuleInitializer;
import com.tencent.wegame.moment.fmdata.DataFragment;
import com.tencent.wegame.net.NetworkDiagnosis;
import com.tencent.wegame.net.NetworkMonitor;
import com.tencent.wegame.photogallery.PhotoGalleryModule;
import com.tencent.wegame.photogallery.PhotoViewerModule;
import com.tencent.wegame.player.VideoPlayerModule;
import com.tencent.wegame.publish.PublishModule;
import com.tencent.wegame.report.ReportModule;
import com.tencent.wegame.search.SearchInitializer;
import com.tencent.wegame.service.business.AccessibilityServiceProtocol;
import com.tencent.wegame.service.business.LoginServiceProtocol;
import com.tencent.wegame.service.business.ReportServiceProtocol;
import com.tencent.wegame.service.business.WGVideoPlayerServiceProtocol;
import com.tencent.wegame.service.business.bean.FeedBaseBean;
import com.tencent.wegame.service.business.bean.TabBaseBean;
import com.tencent.wegame.settings.AutoPlaySettings;
import com.tencent.wegame.share.ShareHelper2;
import com.tencent.wegame.uploader.UploaderModule;
import com.tencent.wegame.utils.accessibility.AccessibilityController;
import com.tencent.wegamex.service.business.SessionServiceProtocol;
import com.tencent.wglogin.wgauth.License;
import com.tencent.wglogin.wgauth.LicenseCache;

import retrofit2.Call;
import lib.common.apm.core.ApmConfig;
import lib.common.apm.core.ApmSdk;
import lib.common.apm.core.AppStateMonitor;
import lib.common.apm.core.monitor.MonitorManager;
import lib.common.base.config.BuildInfo;
import e.r.a0.log.AppLog;
import lib.common.base.util.AppInfoUtils;
import lib.common.base.util.ProcessUtils;
import com.tencent.wegame.framework.common.util.LongConverter;
import lib.common.kit.event.DispatchEvent;
import lib.common.kit.event.EventDispatcher;
import lib.common.perf.PerfMonitor;
import lib.common.react.config.ReactConfig;
import lib.base.service.core.ServiceManager;
import lib.base.module.api.ModuleInterface;
import lib.common.web.sonic.SonicConfig;
import lib.common.web.sonic.SonicEngine;
import lib.net.core.CacheSerializer;
import app.request.NetworkConfig;
import app.request.policy.CachePolicy;
import app.request.network.NetworkListener;
import app.request.log.LogSink;
import app.request.user.UserIdProvider;
import rx_activity_result2.RxActivityResult;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Listens for foreground/background changes through AppStateMonitor. It is added as a listener
 * only in the main process and removed again in onTerminate.
 */
public class CoreApplicationLike extends BaseApplicationLike implements AppStateMonitor.AppStateListener {
    private static final String TAG = "CoreApplicationLike";

    /**
     * Holds the base context from onBaseContextAttached. It is static so getAppContext works
     * without an instance, and it is null until that callback has run.
     */
    private static Context mContext;

    /**
     * Wall-clock millis written only by the main process in onCreate; in every other process it
     * stays 0.
     */
    public static long appStartTime = 0l;

    /**
     * Passes every launch parameter on to the base class unchanged; nothing is kept here.
     */
    public CoreApplicationLike(Application application, int tinkerFlags,
                               boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
                               long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime,
                tinkerResultIntent);
    }

    /**
     * Returns the stored base context instead of asking the framework, so it gives null if called
     * before onBaseContextAttached.
     */
    public Context getApplicationContext() {
        return mContext;
    }

    public static Context getAppContext() {
        return mContext;
    }

    @Override
    public void onAppStateChanged(boolean isForeground) {
        String eventName = String.format("onAppStateChanged(fg=%s)", isForeground);
        StepTracer.INSTANCE.trace(eventName);

        // Reporting happens only while MainActivity is running. Going to foreground starts event
        // "03002002" and going to background ends the same id, so each reported span covers one
        // foreground period.
        if (MainActivity.Companion.isRunning()) {
            if (isForeground) {
                ServiceManager.getService(ReportServiceProtocol.class).traceEventStart(getApplicationContext(), "03002002", null, true, null);
            } else {
                ServiceManager.getService(ReportServiceProtocol.class).traceEventEnd(getApplicationContext(), "03002002", null, true, null);
            }
        }
    }

    /**
     * 在onCreate之前 完成了ApplicationContext的初始化
     */
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        AppLog.info(TAG, "onBaseContextAttached");
        // Stored after super so that the base class has finished attaching before any code here
        // reads the context.
        mContext = base;
    }

    @Override
    public void onCreate() {
        // Sets the BuildInfo version fields before super.onCreate() and every later step run, so
        // all of them see the values.
        initPackageConfig();
        super.onCreate();
        AppLog.info(TAG, "onCreate");

        // AppContext is initialised first because AppInfo.init reads its application context on
        // the next line.
        AppContext.init(getApplication());
        AppInfo.init(AppContext.getApplicationContext());
        // The language the user chose applies from the start, not only once a request is made.
        com.tencent.wegame.framework.common.app.LanguageManager.ensureLocale(getApplication());
        // The quick downloads show their states in the app's notifications.
        com.common.download.impl.DownloadEnv.setConfig(new com.common.download.impl.DownloadEnv.Config(
                new com.tencent.quickdownload.downloadservice.DownloadNotifier(getApplication())));

        // MMKV must be initialised before any MMKV read in this process, such as defaultMMKV in
        // the auto-play condition; it returns the storage root directory.
        String rootDir = MMKV.initialize(getApplicationContext());
        Log.d(TAG, "rootDir:" + rootDir);

        // Both fragment families get the same listener class, so page visibility is tracked the
        // same way for each.
        WGFragment.setVisibleChangeListenerClazz(PageVisibleChangeListener.class);

        DataFragment.Companion.setVisibleChangeListenerClazz(PageVisibleChangeListener.class);

        // Each time AppRouter reports a loaded feature, NetErrorToast is shown with that feature's
        // name.
        AppRouter.getInstance().addFeatureLoadedListener(new FeatureLoadedCallback() {
            @Override
            public void onFeatureLoaded(Context context, String featureName) {
                NetErrorToast.show(featureName);
            }
        });


        ShareHelper2.init(getApplicationContext());

        PerfMonitor.init(getApplication());

        String currentProcName = ProcessUtils.getCurrentProcessName(getApplicationContext());
        // A process counts as main only when its name equals the package name exactly. For
        // example, a process named "<package>:game_link" fails this check and takes the
        // sub-process branch.
        boolean mainProcess = currentProcName.equals(getApplicationContext().getPackageName());

        // These receivers are registered in every process, not only the main one.
        NetStateChangeReceiver.register(mContext);
        InstallReceiver.register(mContext);

        Utils.init(getApplication());
        if (mainProcess) {
            this.appStartTime = System.currentTimeMillis();

            // Also starts beacon reporting with the same key before the DNS resolver is set up.
            initHttpDns();

            // The guard ensures the web engine is created at most once per process.
            if (!SonicEngine.isInitialized()) {
                Log.d(TAG, "init SonicEngine .");
                SonicEngine.createInstance(new SonicRuntimeImpl(mContext), new SonicConfig.Builder().build());
            }

            // The main-process module list is passed in the order the modules are added here. The
            // cloud player module is built inline with debug off, warn-level logs and a max count
            // of 100.
            ModuleManager.initMainProcess(getApplicationContext(), new ArrayList<ModuleInterface>() {{
                add(new ReportModule());
                add(new LiveStreamModule());
                add(new VideoPlayerModule());
                add(new ReportModule());
                add(new UploaderModule());
                CloudPlayerConfig.Builder config = new CloudPlayerConfig.Builder();
                config.setDebugMode(false);
                config.setLogLevel(LogLevel.LOG_LEVEL_WARN);
                config.setMaxCount(100);

                CloudPlayerConfig cloudPlayerConfig = config.build();
                add(new CloudPlayerModule(cloudPlayerConfig));
                add(new LoginModule());
                add(new AppModuleInitializer());
                add(new MomentModuleInitializer());
                add(new SearchInitializer());
                add(new PhotoGalleryModule());
                add(new ConfigModule());
                add(new FeedsServiceModule());
                add(new GameTopicModule());
                add(new PublishModule());
                add(new PhotoViewerModule());
            }});
            // Binds the accessibility protocol to AccessibilityController, so
            // ServiceManager.getService can resolve it later.
            ServiceManager.getInstance().register(AccessibilityServiceProtocol.class, AccessibilityController.class);
            CoreContext.getAdapterRegistry().register(TabBaseBean.Companion.getAdapter());
            CoreContext.getAdapterRegistry().register(FeedBaseBean.Companion.getAdapter());

            // The time from here to the log line below covers APM init and, when enabled, the
            // monitor start.
            long launchTime = System.currentTimeMillis();
            // The provider gives APM fixed ids and app id, version code and name from the package
            // info, and the account from the session service. Custom events go to StatService.
            ApmSdk.with(new ApmConfig.Provider() {
                @Override
                public int getVersionCode() {
                    return AppInfoUtils.getVersionCode(getApplicationContext());
                }

                @Override
                public String getVersionName() {
                    return AppInfoUtils.getVersionName(getApplicationContext());
                }

                @Override
                public long getUserAccount() {
                    // A non-numeric or missing account is left to LongConverter.parse to convert.
                    return LongConverter.parse(ServiceManager.getService(SessionServiceProtocol.class).userAccount());
                }

                @Override
                public void onInitialized() {

                }

                @Override
                public String getSecondaryId() {
                    return "10002";
                }

                @Override
                public String getPrimaryId() {
                    return "10001";
                }

                @Override
                public int getAppId() {
                    return 20010;
                }

                @Override
                public void trackEvent(String eventId, Properties attrMap) {
                    StatService.trackCustomKVEvent(CoreApplicationLike.this.getApplicationContext(), eventId, attrMap);
                }
            }).init(getApplication());
            // Monitoring starts only when the app config's apmEnabled flag is set; APM is
            // initialised either way.
            if (CoreContext.getAppConfig().apmEnabled) {
                MonitorManager.getInstance().start(this.getApplication());
            }
            long launchTimeSpend = System.currentTimeMillis() - launchTime;
            Log.i("<APM>", "apm_launch_spend_time:" + launchTimeSpend);

            // This is how the main process starts receiving onAppStateChanged.
            AppStateMonitor.getInstance().addListener(this);

            LaunchInitializer.INSTANCE.init(this.getApplicationContext());


            RxActivityResult.register(this.getApplication());

            ShareHelper2.init(getApplicationContext());

            // Runs before ModuleManager.runStartupTasks, so the network layer's cache, logger,
            // user id and listeners are already set when startup tasks run.
            initCacheHttp();
            ModuleManager.runStartupTasks(getApplicationContext());

            // Builds React settings for a non-debug setup: dev support off, module and bundle name
            // "index", an empty bundle URL, and test mode taken from isTestEnv.
            ReactConfig.Builder builder = new ReactConfig.Builder();
            builder.setDebug(false);
            builder.setTestEnv(isTestEnv());
            builder.setMainModuleName("index");
            builder.setBundleName("index");
            builder.setDevSupport(false);
            builder.setReporter(CrossPlatformReporter.INSTANCE::report);
            builder.setBundleUrl("");
            builder.build();

            getMeyouReactPackage().addAll(addWeGamePackage());

            // Red-point settings and the route listener are registered only in the main process.
            initRedPointConfig();
            initTransplantModule();

        } else {
            // A sub-process gets only the report and config modules.
            ModuleManager.initSubProcess(getApplicationContext(), new ArrayList<ModuleInterface>() {{
                add(new ReportModule());
                add(new ConfigModule());
            }});
            // Login is restored only when a cached license with a user id exists. A missing auth
            // type is logged and passed on as -1.
            License cache = loadLicenseCache();
            if (cache != null) {
                if (cache.getAuthType() == null) {
                    AppLog.error(TAG, "getAuthType cache.getAuthType() is null");
                }
                LoginStateRestorer.Companion.restore(getApplicationContext(), cache.getUserId(), cache.getTicket(), cache.getAuthType() != null ? cache.getAuthType().getValue() : -1, cache.getAccount());
            }

            try {
                // GameLink starts only in processes whose name contains "game_link". Any exception
                // is logged and does not stop onCreate.
                if (currentProcName.contains("game_link")) {
                    AppLog.info(TAG, "GameLinkProxy InitEx");
                    GameLinkProxy.getInstance().InitEx(getApplicationContext(), 0, "");
                }
            } catch (Exception e) {
                AppLog.logThrowable(e);
            }
        }

        // Runs in every process after the branch; the config flag travels with the event so
        // listeners can decide whether to initialise.
        Boolean can = CoreContext.getAppConfig().getManagerInitFlag();
        EventDispatcher.getInstance().dispatch(new DispatchEvent("IManager.EVENT_MANAGER_INIT", this, can));

        initFont();

        // Feature initializers are registered in every process, after the modules of either
        // branch.
        registerAabInitializer();

        ServiceManager.getService(ReportServiceProtocol.class).traceEvent(getApplicationContext(), "launch_report", null);
    }

    /**
     * Undoes the state-listener and net-state receiver registrations made during onCreate and
     * releases the video player service.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();

        AppStateMonitor.getInstance().removeListener(this);

        NetStateChangeReceiver.unregister(getApplicationContext());

        ServiceManager.getService(WGVideoPlayerServiceProtocol.class).release();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        try {
            // Fresco memory caches are cleared only at RUNNING_LOW, RUNNING_CRITICAL or COMPLETE;
            // other levels keep them.
            if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
                    || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL
                    || level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
                com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().clearMemoryCaches();
            }
            // The trim level is reported for every level, including those that clear nothing.
            Map<String, String> params = new HashMap<>();
            params.put("level", String.valueOf(level));
            CrossPlatformReporter.INSTANCE.report("ApplicationOnTrimMemory", true, 0, -1, params);
        } catch (Throwable e) {
            AppLog.error(TAG, e.getMessage());
        }
    }

    /**
     * Reads the beacon key from manifest metadata and uses the literal key when it is empty or
     * missing. That one key then feeds both beacon and the DNS resolver.
     */
    private void initHttpDns() {
        String beaconAppKey = AppInfoUtils.getMetaData(getApplication().getBaseContext(), "appkey_beacon");
        if (TextUtils.isEmpty(beaconAppKey)) {
            beaconAppKey = "YOUR_BEACON_APP_KEY";
        }
        initBeacon(beaconAppKey);
        // Any Throwable from resolver setup is logged, so a DNS setup failure does not abort
        // startup.
        try {
            com.tencent.msdk.dns.MSDKDnsResolver.getInstance().init(getApplicationContext(), beaconAppKey, false, 1000);
            com.tencent.msdk.dns.MSDKDnsResolver.getInstance().WGSetDnsOpenId(null);
        } catch (Throwable e) {
            AppLog.error(TAG, "initHttpDns failed " + e.getMessage());
        }
    }

    private void initFont() {
        // Loads the font from the given asset path, so the file must be packaged at that path.
        FontManager.init(getApplicationContext(), "fonts/DIN_Regular.ttf");
    }

    /**
     * Sets the key before initUserAction and disables page-path tracking. Exceptions are logged
     * rather than thrown.
     */
    private void initBeacon(String beaconAppKey) {
        try {
            UserAction.setAppkey(beaconAppKey);
            UserAction.initUserAction(getApplicationContext());
            UserAction.enablePagePath(false);
            AppLog.debug(TAG, "initBeacon beaconAppkey:" + beaconAppKey);
        } catch (Exception e) {
            AppLog.error(TAG, "Init beacon failed " + e.getMessage());
        }
    }

    private void initPackageConfig() {
        BuildInfo.versionCode = 10102096;
        BuildInfo.versionName = "1.1.2";
    }

    /**
     * Returns the loaded cache only when it holds a user id, otherwise null, so callers check only
     * for null.
     */
    @Nullable
    private LicenseCache loadLicenseCache() {
        LicenseCache cache = new LicenseCache(getApplicationContext());
        cache.load();
        return cache.getUserId() != null ? cache : null;
    }

    /**
     * Sets up the shared HTTP cache under cacheDir/cacheData2. The size 50 << 20 is 52,428,800
     * bytes, which is 50 MiB.
     */
    private void initCacheHttp() {
        File dir = new File(getApplicationContext().getCacheDir(), "cacheData2");
        long size = 50 << 20;
        NetworkConfig
                .INSTANCE
                .configure(
                        getApplication(),
                        dir,
                        size,
                        201105);

        // Cached values are stored as JSON. Each serialize and deserialize calls
        // CoreContext.buildGson, so both directions use the same Gson setup.
        NetworkConfig.INSTANCE.setCacheFactory(new CacheSerializer() {
            @Override
            public String serialize(Object o) {
                return CoreContext.buildGson().toJson(o);
            }

            @Override
            public <T> T deserialize(String s, Type type) {
                return CoreContext.buildGson().fromJson(s, type);
            }
        });
        AppLog.info(TAG, "initCacheHttp cacheDir:" + dir);

        // Sends the network layer's log levels to the matching AppLog methods.
        NetworkConfig.INSTANCE.setLogger(new LogSink() {
            @Override
            public void logThrowable(Throwable th) {
                AppLog.logThrowable(th);
            }

            @Override
            public void d(String tag, String message) {
                AppLog.debug(tag, message);
            }

            @Override
            public void i(String tag, String message) {
                AppLog.info(tag, message);
            }

            @Override
            public void w(String tag, String message) {
                AppLog.warn(tag, message);
            }

            @Override
            public void e(String tag, String message) {
                AppLog.error(tag, message);
            }
        });

        // Asks the session service for the user id at each call instead of caching it, so it
        // follows login changes.
        NetworkConfig.INSTANCE.setUserIdProvider(new UserIdProvider() {
            @Override
            public String userId() {
                return ServiceManager.getService(SessionServiceProtocol.class).userId();
            }
        });

        // Supplies the session service's guest-or-ticket observable as the network status source.
        NetworkConfig.INSTANCE.setNetworkStatus(() -> ServiceManager.getService(SessionServiceProtocol.class).buildGuestOrTicketSuccessObservable2());

        NetworkConfig.INSTANCE.setNetworkListener(new NetworkListener() {
            @Override
            public void onFromCache(Call<?> call, CachePolicy policy, boolean cached) {
                NetworkMonitor.INSTANCE.onStart(call, policy, cached);
            }

            @Override
            public void onSuccess(Call<?> call, CachePolicy policy, Object body) {
                // Red-point annotations on the response body are invalidated before the monitor
                // records success.
                com.github.redpointtree.annotation.ParseRedPointAnnotaionUtil.INSTANCE.invalidate(body);
                NetworkMonitor.INSTANCE.onSuccess(call, policy, body);
            }

            @Override
            public void onError(Call<?> call, int code, String msg, Throwable error) {
                // Only code 402 triggers a request through the login service; other codes are
                // ignored here.
                if (code == 402) {
                    ServiceManager.getService(LoginServiceProtocol.class).tryRequestWt();
                }
            }
        });
        // Each init has its own try, so a failure in the monitor still lets diagnosis initialise.
        try {
            NetworkMonitor.INSTANCE.init();
        } catch (Throwable t) {
            AppLog.logThrowable(t);
        }
        try {
            NetworkDiagnosis.INSTANCE.init(getAppContext());
        } catch (Throwable t) {
            AppLog.logThrowable(t);
        }
    }

    /**
     * Maps the feature name read from a string resource to the name of its initializer class, then
     * initialises the features using the debug flag.
     */
    private void registerAabInitializer() {
        Map<String, String> config = new HashMap<>();
        config.put(getApplicationContext().getString(R.string.feature_launcher), "com.tencent.service.initial.LaunchFeatureInitial");

        FeatureInitialManager manager = FeatureInitialManager.getInstance();
        manager.addFeatureClassNames(config);
        manager.initFeatures(this.getApplicationContext(), CoreConfig.DEBUG);
    }

    private boolean isTestEnv() {
        // envType 2 gives true; 1 or any other value gives false. For example, envType 3 returns
        // false.
        if (1 == EnvConfig.envType) {
            return false;
        } else if (EnvConfig.envType == 2) {
            return true;
        }
        return false;
    }

    /**
     * Loads each React package by class name via reflection and a no-arg constructor. One try
     * surrounds the whole loop, so the first class that fails stops the rest. If the third name
     * fails, only the first two are returned.
     */
    private List<ReactPackage> getMeyouReactPackage() {
        final List<String> reactPackages = Arrays.asList(
                "com.tencent.meyou.nativemodule.IMPackage",
                "com.tencent.meyou.nativemodule.PlatformPackage",
                "com.tencent.meyou.nativemodule.CachePackage",
                "cn.jiguang.imui.messagelist.ReactIMUIPackage",
                "com.rnfs.RNFSPackage",
                "com.airbnb.android.react.lottie.LottiePackage",
                "com.BV.LinearGradient.LinearGradientPackage",
                "com.react.rnspinkit.RNSpinkitPackage",
                "cl.json.RNSharePackage"
        );

        List<ReactPackage> packages = new ArrayList<>();
        try {
            for (String reactPackage : reactPackages) {
                packages.add((ReactPackage) Class.forName(reactPackage).newInstance());
            }
        } catch (Exception e) {
            AppLog.verbose(TAG, e.getMessage());
        }
        return packages;
    }

    /**
     * Returns a list with the bridge package, or an empty list if creating it throws.
     */
    private List<ReactPackage> addWeGamePackage() {
        final List<ReactPackage> packages = new ArrayList<>();
        try {
            packages.add(new BridgeReactPackage());
        } catch (Exception e) {
            AppLog.error(TAG, e.getMessage());
        }
        return packages;
    }

    /**
     * Registers the scanner class and sends barcode logs to AppLog. Exceptions are logged at error
     * level as a full stack trace under an empty tag.
     */
    private void initQBar() {
        QBarManager.setScannerClass(QBarScanner.class);
        QBarManager.setLogger(new BarcodeLogger() {
            @Override
            public void d(String tag, String message) {
                AppLog.debug(tag, message);
            }

            @Override
            public void i(String tag, String message) {
                AppLog.info(tag, message);
            }

            @Override
            public void w(String tag, String message) {
                AppLog.warn(tag, message);
            }

            @Override
            public void e(String tag, String message) {
                AppLog.error(tag, message);
            }

            @Override
            public void exception(Throwable th) {
                AppLog.error("", Log.getStackTraceString(th));
            }
        });
    }

    private void initAutoPlay() {
        // Auto-play logging has only debug and warn levels, which go to AppLog.
        AutoPlayManager.INSTANCE.setLogger(new AutoPlayLog.LogPrinter() {
            @Override
            public void d(String tag, String message) {
                AppLog.debug(tag, message);
            }

            @Override
            public void w(String tag, String message) {
                AppLog.warn(tag, message);
            }
        });
        AutoPlayManager.INSTANCE.setAutoPlayCondition(() -> {
            // The stored auto-play preference is consulted only when NetworkUtils.isWifiConnected() is true; otherwise,
            // and when no value is stored, auto-play defaults to on.
            if (NetworkUtils.isWifiConnected()) {
                return MMKV.defaultMMKV().decodeBool(AutoPlaySettings.INSTANCE.getAutoPlayKey(), true);
            }
            return true;
        });
    }

    private void initRedPointConfig() {
        // Red-point cache keys are prefixed with the current user id, so each account keeps its
        // own red-point state.
        com.github.redpointtree.RedPointConfig.INSTANCE.setRedPointCachePreKey(() -> ServiceManager.getService(SessionServiceProtocol.class).userId());
        com.github.redpointtree.RedPointConfig.INSTANCE.setLogConfig(new com.github.redpointtree.RedPointConfig.LogConfig() {
            @Override
            public void d(String tag, String msg) {
                AppLog.debug(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                AppLog.info(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                AppLog.warn(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                AppLog.error(tag, msg);
            }
        });

        // On every route, red points linked to that route path are cleared.
        AppRouter.getInstance().addRouteListener(new RouteListener() {
            @Override
            public void onRoute(Context context, String routePath) {
                com.github.redpointtree.RedPointTreeManager.instance().clearByIntent(routePath);
            }
        });
    }

    /**
     * Only writes a debug log entry.
     */
    private void initTransplantModule() {
        AppLog.debug(TAG, "exec initTransplantModule");
    }
}
