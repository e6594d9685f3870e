/*
 * Dispatches three kinds of events, each synchronously on the caller's thread. Named topics go by
 * reflection to the Topic methods collected at register time, held in one list that register,
 * unregister and post share. Event objects are forwarded to greenrobot's default bus. EventType
 * events go to listeners in a static map that is separate from both. An object only receives
 * topics posted after its register call and before its unregister call.
 */
package com.tencent.wegame.eventbus;

import org.greenrobot.eventbus.Subscribe;

import lib.base.common.event.EventListener;
import lib.base.common.event.EventType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's event bus. A topic event, posted as a name with optional data, reaches every method
 * annotated {@link Topic} with that name on the registered objects, in the order they registered,
 * on the posting thread. An event object, and methods annotated with greenrobot's
 * {@link Subscribe}, go through greenrobot's default EventBus, so one register(this) covers both.
 */
public final class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    /**
     * Holds one entry per Topic method per registered object. It is copy-on-write so that post can
     * iterate it without a lock while the synchronized register and unregister change it.
     */
    private final List<TopicMethod> topicMethods = new CopyOnWriteArrayList<>();

    /**
     * Static, so listeners added through the static register are shared by every caller. Each list
     * is copy-on-write so that post can iterate it outside the lock.
     */
    private static final Map<EventType, List<EventListener>> typeListeners = new EnumMap<>(EventType.class);

    private EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    /**
     * Subscribes the object's {@link Topic} methods, and its {@link Subscribe} methods on
     * greenrobot's bus. Registering an object that is already registered changes nothing.
     */
    public synchronized void register(Object subscriber) {
        // An object already known, through its topic methods or through greenrobot's bus, returns
        // here, so a second register never adds its topic methods twice. An object with neither
        // kind of method leaves no trace and is scanned again each time.
        if (isRegistered(subscriber)) {
            return;
        }
        boolean hasObjectSubscriptions = false;
        // Walks from the object's class up through its superclasses and stops at the first
        // platform or language class, so the methods those classes declare are never scanned.
        for (Class<?> type = subscriber.getClass(); type != null && !isFrameworkClass(type); type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                Topic topic = method.getAnnotation(Topic.class);
                if (topic != null) {
                    // Lets private and package-private subscriber methods be invoked later from
                    // post.
                    method.setAccessible(true);
                    topicMethods.add(new TopicMethod(subscriber, method, topic.topic()));
                }
                if (method.isAnnotationPresent(Subscribe.class)) {
                    hasObjectSubscriptions = true;
                }
            }
        }
        org.greenrobot.eventbus.EventBus objectBus = org.greenrobot.eventbus.EventBus.getDefault();
        // Registers on greenrobot's bus only when a Subscribe method was seen, since that bus
        // rejects a subscriber class that has none.
        if (hasObjectSubscriptions && !objectBus.isRegistered(subscriber)) {
            objectBus.register(subscriber);
        }
    }

    /**
     * Drops every subscription of the object; an object that never registered is ignored.
     */
    public synchronized void unregister(Object subscriber) {
        // Removing while iterating works because the copy-on-write iterator walks a snapshot taken
        // when the loop starts.
        for (TopicMethod topicMethod : topicMethods) {
            if (topicMethod.subscriber == subscriber) {
                topicMethods.remove(topicMethod);
            }
        }
        org.greenrobot.eventbus.EventBus objectBus = org.greenrobot.eventbus.EventBus.getDefault();
        if (objectBus.isRegistered(subscriber)) {
            objectBus.unregister(subscriber);
        }
    }

    /**
     * Posts a topic without data.
     */
    public void post(String topic) {
        post(topic, null);
    }

    /**
     * Calls each subscriber method of the topic: one without a parameter is called as it is, one
     * with a parameter gets the data, and is left out when the data does not fit its type.
     */
    public void post(String topic, Object data) {
        // Iterates a snapshot, so registering or unregistering during this post takes effect from
        // the next post. A null topic matches nothing, because each stored topic is compared with
        // equals.
        for (TopicMethod topicMethod : topicMethods) {
            if (topicMethod.topic.equals(topic)) {
                topicMethod.invoke(data);
            }
        }
    }

    /**
     * Posts an event object to the methods subscribed to its type on greenrobot's default bus.
     */
    public void post(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    /**
     * Adds a listener for one event type; a listener already registered for it is not added twice.
     */
    public static void register(EventType type, EventListener listener) {
        synchronized (typeListeners) {
            List<EventListener> listeners = typeListeners.get(type);
            if (listeners == null) {
                listeners = new CopyOnWriteArrayList<>();
                typeListeners.put(type, listeners);
            }
            // contains uses the listener's equals, so adding the same listener twice for one type
            // keeps one entry. The same listener may still be kept under several types.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public static void unregister(EventType type, EventListener listener) {
        synchronized (typeListeners) {
            List<EventListener> listeners = typeListeners.get(type);
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Calls the listeners of the event type, in the order they registered, on the posting thread.
     */
    public void post(EventType type, Object data) {
        List<EventListener> listeners;
        synchronized (typeListeners) {
            // Only the lookup holds the lock. The copy-on-write list is then read without it, so a
            // listener removed during the loop may still receive this event.
            listeners = typeListeners.get(type);
        }
        if (listeners == null) {
            return;
        }
        for (EventListener listener : listeners) {
            listener.onEvent(type, data);
        }
    }

    private boolean isRegistered(Object subscriber) {
        for (TopicMethod topicMethod : topicMethods) {
            if (topicMethod.subscriber == subscriber) {
                return true;
            }
        }
        // An object with only Subscribe methods has no topic entries, so greenrobot's own record
        // decides.
        return org.greenrobot.eventbus.EventBus.getDefault().isRegistered(subscriber);
    }

    private static boolean isFrameworkClass(Class<?> type) {
        String name = type.getName();
        // Matched by package prefix, so any class in these packages ends the superclass walk.
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.") || name.startsWith("kotlin.");
    }

    private static final class TopicMethod {
        final Object subscriber;
        final Method method;
        final String topic;

        TopicMethod(Object subscriber, Method method, String topic) {
            this.subscriber = subscriber;
            this.method = method;
            this.topic = topic;
        }

        void invoke(Object data) {
            Class<?>[] parameterTypes = method.getParameterTypes();
            try {
                if (parameterTypes.length == 0) {
                    method.invoke(subscriber);
                } else if (fits(parameterTypes[0], data)) {
                    method.invoke(subscriber, data);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                // Rethrows the subscriber's own exception unchanged, which also stops the loop in
                // post, so later subscribers of the topic miss this event. A checked cause is
                // wrapped in IllegalStateException.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new IllegalStateException(cause);
            }
        }

        /**
         * Null can go to any reference parameter but not to a primitive one, since reflection
         * cannot unbox null. Otherwise the data is checked against the wrapper type: for an int
         * parameter, Integer 5 fits, but Long 5L does not and the method is skipped.
         */
        private static boolean fits(Class<?> parameterType, Object data) {
            if (data == null) {
                return !parameterType.isPrimitive();
            }
            return box(parameterType).isInstance(data);
        }

        private static Class<?> box(Class<?> type) {
            if (!type.isPrimitive()) {
                return type;
            }
            if (type == int.class) return Integer.class;
            if (type == long.class) return Long.class;
            if (type == boolean.class) return Boolean.class;
            if (type == float.class) return Float.class;
            if (type == double.class) return Double.class;
            if (type == short.class) return Short.class;
            if (type == byte.class) return Byte.class;
            // char is the only primitive left here, since void cannot be a parameter type.
            return Character.class;
        }
    }
}
