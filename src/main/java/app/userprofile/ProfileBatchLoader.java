/*
 * Resolves a list of user ids to profiles in two stages: ids found through the manager's store are
 * answered from memory, and the rest go to the list fetch service, whose results are cached and
 * merged with the local ones. One ProfileListListener receives the outcome, and a LoadFallback
 * takes over when nothing at all can be returned. The per-request state lives in fields (userIds,
 * cachedProfiles, missingIds), so a second load before the first answers overwrites it. setSource
 * must run before fetch, which the manager's newProfileBatchLoader does.
 */
package app.userprofile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.sdk.error.ErrorCodes;
import app.core.sdk.error.ProfileError;
import app.core.sdk.task.PairCallback;
import app.core.sdk.task.PairTask;
import com.tencent.wegame.core.util.CollectionUtils;

/**
 * @description 批量用户信息加载
 * @usage 优先从SDK缓存加载，如果SDK缓存不存在，则会通过外部设定的回调接口来加载
 */

public class ProfileBatchLoader extends ProfileComponent {

    private LoadFallback fallback;
    private ProfileListListener callback;
    private List<String> userIds;
    private List<BaseProfile> cachedProfiles;
    private List<String> missingIds;
    private ProfileServices.ListFetchService source;

    ProfileBatchLoader(UserProfileManager manager) {
        super(manager);
    }

    /**
     * Works on the ids as a set, so duplicate requested ids collapse and the result does not keep
     * the request order. Example: a request for [a, b, c] with profiles for a and c returns [b].
     */
    private List<String> findMissingIds(List<BaseProfile> loaded) {
        Set<String> set = new HashSet<>(userIds.size());
        set.addAll(userIds);

        for (BaseProfile profile : loaded) {
            set.remove(profile.getUserId());
        }

        List<String> missing = new ArrayList<>(set.size());
        missing.addAll(set);

        return missing;
    }

    private void onProfilesLoaded(List<BaseProfile> loaded) {
        for (BaseProfile profile : loaded) {
            storeProfile(profile);
        }

        List<BaseProfile> profiles = mergeProfiles(loaded);

        // Example: three requested ids, one cached and one fetched, give 2 < 3, so the remaining
        // id is computed and reported with the remote flag set.
        if (profiles.size() < userIds.size()) { // 有部分资料未能从网络获取
            List<String> missing = findMissingIds(profiles);

            notifyCallback(profiles, missing, true);
        } else {
            notifyCallback(profiles, null, false);
        }
    }

    private List<BaseProfile> mergeProfiles(List<BaseProfile> loaded) {
        List<BaseProfile> result = new ArrayList<>(loaded.size() + cachedProfiles.size());

        result.addAll(cachedProfiles);
        result.addAll(loaded);

        return result;
    }

    /**
     * Empty or null input goes straight to the fallback with INVALID_PARAMS. Cached ids are
     * answered locally and only the rest are fetched.
     */
    public void load(List<String> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            delegateToFallback(ids, ErrorCodes.INVALID_PARAMS);
            return;
        }

        // Stored before splitCached, which reads it, and kept for onProfilesLoaded and
        // findMissingIds when the fetch answers.
        userIds = ids;

        splitCached();

        // 全部都在本地缓存中找到了
        if (missingIds.size() == 0) {
            notifyCallback(cachedProfiles, null, false);
            return;
        }

        // 尝试去网络获取
        fetch(missingIds);
    }

    public ProfileBatchLoader setCallback(ProfileListListener callback) {
        this.callback = callback;

        return this;
    }

    /**
     * Public, but it relies on cachedProfiles and missingIds having been set by load. Results
     * arrive asynchronously, and a successful but empty result is handled the same way as an
     * error.
     */
    public void fetch(List<String> ids) {
        PairTask<List<BaseProfile>, List<String>> exeFetch = source.fetchProfiles(ids);

        exeFetch.execute(new PairCallback<List<BaseProfile>, List<String>>() {
            @Override public void onSuccess(List<BaseProfile> loaded, List<String> ids) {
                if (!CollectionUtils.isEmpty(loaded)) {
                    onProfilesLoaded(loaded);
                } else {
                    handleError(ids, ProfileErrors.PROFILE_ERROR);
                }
            }

            @Override public void onError(ProfileError error, List<String> ids) {
                handleError(ids, ProfileErrors.PROFILE_ERROR);
            }
        });
    }

    public void setSource(ProfileServices.ListFetchService service) {
        source = service;
    }

    /**
     * Falls back only when nothing was found locally. With some cached profiles, the callback gets
     * them plus the ids still missing, with the remote flag false. The error value is used only on
     * the fallback path.
     */
    private void handleError(List<String> ids, ProfileError error) {
        // 如果网络请求列表失败了，并且部分profile已经在本地获取到了，就将本地信息返回。
        if (cachedProfiles.size() > 0) {
            notifyCallback(cachedProfiles, missingIds, false);
        } else { // 如果本地也没有获取到任何一个user的信息，那么就走fallback操作了。
            delegateToFallback(ids, error);
        }
    }

    private void splitCached() {
        cachedProfiles = new ArrayList<>();
        missingIds = new ArrayList<>();

        for (int i = 0; i < userIds.size(); i++) {
            String id = userIds.get(i);

            BaseProfile profile = lookupProfile(id);

            if (profile != null) {
                cachedProfiles.add(profile);
            } else {
                missingIds.add(id);
            }
        }
    }

    /**
     * Without a fallback the callback hears that no profile came, with every id missing.
     */
    private void delegateToFallback(List<String> ids, ProfileError error) {
        if (fallback != null) {
            fallback.load(ids, error);
        } else {
            notifyCallback(new ArrayList<BaseProfile>(), ids, false);
        }
    }

    private void notifyCallback(List<BaseProfile> loaded, List<String> missing, boolean fromNet) {
        if (callback != null) {
            callback.onResult(loaded, missing, fromNet);
        }
    }

    /**
     * Tries the master-profile view first, so any id of the logged-in user resolves from the
     * master profile; otherwise it uses the in-memory map filled by earlier fetches.
     */
    private BaseProfile lookupProfile(String id) {
        FullProfile profile = getStore().loadProfile(id);

        if (profile != null) {
            return profile;
        } else {
            return getStore().findCachedProfile(id);
        }
    }

    private void storeProfile(BaseProfile pf) {
        getStore().cacheProfile(pf);
    }

    public interface LoadFallback {
        // 没有任何资料可以返回时调用本接口
        void load(List<String> ids, ProfileError error);
    }

    public interface ProfileListListener {
        /**
         * The callback function which will be invoked
         *
         * @param data: the profiles whatever loaded or fetched
         * @param missing: the missing user ids
         * @param remote: true if the remote fetch left some user ids missing
         */
        void onResult(List<BaseProfile> data, List<String> missing, boolean remote);
    }

}
