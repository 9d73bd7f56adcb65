package Da;

import java.util.concurrent.atomic.AtomicInteger;

/** A registry of types: the body of y_2, asked once for each new type name, gives it the next id. */
final class z_2 {
    private final AtomicInteger idCounter = new AtomicInteger(0);

    static Object g(z_2 registry, String typeName) {
        return registry.idCounter.getAndIncrement();
    }
}
