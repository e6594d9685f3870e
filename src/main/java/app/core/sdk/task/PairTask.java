/*
 * Like Task, but it reports through a PairCallback along with an extra value.
 */
package app.core.sdk.task;

/**
 * Work that ends with a result and a second value; execute starts it.
 */
public interface PairTask<A, B> {
    void execute(PairCallback<A, B> callback);
}
