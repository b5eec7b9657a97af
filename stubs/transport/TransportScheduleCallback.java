package transport;

/**
 * Stand-in for the transport runtime's schedule callback (not served): told null when an event was
 * stored, or the error that stopped it.
 */
public interface TransportScheduleCallback {
    void onSchedule(Exception error);
}
