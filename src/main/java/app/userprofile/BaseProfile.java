/*
 * Holds one user's public profile fields under a user id that never changes after construction,
 * with public getters and package-private setters, so only code in this package alters a profile.
 * Equality and hash code use the user id alone, so two profiles with the same id but different
 * nicknames are equal and share a map or set slot. copyFrom moves every field except the id, which
 * lets the copy constructors build a snapshot under the same id or under another one.
 */
package app.userprofile;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.Locale;

public class BaseProfile {

    private final String userId;
    private String nickName;
    private String introduce;
    private String headUrl;
    private int gender;
    /**
     * Starts at -1 and stays there until a setter, copyFrom or the eight-argument constructor
     * assigns it.
     */
    private int level = -1;
    private int followCount;
    private String city;
    private int fansCount = 0;
    private String region;
    private int vipLevel = 0;
    private String signature;

    public BaseProfile(@NonNull String userId) {
        this.userId = userId;
    }

    /**
     * A null source leaves every field at its default, giving a bare profile for userId; otherwise
     * the source's fields are copied but its id is not, so the copy is relabelled with userId.
     */
    public BaseProfile(@NonNull String userId, BaseProfile profile) {
        this(userId);

        if (profile != null) {
            copyFrom(profile);
        }
    }

    public BaseProfile(@NonNull BaseProfile profile) {
        this(profile.userId);

        copyFrom(profile);
    }

    /**
     * Overwrites every field of this profile except the id with the values from other, which must
     * not be null.
     */
    public void copyFrom(BaseProfile other) {
        nickName = other.nickName;
        introduce = other.introduce;
        headUrl = other.headUrl;

        gender = other.gender;
        level = other.level;
        followCount = other.followCount;

        city = other.city;
        fansCount = other.fansCount;
        region = other.region;
        vipLevel = other.vipLevel;

        signature = other.signature;
    }

    /**
     * City, region, fansCount and vipLevel are not parameters, so they keep their defaults of
     * null, null, 0 and 0.
     */
    public BaseProfile(String userId, String nickName, String introduce, String headUrl,
            int gender, int level, int followCount, String signature) {
        this.userId = userId;
        this.nickName = nickName;
        this.introduce = introduce;
        this.headUrl = headUrl;
        this.gender = gender;
        this.level = level;
        this.followCount = followCount;
        this.signature = signature;
    }

    public int getLevel() {
        return level;
    }

    void setLevel(int level) {
        this.level = level;
    }

    public int getFollowCount() {
        return followCount;
    }

    void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public String getRegion() {
        return region;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getGender() {
        return gender;
    }

    void setGender(int gender) {
        this.gender = gender;
    }

    public String getNickName() {
        return nickName;
    }

    void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public String getSignature() {
        return signature;
    }

    void setSignature(String signature) {
        this.signature = signature;
    }

    public boolean isFemale() {
        // 0 代表女，1代表男
        return getGender() == 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BaseProfile) {
            return ((BaseProfile) obj).userId.equals(userId);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return userId.hashCode();
    }

    @Override
    public String toString() {
        // Reports only whether a head URL is present, not the URL itself, and leaves out level,
        // counts, location and signature.
        return String.format(Locale.ROOT,
                "UserProfile{userId=%s, nickName=%s, introduce=%s, hasHead=%b, gender=%d}",
                userId,
                nickName,
                introduce,
                !TextUtils.isEmpty(headUrl),
                gender);
    }

}
