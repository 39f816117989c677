/*
 * Reads the vinNumber navigation argument from a Bundle into a holder backed by a map. It uses an
 * empty string when the key is absent and rejects an explicit null. Equality, hashing and the text
 * form all read the value through getVinNumber.
 */
package calsatix;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CalsaTixArgs implements NavArgs {
    @SuppressWarnings("WeakerAccess")
    public final HashMap arguments = new HashMap();

    @NonNull
    @SuppressWarnings("unchecked")
    public static CalsaTixArgs fromBundle(@NonNull Bundle bundle) {
        CalsaTixArgs __result = new CalsaTixArgs();
        // Sets the class loader before any read, so stored values unpack with this class's loader.
        bundle.setClassLoader(CalsaTixArgs.class.getClassLoader());
        if (bundle.containsKey("vinNumber")) {
            String vinNumber;
            vinNumber = bundle.getString("vinNumber");
            // A key that is present but holds null raises IllegalArgumentException and is not
            // stored.
            if (vinNumber == null) {
                throw new IllegalArgumentException("Argument \"vinNumber\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("vinNumber", vinNumber);
        } else {
            // When the key is missing the value becomes "", so any holder built by fromBundle
            // always has the key.
            __result.arguments.put("vinNumber", "");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getVinNumber() {
        // Returns null for a holder made with the bare constructor, because its map is empty.
        return (String) arguments.get("vinNumber");
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
        int __result = 1;
        // Example: a vinNumber of "" hashes to 31 * 1 + 0 = 31.
        __result = 31 * __result + (getVinNumber() != null ? getVinNumber().hashCode() : 0);
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CalsaTixArgs that = (CalsaTixArgs) object;
        if (arguments.containsKey("vinNumber") != that.arguments.containsKey("vinNumber")) {
            return false;
        }
        if (getVinNumber() != null ? !getVinNumber().equals(that.getVinNumber()) : that.getVinNumber() != null) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "CalsaTixFragmentArgs{"
                + "vinNumber=" + getVinNumber()
                + "}";
    }
}
