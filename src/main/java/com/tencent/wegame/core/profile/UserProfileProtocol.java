/*
 * Retrofit interface with its JSON bodies. Fields are named in snake case to match the backend's
 * keys, and @Keep stops shrinking tools from renaming or removing them. Both calls POST JSON and
 * answer with result and errmsg, and UserProfileServices treats a result of 0 as success.
 */
package com.tencent.wegame.core.profile;

import android.support.annotation.Keep;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The backend's user profiles: profiles by user id, and a change of the signed-in user's own.
 */
@Keep
public interface UserProfileProtocol {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("/api/mobile/lua/user_profile/get_profiles")
    Call<ProfileListResponse> getProfiles(@Body ProfileListParam param);

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("/api/mobile/lua/user_profile/modify_profile")
    Call<ModifyProfileResponse> modifyProfile(@Body ModifyProfileParam param);

    @Keep
    class ProfileListParam {
        public List<String> user_ids;

        public ProfileListParam(List<String> userIds) {
            this.user_ids = userIds;
        }
    }

    @Keep
    class ProfileBean {
        public String user_id;
        public String nick_name;
        public String introduce;
        public String head_url;
        public int gender;
        public int level;
        public int follow_count;
        public String signature;
    }

    @Keep
    class ProfileListResponse {
        public int result;
        public String errmsg;
        public List<ProfileBean> profiles;
    }

    @Keep
    class ModifyProfileParam {
        public String true_name;
        public String head_url;
        /**
         * Declared as Integer rather than int, so a change that leaves gender or level unset keeps
         * them null instead of 0, the same as the String fields.
         */
        public Integer gender;
        public Integer level;
        public String introduce;
    }

    @Keep
    class ModifyProfileResponse {
        public int result;
        public String errmsg;
    }
}
