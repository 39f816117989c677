package app.feed.holders;

import ir.mimelin.android.ui.main.sections.showcase.main.MainShowcaseFragment;

/**
 * Component that fills the injectable fields of a MainShowcaseFragment.
 */
public interface MainShowcaseFragmentInjector {
  void inject(MainShowcaseFragment fragment);
}
