package app.pigeon

import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Tracks objects by Long identifier in four linked tables: object to id, id to weak and to strong
 * reference, and weak reference back to id. Every strongly held identifier must also have a weak
 * entry, which verifyState enforces.
 */
class InstanceManager {
    @JvmField val identifiers = WeakHashMap<Any, Long>()
    @JvmField val weakInstances = HashMap<Long, WeakReference<Any>>()
    @JvmField val strongInstances = HashMap<Long, Any>()
    /** Identifier of each weak reference, to release an instance once it is collected. */
    @JvmField val finalizers = HashMap<WeakReference<Any>, Long>()

    fun getInstance(identifier: Long): Any? {
        // Null both for an unknown identifier and for one whose object has been collected.
        return weakInstances[identifier]?.get()
    }

    fun verifyState() {
        for (identifier in strongInstances.keys) {
            if (!weakInstances.containsKey(identifier)) {
                throw IllegalStateException("Instance $identifier is held strongly but has no weak reference.")
            }
        }
    }
}
