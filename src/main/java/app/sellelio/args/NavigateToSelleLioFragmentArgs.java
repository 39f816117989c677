/*
 * Reads three required navigation arguments, two DebitCard values and an amount string, out of a
 * Bundle into a map and exposes them through typed getters. fromBundle fills the map; equals,
 * hashCode and toString read it back only through the getters, so they see whatever the map holds.
 */
package app.sellelio.args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import ir.mimelin.android.data.database.repository.debitcard.DebitCard;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public class NavigateToSelleLioFragmentArgs implements NavArgs {
  /**
   * Keys are the Bundle key names; the map is raw and public, so any caller can put values of any
   * type, and a wrong type surfaces as a ClassCastException in a getter.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static NavigateToSelleLioFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NavigateToSelleLioFragmentArgs __result = new NavigateToSelleLioFragmentArgs();
    // Setting the class loader before any get lets the Bundle find the DebitCard class when it
    // unpacks stored objects.
    bundle.setClassLoader(NavigateToSelleLioFragmentArgs.class.getClassLoader());
    // Keys are checked in order debitCard, amount, destinationDebitCard, so a Bundle missing
    // several reports only the first one missing.
    if (bundle.containsKey("debitCard")) {
      // This tests the DebitCard class, not the stored value, so its outcome is the same on every
      // call.
      if (!Parcelable.class.isAssignableFrom(DebitCard.class) && !Serializable.class.isAssignableFrom(DebitCard.class)) {
        throw new UnsupportedOperationException(DebitCard.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      final DebitCard debitCard;
      // A value of another type under this key fails here with a ClassCastException rather than
      // the IllegalArgumentException below.
      debitCard = (DebitCard) bundle.get("debitCard");
      if (debitCard == null) {
        throw new IllegalArgumentException("Argument \"debitCard\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("debitCard", debitCard);
    } else {
      throw new IllegalArgumentException("Required argument \"debitCard\" is missing and does not have an android:defaultValue");
    }
    // An empty string passes; only an absent key or a null value is rejected.
    if (bundle.containsKey("amount")) {
      final String amount;
      amount = bundle.getString("amount");
      if (amount == null) {
        throw new IllegalArgumentException("Argument \"amount\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("amount", amount);
    } else {
      throw new IllegalArgumentException("Required argument \"amount\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("destinationDebitCard")) {
      if (!Parcelable.class.isAssignableFrom(DebitCard.class) && !Serializable.class.isAssignableFrom(DebitCard.class)) {
        throw new UnsupportedOperationException(DebitCard.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      final DebitCard destinationDebitCard;
      destinationDebitCard = (DebitCard) bundle.get("destinationDebitCard");
      if (destinationDebitCard == null) {
        throw new IllegalArgumentException("Argument \"destinationDebitCard\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("destinationDebitCard", destinationDebitCard);
    } else {
      throw new IllegalArgumentException("Required argument \"destinationDebitCard\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    NavigateToSelleLioFragmentArgs that = (NavigateToSelleLioFragmentArgs) object;
    // Equality needs each key present on both sides or on neither, and then equal values; two
    // instances with empty maps compare equal.
    if (arguments.containsKey("debitCard") != that.arguments.containsKey("debitCard")) {
      return false;
    }
    if (getDebitCard() != null ? !getDebitCard().equals(that.getDebitCard()) : that.getDebitCard() != null) {
      return false;
    }
    if (arguments.containsKey("amount") != that.arguments.containsKey("amount")) {
      return false;
    }
    if (getAmount() != null ? !getAmount().equals(that.getAmount()) : that.getAmount() != null) {
      return false;
    }
    if (arguments.containsKey("destinationDebitCard") != that.arguments.containsKey("destinationDebitCard")) {
      return false;
    }
    if (getDestinationDebitCard() != null ? !getDestinationDebitCard().equals(that.getDestinationDebitCard()) : that.getDestinationDebitCard() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts at 1 and folds each value's hash with factor 31; with all three values null the
    // result is 31*31*31 = 29791.
    result = 31 * result + (getDebitCard() != null ? getDebitCard().hashCode() : 0);
    result = 31 * result + (getAmount() != null ? getAmount().hashCode() : 0);
    result = 31 * result + (getDestinationDebitCard() != null ? getDestinationDebitCard().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NavigateToSelleLioFragmentArgs{"
        + "debitCard=" + getDebitCard()
        + ", amount=" + getAmount()
        + ", destinationDebitCard=" + getDestinationDebitCard()
        + "}";
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getAmount() {
    // @NonNull holds only for instances filled by fromBundle; a freshly constructed instance has
    // an empty map and returns null here.
    return (String) arguments.get("amount");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public DebitCard getDebitCard() {
    return (DebitCard) arguments.get("debitCard");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public DebitCard getDestinationDebitCard() {
    return (DebitCard) arguments.get("destinationDebitCard");
  }
}
