package app.inject.search;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

/**
 * The search screen's arguments (Safe Args' SearchFragmentArgs): whether it opened to search, and
 * the shop's product type (null: every type).
 */
public class SearchFragmentArgs implements NavArgs {
    private final boolean isSearch;
    @Nullable
    private final String productType;

    private SearchFragmentArgs(boolean isSearch, @Nullable String productType) {
        this.isSearch = isSearch;
        this.productType = productType;
    }

    @NonNull
    public static SearchFragmentArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(SearchFragmentArgs.class.getClassLoader());
        return new SearchFragmentArgs(bundle.getBoolean("isSearch"), bundle.getString("productType"));
    }

    public boolean getIsSearch() {
        return isSearch;
    }

    @Nullable
    public String getProductType() {
        return productType;
    }
}
