// Stand-in for the AdTrace SDK (not served by the registry): only the members this app calls.
package io.adtrace.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/** An event to track: its token and its parameters. */
public class AdTraceEvent {
    final String eventToken;
    final Map<String, String> eventParameters = new LinkedHashMap<>();

    public AdTraceEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addEventParameter(String key, String value) {
        eventParameters.put(key, value);
    }

    public String getEventToken() {
        return eventToken;
    }

    public Map<String, String> getEventParameters() {
        return eventParameters;
    }

    public boolean isValid() {
        return eventToken != null && !eventToken.isEmpty();
    }
}
