/*
 * Assigns the given presenter directly to the presenter field of a CardsFragment, without any
 * checks.
 */
package cards;

import app.debitcard.mvp.DebitCardView;

import ir.mimelin.android.ui.vitrin.cards.cards.view.CardsFragment;

public final class CardsMembersInjector {

  public static void injectPresenter(CardsFragment instance,
      DebitCardView<DebitCardListView> presenter) {
    instance.presenter = presenter;
  }
}
