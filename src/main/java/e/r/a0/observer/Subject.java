/*
 * Registration half of the observer contract; ContentSubject adds publishing.
 */
package e.r.a0.observer;

/**
 * 观察者模式提供主体。
 */
public interface Subject<T> {
    void addListener(ContentListener<T> listener);

    void removeListener(ContentListener<T> listener);
}
