/*
 * Ids count up from 0, one per call and atomically, so concurrent callers never share one; names
 * are not stored.
 */
package functions;

import java.util.concurrent.atomic.AtomicInteger;

/** A registry of types: the body of NextTypeId, asked once for each new type name, gives it the next id. */
final class TypeRegistry {
    private final AtomicInteger idCounter = new AtomicInteger(0);

    static Object nextId(TypeRegistry registry, String typeName) {
        return registry.idCounter.getAndIncrement();
    }
}
