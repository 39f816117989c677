/*
 * Sets ListOfPersonFragment's mPresenter to the given presenter and performs no checks or other
 * work.
 */
package app.ui.flight;

import ir.mimelin.android.ui.vitrin.flight.refund.list_of_person.ListOfPersonFragment;

public final class ListOfPersonFragmentInjector {
    public static void inject(ListOfPersonFragment instance, RefundPresenter<RefundView> presenter) {
        instance.mPresenter = presenter;
    }
}
