package factories;

/**
 * Stand-in for the transport runtime's injection factory (not served): hands out a value.
 */
public interface Factory<T> {
    T get();
}
