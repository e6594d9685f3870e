/*
 * Contract whose only method starts the work and reports its outcome to a ResultCallback.
 */
package app.core.sdk.task;

/**
 * Work that ends with one result; execute starts it and tells the callback how it ended.
 */
public interface Task<T> {
    void execute(ResultCallback<T> callback);
}
