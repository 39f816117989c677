/*
 * Two factories build navigation directions with no arguments. create follows
 * actionWalletChargeCardFragmentToWalletChargeAmountFragment and createAlternate follows
 * actionWalletChargeCardFragmentToWalletChargeServiceFragment, each returning a new instance per
 * call.
 */
package app.navigation.actions;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

public class ActionDirectionsWithId2131361925 {
  @NonNull
  public static NavDirections create() {
    return new ActionOnlyNavDirections(R.id.actionWalletChargeCardFragmentToWalletChargeAmountFragment);
  }

  @NonNull
  public static NavDirections createAlternate() {
    return new ActionOnlyNavDirections(R.id.actionWalletChargeCardFragmentToWalletChargeServiceFragment);
  }
}
