/*
 * A supplier of a boolean result whose evaluation may throw any checked exception.
 */
package app.function;

public interface ThrowingBooleanSupplier {
    boolean evaluate() throws Exception;
}
