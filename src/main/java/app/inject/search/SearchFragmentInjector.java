package app.inject.search;

import ir.mimelin.android.ui.shop.fragments.search.SearchFragment;

/**
 * Member-injection entry point of the shop's search screen (Hilt's SearchFragment_GeneratedInjector):
 * the component hands the screen its list adapter.
 */
public interface SearchFragmentInjector {
    void inject(SearchFragment fragment);
}
