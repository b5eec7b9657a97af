/*
 * Cannot be instantiated, because its only constructor throws RuntimeException.
 */
package app.stubs;

public final class PlaceholderStub {
    PlaceholderStub() { throw new RuntimeException("Stub!"); }
}
