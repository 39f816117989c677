/*
 * Creates a SearchHistoryViewImpl on this Context and returns it only as SearchHistoryView.
 */
package app.shop.views

import android.content.Context

fun Context.createSearchHistoryView(
    onItemClickListener: (String) -> Unit
): SearchHistoryView = SearchHistoryViewImpl(this, onItemClickListener)
