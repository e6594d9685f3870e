/*
 * Delivers the current master profile to a success or error listener, reusing the cached profile
 * when allowed and otherwise joining or starting a refresh through the manager's store.
 */
package app.userprofile;

import app.core.sdk.callback.ValueCallback2;
import app.core.sdk.error.ProfileError;

public class ProfileLoader extends ProfileComponent {

    private ErrorListener errorListener;
    private SuccessListener successListener;

    ProfileLoader(UserProfileManager manager) {
        super(manager);
    }

    public ProfileLoader setSuccessListener(SuccessListener successListener) {
        this.successListener = successListener;

        return this;
    }

    public ProfileLoader setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;

        return this;
    }

    /**
     * Passing true forces a fetch; passing false lets a complete cached master profile answer at
     * once. A refresh already running always takes precedence: the listener joins it even when
     * remote is false and a complete profile is cached.
     */
    public void load(boolean remote) {
        if (getStore().isRefreshing()) {
            getStore().addRefreshListener(masterCallback);
        } else {
            FullProfile profile = getManager().getMasterProfile();

            if (!remote && profile != null && profile.isComplete()) {
                notifySuccess(profile);
            } else {
                getStore().fetchMasterProfile(masterCallback);
            }
        }
    }

    private void notifySuccess(FullProfile profile) {
        if (successListener != null) {
            successListener.onSuccess(profile);
        }
    }

    private void notifyError(ProfileError error) {
        if (errorListener != null) {
            errorListener.onError(error);
        }
    }

    /**
     * The refresher reports null on any failure, and that null is turned into PROFILE_ERROR here.
     */
    private ValueCallback2<FullProfile> masterCallback = new ValueCallback2<FullProfile>() {
        @Override public void onValue(FullProfile profile) {
            if (profile == null) {
                notifyError(ProfileErrors.PROFILE_ERROR);
            } else {
                notifySuccess(profile);
            }
        }

    };

    public interface SuccessListener {
        void onSuccess(FullProfile profile);
    }

    public interface ErrorListener {
        void onError(ProfileError error);
    }

}
