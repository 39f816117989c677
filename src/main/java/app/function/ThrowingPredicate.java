/*
 * Tests a T for a boolean outcome and may throw checked exceptions.
 */
package app.function;

public interface ThrowingPredicate<T> {
    boolean test(T t) throws Exception;
}
