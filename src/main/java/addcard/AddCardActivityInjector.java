/*
 * Its single method fills the activity's injected fields from the implementing component's
 * bindings.
 */
package addcard;

import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity;

/**
 * Entry point of the component that member-injects {@link AddCardActivity}.
 */
public interface AddCardActivityInjector {
    void injectAddCardActivity(AddCardActivity addCardActivity);
}
