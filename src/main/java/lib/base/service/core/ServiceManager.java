/*
 * Holds one service per protocol class, given either as an instance or as a class to instantiate
 * lazily. Each register removes the protocol from the other map, so the two maps never share a
 * key. The first look-up of a class registration moves it into services as an instance. All access
 * is synchronized on the singleton.
 */
package lib.base.service.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds a module's service by its protocol interface, so modules call each other without depending
 * on one another. Each module registers its implementation when ModuleManager starts it.
 */
public final class ServiceManager {

    private static final ServiceManager INSTANCE = new ServiceManager();

    private final Map<Class<?>, Object> services = new HashMap<>();

    /** Implementation classes registered without an instance; each is created on its first look-up. */
    private final Map<Class<?>, Class<?>> serviceClasses = new HashMap<>();

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the service registered under the protocol, or null when none is registered.
     */
    public static <T> T getService(Class<T> protocol) {
        return INSTANCE.lookUp(protocol);
    }

    public synchronized <T> void register(Class<T> protocol, T service) {
        serviceClasses.remove(protocol);
        services.put(protocol, service);
    }

    /**
     * Registers the implementation class; its no-argument constructor runs on the first look-up.
     */
    public synchronized <T> void register(Class<T> protocol, Class<? extends T> serviceClass) {
        // This removal matters because lookUp checks services first; an instance registered
        // earlier would otherwise shadow this class.
        services.remove(protocol);
        serviceClasses.put(protocol, serviceClass);
    }

    private synchronized <T> T lookUp(Class<T> protocol) {
        Object service = services.get(protocol);
        if (service == null) {
            // remove rather than get: the class is instantiated once and is then served from
            // services. If its constructor throws, the class entry is already gone, so later
            // look-ups return null instead of retrying.
            Class<?> serviceClass = serviceClasses.remove(protocol);
            if (serviceClass != null) {
                service = create(serviceClass);
                services.put(protocol, service);
            }
        }
        // Class.cast passes null through, so an unregistered protocol yields null rather than an
        // exception.
        return protocol.cast(service);
    }

    private static Object create(Class<?> serviceClass) {
        try {
            return serviceClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create service " + serviceClass.getName(), e);
        }
    }
}
