/*
 * The single method takes an existing fragment and fills its injected members in place, returning
 * nothing.
 */
package myitemsinjectors;

import ir.mimelin.android.ui.vitrin.myItems.view.MyItemsFragment;

/**
 * Entry point of the component that member-injects {@link MyItemsFragment}.
 */
public interface MyItemsFragment_GeneratedInjector {
    void injectMyItemsFragment(MyItemsFragment myItemsFragment);
}
