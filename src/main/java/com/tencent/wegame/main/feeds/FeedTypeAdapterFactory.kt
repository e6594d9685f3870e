/*
 * A Gson TypeAdapterFactory that picks a concrete class for each JSON object. create answers only
 * for the exact base class, and read parses the whole element. subtypeOf walks the field path to a
 * label, and Gson's next adapter for that class does the actual reading. Writing uses the value's
 * runtime class.
 */
package com.tencent.wegame.main.feeds

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Reads JSON declared as the base type into the subtype that a (possibly nested, dot-separated)
 * field names, e.g. "feed_base.content_type". Subtypes may be registered after the factory was
 * handed to Gson: the mapping is read when a value is read. A label with no registered subtype is
 * read as the base type itself.
 */
class FeedTypeAdapterFactory<T> private constructor(
    private val baseType: Class<T>,
    private val typeFieldPath: String
) : TypeAdapterFactory {

    /**
     * Guarded by its own lock, since registration and lookups may run on different threads; a
     * label registered twice keeps the later class.
     */
    private val labelToSubtype = LinkedHashMap<String, Class<out T>>()

    fun registerSubtype(subtype: Class<out T>, label: String): FeedTypeAdapterFactory<T> {
        synchronized(labelToSubtype) {
            labelToSubtype[label] = subtype
        }
        return this
    }

    override fun <R> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        // Exact match only: a subclass type gets Gson's ordinary adapter, not this one.
        if (type.rawType != baseType) {
            return null
        }
        val factory = this
        val elementAdapter = gson.getAdapter(JsonElement::class.java)
        @Suppress("UNCHECKED_CAST")
        return object : TypeAdapter<Any>() {
            override fun read(reader: JsonReader): Any? {
                val element = elementAdapter.read(reader)
                if (element == null || element.isJsonNull) {
                    return null
                }
                val subtype = subtypeOf(element)
                // getDelegateAdapter skips this factory, so reading the base type itself does not
                // loop back here.
                return gson.getDelegateAdapter(factory, TypeToken.get(subtype)).fromJsonTree(element)
            }

            override fun write(writer: JsonWriter, value: Any?) {
                if (value == null) {
                    writer.nullValue()
                    return
                }
                val adapter = gson.getDelegateAdapter(factory, TypeToken.get(value.javaClass)) as TypeAdapter<Any>
                adapter.write(writer, value)
            }
        }.nullSafe() as TypeAdapter<R>
    }

    private fun subtypeOf(element: JsonElement): Class<*> {
        var node: JsonElement? = element
        // For example, the path feed_base.content_type on {"feed_base":{"content_type":2}} ends at
        // 2, which is read as label "2". A missing or non-object step leaves null.
        for (name in typeFieldPath.split('.')) {
            node = (node as? JsonObject)?.get(name)
        }
        // An object or array at the end of the path falls back to the base type, as a missing
        // field does.
        if (node == null || !node.isJsonPrimitive) {
            return baseType
        }
        return synchronized(labelToSubtype) { labelToSubtype[node.asString] } ?: baseType
    }

    companion object {
        @JvmStatic
        fun <T> of(baseType: Class<T>, typeFieldPath: String): FeedTypeAdapterFactory<T> {
            return FeedTypeAdapterFactory(baseType, typeFieldPath)
        }
    }
}
