/*
 * Declares the hook that injects dependencies into the main activity.
 */
package ui.main;

import ir.mimelin.android.ui.main.view.MainActivity;

public interface MainActivityInjector {
  void inject(MainActivity activity);
}
