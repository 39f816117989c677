/*
 * Declares one method that injects members into a CardToCardActivity.
 */
package app.ui.base;

import ir.mimelin.android.ui.vitrin.cards.CardToCardActivity;

public interface CardToCardActivityMembersInjector {
    void injectCardToCardActivity(CardToCardActivity cardToCardActivity);
}
