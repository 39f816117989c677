// Stand-in for Firebase Remote Config's stored config (com.google.firebase.remoteconfig.internal
// .ConfigContainer): the firebase-config artifact is not served by Maven Central. Only what the
// app's config/ cache reads: a config is the JSON object that was written to storage.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigContainer {
    private final JSONObject containerJson;

    private ConfigContainer(JSONObject containerJson) {
        this.containerJson = containerJson;
    }

    /** A copy of a config read back from storage. */
    public static ConfigContainer copyOf(JSONObject containerJson) throws JSONException {
        // Any JSON object is accepted here, while Firebase's copyOf throws JSONException when its
        // config keys are missing.
        return new ConfigContainer(new JSONObject(containerJson.toString()));
    }

    @Override
    public String toString() {
        return containerJson.toString();
    }
}
