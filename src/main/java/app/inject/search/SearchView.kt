/*
 * Contract for a search screen built on ShopStreams: it exposes paged list rows and a mutable
 * query, and saves or restores state as Parcelable.
 */
package app.inject.search

import android.os.Parcelable
import androidx.paging.PagingData
import app.shop2.ShopStreams
import kotlinx.coroutines.flow.Flow

interface SearchView: ShopStreams {
    val pagingFlow: Flow<PagingData<ListItem>>
    var query: String
    fun setProductType(productType: String)
    fun saveState(): Parcelable
    fun restoreState(state: Parcelable)
    fun restoreListState(state: Parcelable)
}
