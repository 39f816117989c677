package app.inject.ids;

import ir.mimelin.android.ui.income.tabs.ids.view.MyIdsFragment;

import guide.GuideView;

public final class MyIdsFragmentInjection {
    /**
     * Assigns the given presenter straight to the fragment's mPresenter field, with no null check.
     */
    public static void setFragmentInjector(MyIdsFragment instance, GuideView<MyIdsFragmentComponent> presenter) {
        instance.mPresenter = presenter;
    }
}
