/*
 * Owns the logged-in user's master profile plus an in-memory map of other users' profiles, and
 * keeps the master profile in step with a stream of current user ids. initialize must run first:
 * it stores the services, restores the master profile from ProfileCache and starts observing ids.
 * An id change may reset the master profile and start a MasterRefresher, whose result goes through
 * updateMasterProfile to be persisted and announced. Loaders and the modifier reach this state
 * only through ProfileStore.
 */
package app.userprofile;

import android.content.Context;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import app.core.sdk.callback.CallbackList;
import app.core.sdk.callback.Notifier;
import app.core.sdk.callback.ValueCallback2;
import app.core.sdk.callback.ValueSource;
import app.core.sdk.error.ProfileError;
import e.r.a0.log.AppLog;
import app.core.sdk.task.ResultCallback;
import app.core.sdk.task.Task;

public class UserProfileManager {

    private static final AppLog.TaggedLogger LOG = new AppLog.TaggedLogger("UserProfile",
            "UserProfileManager");
    private Context context;

    private Notifier<FullProfile> profileNotifier = new CallbackList<FullProfile>();
    /**
     * Filled only by cacheProfile from batch loads; nothing in this class removes entries.
     */
    private Map<String, BaseProfile> profilesById = new HashMap<>();
    private ProfileStore storeAccessor = new ProfileStore();
    /**
     * Set when a master fetch starts and cleared when it finishes; isRefreshing and the
     * duplicate-fetch guard in the id observer read it.
     */
    private MasterRefresher masterRefresher;
    private FullProfile masterProfile;
    private ProfileServices services;
    private ProfileCache cache;

    public UserProfileManager(Context context) {
        this.context = context;

        cache = new ProfileCache(context);
    }

    public ProfileLoader newProfileLoader() {
        return new ProfileLoader(this);
    }

    /**
     * services is assigned by initialize, so this method and newProfileBatchLoader need initialize
     * to have run.
     */
    public ProfileModifier newProfileModifier() {
        ProfileModifier modifier = new ProfileModifier(this);

        modifier.setService(services.getModifyService());

        return modifier;
    }

    private void notifyObservers() {
        profileNotifier.dispatch(masterProfile);
    }

    private void clearMasterProfile() {
        masterProfile = null;

        cache.saveMasterProfile(null);

        notifyObservers();
    }

    @Nullable
    public FullProfile getMasterProfile() {
        return masterProfile;
    }

    /**
     * Rejects an incoming profile when there is no current user, or when its id matches none of
     * the current profile's ids. Otherwise the incoming object replaces the master profile as a
     * whole, including its alias and passport.
     */
    private void updateMasterProfile(FullProfile profile) {
        if (masterProfile == null) {
            LOG.warn("forbid update profile without current user: income=" + profile.getUserId());

            return;
        }

        if (!masterProfile.matchesAnyId(profile.getUserId())) {
            LOG.warn("forbid update profile for different user: "
                    + "current=" + masterProfile.getUserId()
                    + ", income=" + profile.getUserId());

            return;
        }

        masterProfile = profile;

        cache.saveMasterProfile(profile);

        notifyObservers();
    }

    /**
     * Uses the id as the alias too, so a fetched profile whose id equals the new user id passes
     * the matchesAnyId check in updateMasterProfile.
     */
    private void setMasterProfile(String id, String alias) {
        masterProfile = new FullProfile(id);
        masterProfile.setAlias(alias);

        cache.saveMasterProfile(masterProfile);

        notifyObservers();
    }

    public void initialize(ValueSource<String> userSource, ProfileServices services) {
        this.services = services;

        masterProfile = cache.loadMasterProfile();

        observeUserChanges(userSource);
    }

    private void clearRefresher() {
        masterRefresher = null;
    }

    public ProfileBatchLoader newProfileBatchLoader() {
        ProfileBatchLoader loader = new ProfileBatchLoader(this);

        loader.setSource(services.getListFetchService());

        return loader;
    }

    public boolean isMasterUser(String userId) {
        return masterProfile != null && masterProfile.matchesAnyId(userId);
    }

    ProfileStore getStore() {
        return storeAccessor;
    }

    private void observeUserChanges(ValueSource<String> userSource) {
        userSource.observe(new ValueCallback2<String>() {
            // One timestamp per observer, starting at 0. Example: after a restart with a complete
            // cached profile for the same user, the first id still triggers a silent refresh
            // because the profile counts as stale.
            long lastRefreshTime = 0;

            @Override public void onValue(String curId) {
                String oldId = masterProfile == null ? null : masterProfile.getUserId();
                LOG.info("user changed: " + oldId + "=>" + curId);

                if (curId == null) {
                    clearMasterProfile();
                } else {
                    // A missing, incomplete or different-user profile is replaced with a
                    // placeholder and fetched at once. A matching complete profile is refreshed
                    // only when the id differs from the primary id or five minutes have passed.
                    if (masterProfile == null || !masterProfile.isComplete()
                            || !masterProfile.matchesAnyId(curId)) {
                        // The same user again while their profile is fetched: that fetch answers,
                        // and a second one could land after a change saved in between.
                        if (masterRefresher != null && masterProfile != null && curId.equals(masterProfile.getUserId())) {
                            return;
                        }
                        setMasterProfile(curId, curId);

                        // 资料不全，立即刷新
                        lastRefreshTime = System.currentTimeMillis();
                        refreshMasterProfile(null);
                    } else if (!curId.equals(masterProfile.getPrimaryId()) || isStale()) {
                        // 用户登录态发生变化，资料过期，静默自动刷新
                        lastRefreshTime = System.currentTimeMillis();
                        refreshMasterProfile(null);
                    }
                }
            }

            private boolean isStale() {
                // 5分钟刷新一次master资料，忽略结果
                return System.currentTimeMillis() - lastRefreshTime > 300000;
            }

        });
    }

    private void refreshMasterProfile(ValueCallback2<FullProfile> callback) {
        LOG.debug("refreshMasterProfile");

        // Creates a new refresher on every call; callers that should share a running fetch go
        // through ProfileStore.fetchMasterProfile, which checks isRefreshing first.
        masterRefresher = new MasterRefresher();

        masterRefresher.setFetchService(services.getMasterFetchService());
        masterRefresher.addListener(callback);
        masterRefresher.refresh();
    }

    private void onMasterRefreshed(FullProfile profile) {
        // Cleared before the update, so observers notified from updateMasterProfile already see no
        // refresh in progress.
        masterRefresher = null;

        updateMasterProfile(profile);
    }

    class ProfileStore {
        BaseProfile findCachedProfile(String userId) {
            return profilesById.get(userId);
        }

        // 只有当前登录用户的资料可以从master资料得到
        FullProfile loadProfile(String userId) {
            if (!isMasterUser(userId)) {
                return null;
            } else {
                FullProfile currentUser = getMasterProfile();

                if (userId.equals(currentUser.getUserId())) {
                    return currentUser;
                } else {
                    return new FullProfile(userId, currentUser);
                }
            }
        }

        void updateMaster(FullProfile profile) {
            updateMasterProfile(profile);
        }

        void cacheProfile(BaseProfile pf) {
            profilesById.put(pf.getUserId(), pf);
        }

        boolean isRefreshing() {
            return masterRefresher != null;
        }

        void fetchMasterProfile(ValueCallback2<FullProfile> callback) {
            if (isRefreshing()) {
                addRefreshListener(callback);
            } else {
                refreshMasterProfile(callback);
            }
        }

        void addRefreshListener(ValueCallback2<FullProfile> callback) {
            masterRefresher.addListener(callback);
        }
    }

    /**
     * Performs one master fetch and passes the result to its listeners. The manager's state is
     * updated before the listeners run, so they can read the new master profile.
     */
    class MasterRefresher {
        private Notifier<FullProfile> listeners = new CallbackList<>();
        private ProfileServices.MasterFetchService fetchService;

        void addListener(ValueCallback2<FullProfile> callback) {
            listeners.addCallback(callback);
        }

        void refresh() {
            Task<FullProfile> exeFetch = fetchService.fetchMaster();

            exeFetch.execute(new ResultCallback<FullProfile>() {
                @Override public void onSuccess(FullProfile profile) {
                    LOG.info("MasterRefresher success: " + profile);

                    // A null result clears the refresher without touching the master profile;
                    // listeners then receive null, which ProfileLoader reports as an error.
                    if (profile == null) {
                        clearRefresher();
                    } else {
                        onMasterRefreshed(profile);
                    }

                    notifyListeners(profile);
                }

                @Override public void onError(ProfileError error) {
                    LOG.error("MasterRefresher error: " + error);

                    clearRefresher();
                    notifyListeners(null);
                }

            });
        }

        private void notifyListeners(FullProfile profile) {
            listeners.dispatch(profile);
        }

        public void setFetchService(ProfileServices.MasterFetchService service) {
            fetchService = service;
        }
    }

}
