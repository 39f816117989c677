package app.inject.search;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;
import ir.mimelin.android.data.model.api.shop.Product;

/**
 * Navigation actions leaving the search screen (Safe Args' Directions of SearchFragment): a found
 * product's page, a found store's page.
 */
public class SearchFragmentDirections {
    private SearchFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionSearchFragmentToProductFragment(boolean isFromStore, @NonNull Product product) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("isFromStore", isFromStore);
        arguments.putSerializable("product", product);
        return new BundleDirections(R.id.action_searchFragment_to_productFragment, arguments);
    }

    @NonNull
    public static NavDirections actionSearchFragmentToStoreFragment(@NonNull String productType,
            @NonNull String storeId, boolean isFromCart) {
        Bundle arguments = new Bundle();
        arguments.putString("productType", productType);
        arguments.putString("storeId", storeId);
        arguments.putBoolean("isFromCart", isFromCart);
        return new BundleDirections(R.id.action_searchFragment_to_storeFragment, arguments);
    }

    private static final class BundleDirections implements NavDirections {
        private final int actionId;
        private final Bundle arguments;

        BundleDirections(int actionId, Bundle arguments) {
            this.actionId = actionId;
            this.arguments = arguments;
        }

        @Override
        public int getActionId() {
            return actionId;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            return arguments;
        }
    }
}
