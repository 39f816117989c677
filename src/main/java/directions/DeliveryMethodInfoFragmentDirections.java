/*
 * A Java holder for one action, from the checkout's delivery step to payment. The private
 * constructor leaves no instances, and the static method returns a new argument-free NavDirections
 * on each call.
 */
package directions;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/**
 * Navigation actions leaving the checkout's delivery screen (res/navigation/shop_navigation.xml).
 */
public class DeliveryMethodInfoFragmentDirections {
  private DeliveryMethodInfoFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionDeliveryMethodInfoFragmentToPaymentFragment() {
    return new ActionOnlyNavDirections(R.id.action_deliveryMethodInfoFragment_to_paymentFragment);
  }
}
