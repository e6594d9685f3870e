/*
 * Collects requested changes to the logged-in user's profile through chained setters and submits
 * them once; a field left null means unchanged. submit sends the changes to the modify service,
 * unless the only change is a head value that is not an http URL, which is applied locally. After
 * success, applyAndSave copies the master profile, applies the changes and hands the copy to the
 * manager, which stores it and notifies observers. setService must run first, which the manager's
 * newProfileModifier does.
 */
package app.userprofile;

import app.core.sdk.callback.ValueCallback2;
import app.core.sdk.error.BaseErrorCodes;
import app.core.sdk.error.ProfileError;
import e.r.a0.log.AppLog;
import app.core.sdk.task.ResultCallback;
import app.core.sdk.task.Task;

public class ProfileModifier extends ProfileComponent {

    private static final AppLog.TaggedLogger LOG = new AppLog.TaggedLogger("UserProfile",
            "MasterUserProfileModifier");

    private String introduce;
    /**
     * Written to the profile's level field when changes are applied, and sent as the level
     * argument of the modify service.
     */
    private Integer status;
    private Integer gender;

    private String nickName;
    private String headUrl;

    private ProfileServices.ModifyService service;

    private ModifyErrorListener errorListener;
    private ModifySuccessListener successListener;

    ProfileModifier(UserProfileManager manager) {
        super(manager);
    }

    /**
     * Works on a copy of the master profile, so the manager's instance is replaced rather than
     * changed in place. With no master profile, the changes are not applied; the master profile is
     * fetched, and whatever the fetch returns, possibly null, goes to the success listener.
     */
    private void applyAndSave() {
        FullProfile profile;

        if (getManager().getMasterProfile() == null) {
            LOG.warn("modify success, but there is not profile here");
            getStore().fetchMasterProfile(new ValueCallback2<FullProfile>() {
                @Override public void onValue(FullProfile value) {
                    notifySuccess(value);
                }
            });

            return;
        } else {
            profile = new FullProfile(getManager().getMasterProfile());
        }

        if (nickName != null) {
            profile.setNickName(nickName);
        }

        if (introduce != null) {
            profile.setIntroduce(introduce);
        }

        if (headUrl != null) {
            profile.setHeadUrl(rewriteHeadUrl(profile.getHeadUrl()));
        }

        if (gender != null) {
            profile.setGender(gender);
        }

        if (status != null) {
            profile.setLevel(status);
        }

        getStore().updateMaster(profile);

        notifySuccess(profile);
    }

    /**
     * A head value that does not start with http is treated as local rather than as an address.
     */
    private boolean hasLocalHead() {
        return headUrl != null && !headUrl.startsWith("http");
    }

    private boolean hasNoChanges() {
        return nickName == null
                && introduce == null
                && headUrl == null
                && gender == null
                && status == null;
    }

    public ProfileModifier setNickName(String name) {
        if (name != null) {
            nickName = name;
        } else {
            throw new NullPointerException("nick name can't be null");
        }

        return this;
    }

    /**
     * Example: with a current head URL containing t=100 and a local head value of 200, the result
     * contains t=200. A non-local value replaces the URL outright, and a missing current URL stays
     * null.
     */
    private String rewriteHeadUrl(String headUrl) {
        if (!hasLocalHead()) {
            return this.headUrl;
        } else if (headUrl == null) {
            return null;
        } else {
            return headUrl.replaceAll("t=[0-9]+", "t=" + this.headUrl);
        }
    }

    public ProfileModifier setIntroduce(String intro) {
        introduce = intro;

        return this;
    }

    public void submit() {
        if (hasNoChanges()) {
            return;
        }

        boolean pureHead = hasLocalHead();

        // Only the head changed and it is local, so nothing is sent and the change is applied
        // directly.
        if (pureHead && nickName == null && introduce == null && gender == null && status == null) {
            LOG.info("A QQ User only changed his/her head field");

            applyAndSave();

            return;
        }

        // A local head value is withheld from the service and applied later in applyAndSave;
        // unchanged fields pass as null.
        Task<String> exeModify = service.modify(nickName,
                pureHead ? null : headUrl,
                gender,
                status,
                introduce);

        exeModify.execute(new ResultCallback<String>() {
            @Override public void onSuccess(String headUrl) {
                LOG.info("change user profile success");

                // The result string signals the outcome: null means success, and anything else is
                // reported as REQUEST_FAILED with that string as the message.
                if (headUrl == null) {
                    applyAndSave();
                } else {
                    notifyError(BaseErrorCodes.REQUEST_FAILED, headUrl);
                }
            }

            @Override public void onError(ProfileError error) {
                LOG.error("change user profile error: " + error);

                notifyError(error, error.getMessage());
            }

        });
    }

    public ProfileModifier setHeadUrl(String url) {
        if (url != null) {
            headUrl = url;
        } else {
            throw new NullPointerException("head url can't be null");
        }

        return this;
    }

    /**
     * Stored as 0 for female and 1 for male, matching BaseProfile.isFemale.
     */
    public ProfileModifier setGender(boolean female) {
        gender = female ? 0 : 1;

        return this;
    }

    public ProfileModifier setSuccessListener(ModifySuccessListener listener) {
        successListener = listener;

        return this;
    }

    public ProfileModifier setErrorListener(ModifyErrorListener listener) {
        errorListener = listener;

        return this;
    }

    void setService(ProfileServices.ModifyService service) {
        this.service = service;
    }

    private void notifySuccess(FullProfile profile) {
        if (successListener != null) {
            successListener.onSuccess(profile);
        }
    }

    private void notifyError(ProfileError error, String message) {
        if (errorListener != null) {
            errorListener.onError(error, message);
        }
    }

    public interface ModifySuccessListener {
        void onSuccess(FullProfile profile);
    }

    public interface ModifyErrorListener {
        void onError(ProfileError error, String message);
    }

}
