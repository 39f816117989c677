/*
 * Its single method fills the activity's injected fields from the implementing component's
 * bindings.
 */
package addsheba;

import ir.mimelin.android.ui.vitrin.cards.myCards.add.view.AddShebaActivity;

/**
 * Entry point of the component that member-injects {@link AddShebaActivity}.
 */
public interface AddShebaActivityInjector {
    void injectAddShebaActivity(AddShebaActivity addShebaActivity);
}
