/*
 * Declares the hook that injects dependencies into the shortcuts activity.
 */
package ui.shortcut;

import ir.mimelin.android.ui.profile.tabs.others.shortcuts.view.ShortcutsActivity;

public interface ShortcutsActivityInjector {
  void inject(ShortcutsActivity activity);
}
