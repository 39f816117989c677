/*
 * A single action that takes no arguments and returns no result.
 */
package app.gallanex;

public interface TaskAction {
  void execute();
}
