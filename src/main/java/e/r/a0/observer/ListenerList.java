/*
 * Keeps listeners in insertion order and publishes by calling each one on the caller's thread.
 * Null listeners are ignored, and duplicates are judged by equals.
 */
package e.r.a0.observer;

import java.util.LinkedList;
import java.util.List;

/**
 * 收听列表：
 * 1.如果重复添加，后面那次不生效。
 * 2.如果没有添加就删除，无任何反应，不会报错
 */
public class ListenerList<Content> implements ContentSubject<Content> {
    protected List<ContentListener<Content>> listeners = new LinkedList<>();

    public ListenerList() {
    }

    @Override
    public void addListener(final ContentListener<Content> listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(final ContentListener<Content> listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void publish(final Content content) {
        // A listener that throws stops delivery to the ones after it.
        for (final ContentListener<Content> listener : listeners) {
            listener.onContent(content);
        }
    }
}
