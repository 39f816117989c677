/*
 * Declares one method that takes a SubcategoriesActivity and leaves to implementations what to do
 * with it.
 */
package app.feature.referral;

import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view.SubcategoriesActivity;

public interface SubcategoriesActivityComponent {
    void injectSubcategoriesActivity(SubcategoriesActivity activity);
}
