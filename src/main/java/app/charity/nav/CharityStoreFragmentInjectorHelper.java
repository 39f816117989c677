/*
 * Stores the given PresenterView in the fragment's mPresenter field, replacing any earlier value.
 * Passing null sets the field to null.
 */
package app.charity.nav;

import ir.mimelin.android.ui.vitrin.charities.charityStore.CharityStoreFragment;

import app.base.presenter.PresenterView;

public final class CharityStoreFragmentInjectorHelper {
    public static void setInjector(CharityStoreFragment target, PresenterView<Object> source) {
        target.mPresenter = source;
    }
}
