/*
 * Pushes a given page of search items into the view model's purchase paging flow with emit.
 */
package ir.mimelin.android.ui.shop.self

import androidx.paging.PagingData
import app.inject.search.SearchItem

class SearchInShopCollector(private val model: ShopViewModel) {

    suspend operator fun invoke(data: PagingData<SearchItem>) {
        model.purchasePaging.emit(data)
    }
}
