/*
 * Factory and per-type cache for login managers. create maps each supported AuthType to a class
 * name in a subpackage of this package, loads it by reflection and calls its Context constructor,
 * so the implementation only has to be present at run time. get returns the cached instance for a
 * type's integer value and builds it on first use, while clear empties that cache. Subclasses
 * provide authorization state, licenses, profiles, an Authorizer for the interactive login and
 * credential refresh.
 */
package com.tencent.wglogin.sso;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.tencent.wglogin.datastruct.AuthType;
import com.tencent.wglogin.datastruct.SsoLicense;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Auth Manager 基类 创建和获取Auth Manager
 */
public abstract class AuthManager {

    /**
     * Drops every cached manager, so the next get for any type builds a fresh instance through
     * create.
     */
    public static void clear() {
        managers.clear();
    }

    /**
     * Static cache shared by all callers, keyed by AuthType.getValue() rather than by the enum
     * itself.
     */
    private static SparseArray<AuthManager> managers = new SparseArray<>();

    public static AuthManager create(AuthType type, Context context) {
        String className = null;

        // A type without a case here leaves className null and ends in the
        // UnsupportedOperationException below.
        switch (type) {
            case WX:
                className = "wx.Wx";
                break;
            case WT:
                className = "wt.Wt";
                break;
            case WEIBO:
                className = "weibo.Weibo";
                break;
            case TWITTER:
                className = "twitter.Twitter";
                break;
            case OPEN_QQ:
                className = "openqq.Openqq";
                break;
            case TOURIST:
                className = "tourist.Tourist";
                break;
            case FACEBOOK_MOBILE:
                className = "facebook.Facebook";
                break;
        }

        if (className != null) {
            // For example WX becomes com.tencent.wglogin.sso.wx.WxAuthManager: this class's
            // package, a dot, then the subpackage and prefix with AuthManager appended.
            String managerPackage = AuthManager.class.getPackage().getName();
            String managerName = className + "AuthManager";
            try {

                Class<? extends AuthManager> managerClass = (Class<? extends AuthManager>) Class
                        .forName(managerPackage + "." + managerName);
                // The implementation must declare a public constructor taking exactly one Context;
                // otherwise getConstructor throws NoSuchMethodException.
                Constructor<? extends AuthManager> constructor =
                        managerClass.getConstructor(Context.class);

                return constructor.newInstance(context);
            } catch (ClassNotFoundException e) {
                // A missing class is raised as UnsatisfiedLinkError, which is an Error, so a catch
                // of Exception around get or create does not catch it.
                throw new UnsatisfiedLinkError("Can't find the implement class(" + managerName + "): maybe haven't add " +
                        "the " +
                        "AAR or proguard rule is wrong.");
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException("Can't create class(" + managerName + "): contact the SDK developer", e);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Can't create class(" + managerName + "): contact the SDK developer", e);
            } catch (InvocationTargetException e) {
                // Passes the constructor's own exception as the cause instead of the reflection
                // wrapper.
                throw new IllegalStateException("Can't create class(" + managerName + "): contact the SDK developer", e.getTargetException());
            } catch (InstantiationException e) {
                throw new IllegalStateException("Can't create class(" + managerName + "): contact the SDK developer", e);
            }
        } else {
            throw new UnsupportedOperationException("This AuthType not support yet: " + type.name());
        }
    }

    public static AuthManager get(AuthType type, Context context) {
        // On a miss the new manager is cached before it is returned; if create throws, nothing is
        // cached and the next call tries again.
        AuthManager authManager = managers.get(type.getValue());
        if (authManager == null) {
            authManager = create(type, context);
            managers.put(type.getValue(), authManager);
        }
        return authManager;
    }

    /**
     * @return true 此账号授权了 <br/> false 此账号未授权
     */
    public abstract boolean isAuthorized();

    public abstract SsoLicense getLicense();

    public abstract SsoLicense getLicense(String objid);

    public abstract String getUserId();

    /**
     * @return 用户信息
     */
    public abstract UserProfile getUserProfile();

    /**
     * 请求用户信息 这里是使用callback的形式
     *
     * @param callback 用户信息回调{@link UserProfileCallback}
     */
    public abstract void requestUserProfile(UserProfileCallback callback);

    /**
     * 此时需要主动的获取目标应用是否安装
     *
     * @return true 安装 <br/> false 未安装
     */
    public abstract boolean isAppInstalled();

    public abstract AuthType getType();

    public abstract void clearAuth();

    /**
     * 获取权限相关代理器
     *
     * @param authCallback 授权回调
     * @return 权限相关代理器
     */
    public abstract Authorizer createAuthorizer(AuthCallback authCallback);

    public Authorizer getCurrentAuthorizer() {
        return currentAuthorizer;
    }

    /**
     * Set by subclasses while an authorization is in progress; null until a subclass assigns it.
     */
    protected Authorizer currentAuthorizer;

    /**
     * 刷新A2
     */
    public abstract void refreshAuth(@Nullable AuthCallback callback);

    /**
     * 刷新指定账号的A2
     *
     * @param objId                账号的标识
     * @param callback             回调
     * @param refreshSubWebViewLicense     是否强制刷新A2
     */
    public abstract void refreshAuth(String objId, @Nullable AuthCallback callback, boolean
            refreshSubWebViewLicense);
}
