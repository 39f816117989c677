package app.inject.mycards;

import ir.mimelin.android.ui.vitrin.cards.myCards.view.MyCardsFragment;

/**
 * Entry point of the component that member-injects {@link MyCardsFragment}.
 */
public interface MyCardsFragmentInjector {
    void injectMyCardsFragment(MyCardsFragment myCardsFragment);
}
