package time;

/**
 * Stand-in for the transport runtime's clock (not served): the time in milliseconds.
 */
public interface Clock {
    long getTime();
}
