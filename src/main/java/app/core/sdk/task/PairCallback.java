/*
 * Both outcomes carry the task's extra value, so one callback can serve several tasks and tell
 * them apart.
 */
package app.core.sdk.task;

import app.core.sdk.error.ProfileError;

/**
 * The end of a PairTask: its result with the task's second value (e.g. the ids it was for), or the
 * error with that value.
 */
public interface PairCallback<A, B> {
    void onSuccess(A result, B extra);

    void onError(ProfileError error, B extra);
}
