package app.gallanex;

/**
 * Strategy for attaching a suppressed exception to a primary one.
 */
public abstract class SuppressionHandler {
  /** Suppressing a {@code throwable} with another {@code suppressed} exception. */
  public abstract void addSuppressed(Throwable throwable, Throwable suppressed);
}
