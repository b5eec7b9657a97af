package providers;

import factories.Factory;

/**
 * Stand-in for the transport runtime's injection provider (not served); each provider can stand
 * where a Factory is wanted.
 */
public interface Provider<T> extends Factory<T> {
}
