/*
 * Bound to one registry; each call casts its argument to String and returns that registry's next
 * id.
 */
package functions;

class NextTypeId implements kotlin.jvm.functions.Function1 {
    private final TypeRegistry registry;

    public NextTypeId(TypeRegistry registry) {
        this.registry = registry;
    }

    @Override
    public Object invoke(Object o) {
        return TypeRegistry.nextId(registry, (String) o);
    }
}
