/*
 * Returns an ItemListViewImpl built on the receiving Context, typed as ItemListView.
 */
package app.cart2

import android.content.Context

fun Context.createItemListView(): ItemListView {
    return ItemListViewImpl(this)
}
