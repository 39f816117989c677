/*
 * Supplies a fixed, fully qualified view-model class name as a string.
 */
package app.viewmodel.names;

public final class MyInformationViewModelNames {
  public static String getViewModelClassName() {
    return "ir.mimelin.android.ui.information.viewModel.MyInformationViewModel";
  }
}
