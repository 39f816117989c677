/*
 * Marks a Provider of Object, so every holder exposes a getValue that returns an untyped value.
 */
package app.util.check;

public interface ComponentHolder extends Provider<Object> {}
