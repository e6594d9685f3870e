/*
 * Resolves which ItemFactory builds the item for a bean. Factories sit in a concurrent map keyed
 * by bean class, then by scene, with the empty scene as the catch-all. create walks the bean's
 * type hierarchy to the first usable entry. The item-class set filled by the one-argument register
 * is kept apart, and create never reads it.
 */
package lib.base.item.registry;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lib.base.item.adapter.factory.ItemFactory;

/**
 * The list item-type registry: which {@link ItemFactory} builds the item for a bean class, either
 * for one scene (a list that wants its own look for the bean) or for every list. Module
 * initializers and list screens register here; the list adapter asks {@link #create} for each bean.
 */
public final class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    /** Keyed by bean class, then by scene; the scene "" holds the factory for every list. */
    private final Map<Class<?>, Map<String, ItemFactory<?>>> factories = new ConcurrentHashMap<>();

    /** Item classes that lists have announced, each once. */
    private final java.util.Set<Class<?>> itemClasses = java.util.Collections.newSetFromMap(new ConcurrentHashMap<Class<?>, Boolean>());

    private EventBus() {
    }

    /**
     * Announces an item class that a list shows without a bean (headers, footers); its view type
     * is its layout id, so nothing else is needed to show it.
     */
    public void register(Class<?> itemClass) {
        itemClasses.add(itemClass);
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the factory for beans of the class (and its subclasses) in every list. A later
     * registration for the same class replaces the earlier one.
     */
    public <T> void register(Class<T> beanClass, ItemFactory<? super T> factory) {
        register(beanClass, "", factory);
    }

    /**
     * Registers the factory for beans of the class in lists of the scene.
     */
    public <T> void register(Class<T> beanClass, String scene, ItemFactory<? super T> factory) {
        // Get, then putIfAbsent: when two threads register the first factory for a class at the
        // same time, the losing thread adopts the winner's inner map, so neither factory is lost.
        Map<String, ItemFactory<?>> byScene = factories.get(beanClass);
        if (byScene == null) {
            byScene = new ConcurrentHashMap<>();
            Map<String, ItemFactory<?>> previous = factories.putIfAbsent(beanClass, byScene);
            if (previous != null) {
                byScene = previous;
            }
        }
        // A null scene is stored under "", the catch-all key, so it replaces the every-list
        // factory.
        byScene.put(scene == null ? "" : scene, factory);
    }

    /**
     * Builds the item for the bean in a list of the scene (null for none): the factory of the
     * bean's own class is looked for first, then those of its superclasses and interfaces; for
     * each class the scene's factory comes before the one for every list. Returns null when no
     * factory is registered or the factory makes no item.
     */
    @SuppressWarnings("unchecked")
    public Object create(Context context, Object bean, String scene) {
        // The bean must be non-null, because its runtime class starts the search. The unchecked
        // cast holds because register only accepts a factory for the class or a supertype, and the
        // bean is an instance of the class found.
        ItemFactory<Object> factory = (ItemFactory<Object>) find(bean.getClass(), scene == null ? "" : scene);
        return factory == null ? null : factory.create(context, bean);
    }

    private ItemFactory<?> find(Class<?> type, String scene) {
        if (type == null) {
            return null;
        }
        Map<String, ItemFactory<?>> byScene = factories.get(type);
        if (byScene != null) {
            ItemFactory<?> factory = byScene.get(scene);
            // Example: with A under (Bean, "") and B under (Bean, "feed"), scene "feed" gets B and
            // scene "chat" falls back to A.
            if (factory == null) {
                factory = byScene.get("");
            }
            if (factory != null) {
                return factory;
            }
        }
        // Every scene is tried on a class before the search moves up, so a catch-all on Sub beats
        // a "feed" factory on its superclass. The superclass chain, including its own interfaces,
        // is searched before this class's interfaces.
        ItemFactory<?> factory = find(type.getSuperclass(), scene);
        if (factory != null) {
            return factory;
        }
        for (Class<?> implemented : type.getInterfaces()) {
            factory = find(implemented, scene);
            if (factory != null) {
                return factory;
            }
        }
        return null;
    }
}
