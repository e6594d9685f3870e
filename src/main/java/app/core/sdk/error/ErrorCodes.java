/*
 * Adds INVALID_PARAMS, code -2, beside the inherited REQUEST_FAILED.
 */
package app.core.sdk.error;

/**
 * Errors of a call's arguments.
 */
public class ErrorCodes extends BaseErrorCodes {

    public static final ProfileError INVALID_PARAMS = new ProfileError(-2, "INVALID_PARAMS", "参数错误");
}
