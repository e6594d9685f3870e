/*
 * Holds REQUEST_FAILED, code -1, as a shared ProfileError constant that subclasses inherit.
 */
package app.core.sdk.error;

/**
 * Errors every SDK call can end with; areas add their own in subclasses.
 */
public class BaseErrorCodes {

    public static final ProfileError REQUEST_FAILED = new ProfileError(-1, "REQUEST_FAILED", "请求失败");
}
