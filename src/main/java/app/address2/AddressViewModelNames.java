/*
 * Supplies the address view model's fully qualified class name as a fixed string.
 */
package app.address2;

public final class AddressViewModelNames {
   public static String getViewModelClassName() {
      return "ir.mimelin.android.ui.shop.cart.address.self.AddressViewModel";
   }
}
