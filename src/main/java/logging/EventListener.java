package logging;

/**
 * Defines an Analytic Event listener.
 */

public interface EventListener {

    /**
     * Acts upon a given Event.
     *
     * @param name    The name of the event.
     * @param eventId The origin of the event.
     */
    void onEvent(String name, Origin eventId);

    /**
     * Acts upon an error.
     *
     * @param th Throwable
     */
    void onError(Throwable th);
}
