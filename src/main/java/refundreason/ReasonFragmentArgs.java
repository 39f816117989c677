/*
 * Reads and writes ReasonFragment's two required string arguments. The private constructor leaves
 * fromBundle as the only way in, and it rejects a missing or null value, so both getters always
 * return non-null strings. toBundle writes the same keys back.
 */
package refundreason;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * ReasonFragment's navigation arguments (what Safe Args generates): the ticket's transaction
 * identifier and its trip type, both required.
 */
public class ReasonFragmentArgs implements NavArgs {
    private String identifier;
    private String tripType;

    private ReasonFragmentArgs() {
    }

    @NonNull
    public static ReasonFragmentArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(ReasonFragmentArgs.class.getClassLoader());
        ReasonFragmentArgs result = new ReasonFragmentArgs();
        result.identifier = require(bundle, "identifier");
        result.tripType = require(bundle, "tripType");
        return result;
    }

    /**
     * containsKey is checked first because getString gives null both for an absent key and for a
     * stored null, and each case has its own message. For example, a bundle with only identifier
     * fails on tripType missing.
     */
    private static String require(Bundle bundle, String key) {
        if (!bundle.containsKey(key)) {
            throw new IllegalArgumentException("Required argument \"" + key + "\" is missing and does not have an android:defaultValue");
        }
        String value = bundle.getString(key);
        if (value == null) {
            throw new IllegalArgumentException("Argument \"" + key + "\" is marked as non-null but was passed a null value.");
        }
        return value;
    }

    @NonNull
    public String getIdentifier() {
        return identifier;
    }

    @NonNull
    public String getTripType() {
        return tripType;
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("identifier", identifier);
        bundle.putString("tripType", tripType);
        return bundle;
    }
}
