/*
 * Reads three required String navigation arguments, "identifier", "tripType" and "reason", from a
 * Bundle into a name-keyed map and exposes them through getters. fromBundle checks them in that
 * fixed order, so the first missing or null argument decides which IllegalArgumentException is
 * thrown. It returns only once all three are stored. equals, hashCode and toString then compare,
 * hash and print the three map values in that same order.
 */
package app.ui.flight;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ListOfPersonFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    @NonNull
    public static ListOfPersonFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ListOfPersonFragmentArgs __result = new ListOfPersonFragmentArgs();
        bundle.setClassLoader(ListOfPersonFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("identifier")) {
            // getString returns null both for a key mapped to null and for a value of another
            // type, so either case reaches the null error below.
            String identifier = bundle.getString("identifier");
            if (identifier != null) {
                __result.arguments.put("identifier", identifier);
                // The checks are nested, so order matters: a bundle with neither identifier nor
                // tripType reports only the identifier error.
                if (bundle.containsKey("tripType")) {
                    String tripType = bundle.getString("tripType");
                    if (tripType != null) {
                        __result.arguments.put("tripType", tripType);
                        if (bundle.containsKey("reason")) {
                            String reason = bundle.getString("reason");
                            if (reason != null) {
                                __result.arguments.put("reason", reason);
                                // This is the only return, so every returned instance holds all
                                // three keys with non-null values.
                                return __result;
                            }
                            throw new IllegalArgumentException("Argument \"reason\" is marked as non-null but was passed a null value.");
                        }
                        throw new IllegalArgumentException("Required argument \"reason\" is missing and does not have an android:defaultValue");
                    }
                    throw new IllegalArgumentException("Argument \"tripType\" is marked as non-null but was passed a null value.");
                }
                throw new IllegalArgumentException("Required argument \"tripType\" is missing and does not have an android:defaultValue");
            }
            throw new IllegalArgumentException("Argument \"identifier\" is marked as non-null but was passed a null value.");
        }
        // Outermost failure, reached when "identifier" is absent; the bundle's other keys are
        // never examined.
        throw new IllegalArgumentException("Required argument \"identifier\" is missing and does not have an android:defaultValue");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ListOfPersonFragmentArgs that = (ListOfPersonFragmentArgs) object;
        // Each argument is compared first by key presence and then by value, with two nulls
        // counting as equal; the first difference returns false.
        if (this.arguments.containsKey("identifier") != that.arguments.containsKey("identifier")) {
            return false;
        }
        if (getIdentifier() != null) {
            if (!getIdentifier().equals(that.getIdentifier())) {
                return false;
            }
        } else if (that.getIdentifier() != null) {
            return false;
        }
        if (this.arguments.containsKey("tripType") != that.arguments.containsKey("tripType")) {
            return false;
        }
        if (getTripType() != null) {
            if (!getTripType().equals(that.getTripType())) {
                return false;
            }
        } else if (that.getTripType() != null) {
            return false;
        }
        if (this.arguments.containsKey("reason") != that.arguments.containsKey("reason")) {
            return false;
        }
        if (getReason() != null) {
            if (!getReason().equals(that.getReason())) {
                return false;
            }
        } else if (that.getReason() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds identifier, tripType and reason with multiplier 31, using 0 for a null; for
        // example, with all three null the result is ((31*31)+0)*31 = 29791.
        return (((31 + (getIdentifier() != null ? getIdentifier().hashCode() : 0)) * 31) + (getTripType() != null ? getTripType().hashCode() : 0)) * 31 + (getReason() != null ? getReason().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ListOfPersonFragmentArgs{identifier=" + getIdentifier() + ", tripType=" + getTripType() + ", reason=" + getReason() + "}";
    }

    @NonNull
    public String getIdentifier() {
        // Each getter casts the stored Object back to String; fromBundle only ever stores Strings
        // under these keys.
        return (String) this.arguments.get("identifier");
    }

    @NonNull
    public String getReason() {
        return (String) this.arguments.get("reason");
    }

    @NonNull
    public String getTripType() {
        return (String) this.arguments.get("tripType");
    }
}
