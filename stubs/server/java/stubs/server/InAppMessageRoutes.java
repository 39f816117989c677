// Part of a stand-in for the app's REST server, for local runs and tests: in-app messages that the
// operators hold for a user, each for one screen of the app.
package stubs.server;

import static stubs.server.Json.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * In-app messages held for an account: each names the screen it is for (its section: the screen's
 * class name without "Activity", such as "main"). services/inAppMessaging/general (ContentRoutes)
 * answers them beside the notices it computes.
 */
final class InAppMessageRoutes {

    private InAppMessageRoutes() {
    }

    /** Holds a message for the user's screen of this section; its id. */
    static String hold(Store store, Store.User u, String section, String title, String text, String url) {
        List<Map<String, Object>> held = store.inAppMessages.computeIfAbsent(u.phone, p -> new ArrayList<>());
        String id = "held-" + u.id + "-" + (held.size() + 1);
        held.add(obj("id", id, "section", section, "type", "dialog", "title", title, "text", text,
                "color", "#1565C0", "url", url, "enabled", true));
        return id;
    }

    /** The messages held for this user, oldest first. */
    static List<Map<String, Object>> held(Store store, Store.User u) {
        return new ArrayList<>(store.inAppMessages.getOrDefault(u.phone, List.of()));
    }
}
