/*
 * Narrow view of the shop view model for the search screen. Query updates go in through
 * updateQueryFlow and results come out through purchasePagingFlow. The two scroll states are saved
 * and restored as Parcelables.
 */
package shopsearch

import android.os.Parcelable
import androidx.paging.PagingData
import app.inject.search.ListItem
import kotlinx.coroutines.flow.StateFlow
import viewmodel.ShopContract

/**
 * What the shop's search screen reads of the shop view model (ShopViewModel): the search results
 * and the query, and the scroll states it keeps while a found product or store is open.
 */
interface SearchViewModel : ShopContract {
    /** The pages of the latest search: suggestions first, then the matching products. */
    val purchasePagingFlow: StateFlow<PagingData<ListItem>>

    fun updateQueryFlow(query: String)

    fun getListState(): Parcelable?

    fun setListState(state: Parcelable?)

    fun setNestedListState(state: Parcelable?)
}
