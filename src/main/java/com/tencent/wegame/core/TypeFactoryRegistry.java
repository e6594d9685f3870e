/*
 * Collects factories in a list and builds one Gson from them on demand, caching it until another
 * factory is registered. Both methods lock on the registry, so a Gson being built on one thread
 * cannot miss a factory whose registration has already returned on another.
 */
package com.tencent.wegame.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The Gson type adapter factories that the modules register at start (e.g. the feed subtypes keyed
 * on a JSON field); the app's Gson (CoreContext.buildGson) is built with all of them.
 */
public final class TypeFactoryRegistry {

    /**
     * contains goes by equals, so registering the same instance again changes nothing and keeps
     * the cached Gson.
     */
    private final List<TypeAdapterFactory> factories = new ArrayList<>();

    private Gson gson;

    public synchronized void register(TypeAdapterFactory factory) {
        // Each start registers the modules' factories again; Gson must hold each once, or a factory
        // that reads a value as its own base type finds itself again as its delegate.
        if (!factories.contains(factory)) {
            factories.add(factory);
            gson = null;
        }
    }

    synchronized Gson gson() {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            for (TypeAdapterFactory factory : factories) {
                builder.registerTypeAdapterFactory(factory);
            }
            gson = builder.create();
        }
        return gson;
    }
}
