package app.util.check;

import java.util.Objects;

/** Static helper methods for precondition checks. */
public final class Preconditions {
    /**
     * Throws NullPointerException on null. Otherwise it returns obj unchanged, so the check can be
     * used inline.
     */
    public static <T> T requireNonNull(T obj) {
        return Objects.requireNonNull(obj);
    }

    public static <T> T requireNonNullWithMessage(T obj, String message) {
        return Objects.requireNonNull(obj, message);
    }

    /**
     * A format string that does not match the arguments throws a format exception instead.
     */
    public static void checkState(boolean value, String message, Object... arguments) {
        if (!value) {
            // use String.format to lazily interpolate and avoid message creation if the check succeeds.
            throw new IllegalStateException(String.format(message, arguments));
        }
    }
}
