/*
 * Defines the single error that is reported when a user profile cannot be fetched.
 */
package app.userprofile;

import app.core.sdk.error.BaseErrorCodes;
import app.core.sdk.error.ProfileError;

public class ProfileErrors extends BaseErrorCodes {

    public static final ProfileError PROFILE_ERROR = new ProfileError(-30001,
            "USER_PROFILE_ERROR", "个人资料拉取失败");

}
