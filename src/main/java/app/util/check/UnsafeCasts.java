package app.util.check;

/** Collection of methods that are thin wrappers around forced/unchecked casts. */
public final class UnsafeCasts {
    @SuppressWarnings("unchecked")
    public static <T> T cast(Object o) {
        // Unchecked. A wrong T fails later, with ClassCastException where the result is used.
        return (T) o;
    }
}
