/*
 * Declares one method that fills the dependencies of a CardsFragment.
 */
package cards;

import ir.mimelin.android.ui.vitrin.cards.cards.view.CardsFragment;

public interface CardsFragmentInjector  {
  void inject(CardsFragment cardsFragment);
}
