/*
 * Static helper that assigns the given presenter to the activity's presenter field, so code
 * outside the activity can set that dependency.
 */
package app.feature.referral;

import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view.SubcategoriesActivity;

import app.history.PagedHistoryView;

public final class SubcategoriesActivityInjection {
    public static void setPresenter(SubcategoriesActivity activity, PagedHistoryView<ReferralView> presenter) {
        activity.presenter = presenter;
    }
}
