package transport;

/**
 * Stand-in for the transport runtime's payload encoding (not served): a named encoding.
 */
public final class EventEncoding {
    private final String name;

    public EventEncoding(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Encoding{name=\"" + name + "\"}";
    }
}
