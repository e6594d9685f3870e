/*
 * Extends the base profile with a passport and an alias, and saves and restores it through the SDK
 * profile reader and writer. writeTo and the reader constructor handle the same eight fields in
 * the same order, user id first, so the two must change together; passport, alias, city, region,
 * fans and VIP level are not part of that record. matchesAnyId lets callers recognise the user by
 * any of its identifiers.
 */
package app.userprofile;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.core.sdk.storage.ProfileReader;
import app.core.sdk.storage.ProfileWritable;
import app.core.sdk.storage.ProfileWriter;
import app.core.sdk.util.ValueUtils;

/**
 * @description 包含有PassportPort信息的用户资料
 */

public class FullProfile extends BaseProfile implements ProfileWritable {

    private String passport;
    private String alias;

    public FullProfile(@NonNull FullProfile profile) {
        super(profile);

        passport = profile.passport;
        alias = profile.alias;
    }

    public FullProfile(@NonNull String userId, FullProfile profile) {
        super(userId, profile);

        passport = profile.passport;
        alias = profile.alias;
    }

    public FullProfile(@NonNull String userId) {
        super(userId);
    }

    /**
     * The user id is read outside the try, so a failure there propagates unchanged; a failure on
     * any later field becomes a plain Exception with no message and no cause.
     */
    public FullProfile(@NonNull ProfileReader reader) throws Exception {
        super(reader.readString());

        try {
            setNickName(reader.readString());
            setIntroduce(reader.readString());
            setHeadUrl(reader.readString());

            setGender(reader.readInt());
            setLevel(reader.readInt());

            setFollowCount(ValueUtils.orDefault(reader.readInt(), 0));
            setSignature(reader.readString());
        } catch (Exception e) {
            throw new Exception();
        }
    }

    public String getPassport() {
        return passport;
    }

    public String getAlias() {
        return alias;
    }

    void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPrimaryId() {
        return getUserId();
    }

    /**
     * Decides whether a cached master profile can be served without a fetch: the id, nickname and
     * head URL must all be non-empty.
     */
    public boolean isComplete() {
        return !TextUtils.isEmpty(getUserId())
                && !TextUtils.isEmpty(getNickName())
                && !TextUtils.isEmpty(getHeadUrl());
    }

    @Override
    public void writeTo(ProfileWriter writer) {
        writer.writeString(getUserId());
        writer.writeString(getNickName());
        writer.writeString(getIntroduce());
        writer.writeString(getHeadUrl());

        writer.writeInt(getGender());
        writer.writeInt(getLevel());
        writer.writeInt(getFollowCount());
        writer.writeString(getSignature());
    }

    public boolean matchesAnyId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }

        return userId.equals(getUserId())
                || userId.equals(getAlias())
                || userId.equals(getPrimaryId())
                || userId.equals(getPassport());
    }

}
