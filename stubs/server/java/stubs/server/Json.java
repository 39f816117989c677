// Part of a stand-in for the app's REST server, for local runs and tests: JSON building helpers.
package stubs.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Builds the JSON answers as ordered maps and lists, which Gson writes as objects and arrays. */
final class Json {

    private Json() {
    }

    /** obj("a", 1, "b", "x") is {"a":1,"b":"x"}; entries whose value is null are left out. */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** The app's usual envelope: {"success":true,"data":...,"info":...}. */
    static Map<String, Object> ok(Object data, String info) {
        return obj("success", true, "data", data, "info", info);
    }

    static Map<String, Object> ok(Object data) {
        return ok(data, null);
    }
}
