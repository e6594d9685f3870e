/*
 * Adds publishing to Subject; ListenerList implements it by calling each registered listener.
 */
package e.r.a0.observer;

public interface ContentSubject<T> extends Subject<T> {
    public void publish(T content);
}
