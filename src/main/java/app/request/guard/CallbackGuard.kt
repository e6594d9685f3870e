/*
 * Answers whether a request callback's owner is destroyed. It asks a DestroyCheck callback
 * directly, or otherwise reads the enclosing instance of the callback's class by reflection.
 */
package app.request.guard

/**
 * Tells whether a callback's owner is gone: the callback itself when it is a DestroyCheck, else the
 * object it was declared in (an anonymous or inner callback's enclosing instance).
 */
object CallbackGuard {
    @JvmStatic
    fun isDestroyed(callback: Any?): Boolean {
        if (callback == null) {
            return false
        }
        if (callback is DestroyCheck) {
            return callback.alreadyDestroyed()
        }
        // The this$0 field is searched on the class and then on each superclass, and the first one
        // found decides. An owner that is null or not a DestroyCheck counts as alive.
        var type: Class<*>? = callback.javaClass
        while (type != null) {
            val outer = try {
                type.getDeclaredField("this$0")
            } catch (e: NoSuchFieldException) {
                null
            }
            if (outer != null) {
                // Access is opened before reading, since the field need not be public.
                outer.isAccessible = true
                val owner = outer.get(callback)
                return owner is DestroyCheck && owner.alreadyDestroyed()
            }
            type = type.superclass
        }
        return false
    }
}
