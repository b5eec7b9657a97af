package priority;

/**
 * Stand-in for the transport runtime's event priorities (not served).
 */
public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST
}
