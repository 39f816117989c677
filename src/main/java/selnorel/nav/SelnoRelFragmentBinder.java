/*
 * Assigns the given presenter straight to a SelnoRelFragment's mPresenter field, replacing its
 * previous value.
 */
package selnorel.nav;

import ui.base.Presenter;

import ir.mimelin.android.ui.vitrin.bill.inquiry.SelnoRelFragment;

public final class SelnoRelFragmentBinder {

    public static void injectPresenter(SelnoRelFragment obj,
                                       Presenter<Object> presenter) {
        obj.mPresenter = presenter;
    }
}
