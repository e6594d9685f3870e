package com.tencent.wegame.moment.util;

/**
 * Builds a component from its class through the class's no-argument constructor.
 */
public final class ComponentFactory {

    private ComponentFactory() {
    }

    public static Object create(Class<?> cls) {
        try {
            return cls.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("cannot create " + cls.getName(), e);
        }
    }
}
