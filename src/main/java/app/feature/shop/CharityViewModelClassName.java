/*
 * Supplies one fixed, fully qualified view-model class name as a string.
 */
package app.feature.shop;

public final class CharityViewModelClassName {

    public static String getClassName() {
        return "ir.mimelin.android.ui.vitrin.charities.viewModel.CharityViewModel";
    }
}
