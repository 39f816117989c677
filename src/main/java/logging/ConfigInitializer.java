package logging;

import android.content.Context;

/**
 * Defines the initializing listener.
 */

public interface ConfigInitializer {

    /**
     * Initializes with a given {@link Context}.
     *
     * @param context A given {@link Context}
     * @param logger  A {@link EventListener}
     */
    void initialize(Context context, EventListener logger) throws Throwable;
}
