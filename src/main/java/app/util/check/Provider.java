/*
 * Generic single-method source of a value of type T, fetched through getValue.
 */
package app.util.check;

public interface Provider<T> {
    T getValue();
}
