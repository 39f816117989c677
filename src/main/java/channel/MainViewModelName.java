/*
 * Returns a fixed fully qualified class name, which MainViewModelKey supplies as its key.
 */
package channel;

public final class MainViewModelName {
  public static String getClassName() {
    return "ir.mimelin.android.ui.main.viewmodel.MainViewModel";
  }
}
