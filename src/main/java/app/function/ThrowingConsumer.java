/*
 * Consumes one value of type T and may throw any checked exception while doing so.
 */
package app.function;

public interface ThrowingConsumer<T> {
    void accept(T t) throws Exception;
}
