/*
 * Two-way outcome listener; failures arrive as ProfileError values such as the ErrorCodes
 * constants.
 */
package app.core.sdk.task;

import app.core.sdk.error.ProfileError;

/**
 * The end of a Task: its result, or the error it failed with.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(ProfileError error);
}
