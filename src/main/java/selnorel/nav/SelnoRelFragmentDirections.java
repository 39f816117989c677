/*
 * Defines the navigation actions that leave the SelnoRel screen. One leads to a batch-inquiry
 * screen with an optional batchInfo string. Another leads to a bill-service screen with optional
 * billId and payId strings, and a third default action carries no arguments. Each
 * argument-carrying action keeps its values in a name-keyed map and copies them into a Bundle on
 * getArguments for the navigation library. Its equals, hashCode and toString use the same getters
 * plus its fixed action id.
 */
package selnorel.nav;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

import java.util.HashMap;

public class SelnoRelFragmentDirections {

    @NonNull
    public static ActionSelnoRelFragmentToBatchInquiryFragment actionToBatchInquiry(@Nullable String batchInfo) {
        return new ActionSelnoRelFragmentToBatchInquiryFragment(batchInfo);
    }

    @NonNull
    public static ActionSelnoRelFragmentToBillServiceFragment actionToBillService(@Nullable String billId, @Nullable String payId) {
        return new ActionSelnoRelFragmentToBillServiceFragment(billId, payId);
    }

    public static class ActionSelnoRelFragmentToBatchInquiryFragment implements NavDirections {
        /**
         * Argument store for this action; the constructor puts batchInfo even when it is null, so
         * the key is present on each constructed action.
         */
        public final HashMap arguments = new HashMap();

        public ActionSelnoRelFragmentToBatchInquiryFragment(@Nullable String batchInfo) {
            this.arguments.put("batchInfo", batchInfo);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("batchInfo")) {
                String batchInfo = (String) arguments.get("batchInfo");
                // A null batchInfo is still written, so the destination bundle holds the key
                // mapped to null rather than lacking it.
                __result.putString("batchInfo", batchInfo);
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getBatchInfo() {
            return (String) arguments.get("batchInfo");
        }

        @Override
        public int getActionId() {
            return R.id.action_selnoRelFragment_to_batchInquiryFragment;
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionSelnoRelFragmentToBatchInquiryFragment that = (ActionSelnoRelFragmentToBatchInquiryFragment) object;
            // Key presence is checked first, then the values, with null treated as equal only to
            // null.
            if (arguments.containsKey("batchInfo") != that.arguments.containsKey("batchInfo")) {
                return false;
            }
            if (getBatchInfo() != null ? !getBatchInfo().equals(that.getBatchInfo()) : that.getBatchInfo() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Example: batchInfo "a" (hash 97) gives (31+97)*31+actionId = 3968+actionId; a null
            // batchInfo contributes 0, giving 961+actionId.
            result = 31 * result + (getBatchInfo() != null ? getBatchInfo().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionSelnoRelFragmentToBatchInquiryFragment(actionId=" + getActionId() + "){"
                    + "batchInfo=" + getBatchInfo()
                    + "}";
        }
    }

    public static class ActionSelnoRelFragmentToBillServiceFragment implements NavDirections {
        public final HashMap arguments = new HashMap();

        public ActionSelnoRelFragmentToBillServiceFragment(@Nullable String billId, @Nullable String payId) {
            // Both keys are stored even when their values are null, so getArguments writes both
            // into the bundle for each constructed action.
            this.arguments.put("billId", billId);
            this.arguments.put("payId", payId);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Each string is copied under its own argument name; null values go in as null entries
            // rather than being left out.
            if (arguments.containsKey("billId")) {
                String billId = (String) arguments.get("billId");
                __result.putString("billId", billId);
            }
            if (arguments.containsKey("payId")) {
                String payId = (String) arguments.get("payId");
                __result.putString("payId", payId);
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getBillId() {
            return (String) arguments.get("billId");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getPayId() {
            return (String) arguments.get("payId");
        }

        @Override
        public int getActionId() {
            return R.id.action_selnoRelFragment_to_billServiceFragment;
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionSelnoRelFragmentToBillServiceFragment that = (ActionSelnoRelFragmentToBillServiceFragment) object;
            if (arguments.containsKey("billId") != that.arguments.containsKey("billId")) {
                return false;
            }
            // billId and payId are compared separately, each by key presence and then by value, so
            // swapping the two strings gives unequal actions.
            if (getBillId() != null ? !getBillId().equals(that.getBillId()) : that.getBillId() != null) {
                return false;
            }
            if (arguments.containsKey("payId") != that.arguments.containsKey("payId")) {
                return false;
            }
            if (getPayId() != null ? !getPayId().equals(that.getPayId()) : that.getPayId() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // billId is mixed in before payId, so swapped values usually hash differently. For
            // example, billId "a" and payId null give ((31+97)*31+0)*31+actionId =
            // 123008+actionId.
            result = 31 * result + (getBillId() != null ? getBillId().hashCode() : 0);
            result = 31 * result + (getPayId() != null ? getPayId().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionSelnoRelFragmentToBillServiceFragment(actionId=" + getActionId() + "){"
                    + "billId=" + getBillId()
                    + ", payId=" + getPayId()
                    + "}";
        }
    }

    @NonNull
    public static NavDirections actionSelnoRelDefault() {
        // Carries no arguments; the navigation library receives an empty bundle for this id.
        return new ActionOnlyNavDirections(R.id.action_selnoRelFragment_default);
    }
}
