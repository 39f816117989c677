/*
 * Stores the supplied presenter in the CardToCardActivity's mPresenter field, with no null check
 * or other work.
 */
package app.ui.base;

import app.inject.base.PaymentView;

import ir.mimelin.android.ui.vitrin.cards.CardToCardActivity;

public final class CardToCardActivityInjector {
    public static void inject(CardToCardActivity instance, PresenterContract<PaymentView> presenter) {
        instance.mPresenter = presenter;
    }
}
