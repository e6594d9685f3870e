/*
 * Implements ProfileServices with three instances that the getters hand out: a fetch of profiles
 * by id, a fetch of the signed-in user's profile, and a profile change. Each returns a Task or
 * PairTask that sends nothing until execute is called. Each execution builds a fresh call from the
 * PROFILE protocol with CachePolicy.NetworkOnly. The master fetch reuses fetch with a one-element
 * list and turns the first profile into a FullProfile. Every error goes through requestError,
 * which keeps the backend's code and falls back to REQUEST_FAILED's message when none was sent.
 */
package com.tencent.wegame.core.profile;

import android.text.TextUtils;

import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.core.ProtocolType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.sdk.error.BaseErrorCodes;
import app.core.sdk.error.ProfileError;
import app.core.sdk.task.PairCallback;
import app.core.sdk.task.PairTask;
import app.core.sdk.task.ResultCallback;
import app.core.sdk.task.Task;
import app.request.NetworkRequestHelper;
import app.request.ResponseCallback;
import app.request.policy.CachePolicy;
import app.userprofile.BaseProfile;
import app.userprofile.FullProfile;
import app.userprofile.ProfileServices;
import retrofit2.Call;

/**
 * The profile services of UserProfileManager over the backend (UserProfileProtocol): profiles by
 * id, the signed-in user's own profile, and a change of it. A request that fails, or an answer
 * with a non-zero result, ends with an error carrying the answer's message.
 */
public class UserProfileServices implements ProfileServices {

    private static UserProfileProtocol protocol() {
        // Creates a new Retrofit proxy on every request from CoreContext's protocol for the
        // PROFILE target; this class caches nothing.
        return CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(UserProfileProtocol.class);
    }

    /**
     * The error name is always REQUEST_FAILED's; only the code and message vary. For example,
     * result 1001 with an empty errmsg gives code 1001 with REQUEST_FAILED's default message.
     */
    private static ProfileError requestError(int code, String message) {
        return new ProfileError(code, BaseErrorCodes.REQUEST_FAILED.getName(),
                TextUtils.isEmpty(message) ? BaseErrorCodes.REQUEST_FAILED.getMessage() : message);
    }

    /**
     * Package-private, so other classes in this package can map a bean too. All eight fields are
     * copied as they are, with no null checks.
     */
    static BaseProfile toProfile(UserProfileProtocol.ProfileBean bean) {
        return new BaseProfile(bean.user_id, bean.nick_name, bean.introduce, bean.head_url,
                bean.gender, bean.level, bean.follow_count, bean.signature);
    }

    /**
     * The requested ids go back with both outcomes, so the caller of a PairTask can tell which
     * request answered.
     */
    private static void fetch(final List<String> ids, final PairCallback<List<BaseProfile>, List<String>> callback) {
        Call<UserProfileProtocol.ProfileListResponse> call =
                protocol().getProfiles(new UserProfileProtocol.ProfileListParam(ids));
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly,
                new ResponseCallback<UserProfileProtocol.ProfileListResponse>() {
                    @Override
                    public void onSuccess(Call<UserProfileProtocol.ProfileListResponse> call,
                                          UserProfileProtocol.ProfileListResponse data) {
                        // A non-zero result ends in an error even when profiles came back with it.
                        if (data.result != 0) {
                            callback.onError(requestError(data.result, data.errmsg), ids);
                            return;
                        }
                        List<BaseProfile> profiles = new ArrayList<>();
                        // A missing profiles list gives an empty result, not an error. The order
                        // follows the backend's list, and an id with no profile is simply absent,
                        // so the result can be shorter than ids.
                        if (data.profiles != null) {
                            for (UserProfileProtocol.ProfileBean bean : data.profiles) {
                                profiles.add(toProfile(bean));
                            }
                        }
                        callback.onSuccess(profiles, ids);
                    }

                    @Override
                    public void onFailure(Call<UserProfileProtocol.ProfileListResponse> call, int code,
                                          String msg, Throwable t) {
                        callback.onError(requestError(code, msg), ids);
                    }
                });
    }

    private final ListFetchService listFetchService = new ListFetchService() {
        @Override
        public PairTask<List<BaseProfile>, List<String>> fetchProfiles(final List<String> userIds) {
            // Each execute sends a new request for the same ids; nothing is kept from an earlier
            // run.
            return new PairTask<List<BaseProfile>, List<String>>() {
                @Override
                public void execute(PairCallback<List<BaseProfile>, List<String>> callback) {
                    fetch(userIds, callback);
                }
            };
        }
    };

    /**
     * Null when no user is signed in; otherwise the user's profile (null when the backend has none).
     */
    private final MasterFetchService masterFetchService = new MasterFetchService() {
        @Override
        public Task<FullProfile> fetchMaster() {
            return new Task<FullProfile>() {
                @Override
                public void execute(final ResultCallback<FullProfile> callback) {
                    // The id is read when the task runs, not when fetchMaster is called, so a task
                    // made earlier fetches the profile of whoever is signed in at execute time.
                    final String userId = CoreContext.getWGAuthManager().getUserId();
                    if (TextUtils.isEmpty(userId)) {
                        callback.onSuccess(null);
                        return;
                    }
                    fetch(Collections.singletonList(userId), new PairCallback<List<BaseProfile>, List<String>>() {
                        @Override
                        public void onSuccess(List<BaseProfile> result, List<String> extra) {
                            // Only the first profile of the answer is used; any others are
                            // ignored.
                            if (result.isEmpty()) {
                                callback.onSuccess(null);
                                return;
                            }
                            // The FullProfile is keyed by the id that was asked for, then filled
                            // from the fetched profile.
                            FullProfile profile = new FullProfile(userId);
                            profile.copyFrom(result.get(0));
                            callback.onSuccess(profile);
                        }

                        @Override
                        public void onError(ProfileError error, List<String> extra) {
                            callback.onError(error);
                        }
                    });
                }
            };
        }
    };

    /**
     * Ends with null when the change was made, with an error of the backend's code and message
     * when it was refused.
     */
    private final ModifyService modifyService = new ModifyService() {
        @Override
        public Task<String> modify(final String trueName, final String headUrl, final Integer gender,
                                   final Integer level, final String introduce) {
            return new Task<String>() {
                @Override
                public void execute(final ResultCallback<String> callback) {
                    // A fresh body for each execute. Arguments go in as given, and null ones stay
                    // null.
                    UserProfileProtocol.ModifyProfileParam param = new UserProfileProtocol.ModifyProfileParam();
                    param.true_name = trueName;
                    param.head_url = headUrl;
                    param.gender = gender;
                    param.level = level;
                    param.introduce = introduce;
                    NetworkRequestHelper.execute(protocol().modifyProfile(param), CachePolicy.NetworkOnly,
                            new ResponseCallback<UserProfileProtocol.ModifyProfileResponse>() {
                                @Override
                                public void onSuccess(Call<UserProfileProtocol.ModifyProfileResponse> call,
                                                      UserProfileProtocol.ModifyProfileResponse data) {
                                    if (data.result == 0) {
                                        callback.onSuccess(null);
                                    } else {
                                        callback.onError(requestError(data.result, data.errmsg));
                                    }
                                }

                                @Override
                                public void onFailure(Call<UserProfileProtocol.ModifyProfileResponse> call, int code,
                                                      String msg, Throwable t) {
                                    // Transport failures keep the code and message that
                                    // NetworkRequestHelper reports, with the default message when
                                    // that one is empty.
                                    callback.onError(requestError(code, msg));
                                }
                            });
                }
            };
        }
    };

    @Override
    public ListFetchService getListFetchService() {
        return listFetchService;
    }

    @Override
    public ModifyService getModifyService() {
        return modifyService;
    }

    @Override
    public MasterFetchService getMasterFetchService() {
        return masterFetchService;
    }
}
