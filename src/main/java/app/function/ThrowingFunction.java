/*
 * Maps a T to an R and lets the mapping throw checked exceptions.
 */
package app.function;

public interface ThrowingFunction<T, R> {
    R apply(T t) throws Exception;
}
