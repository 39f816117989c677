package app.feature.shop

import androidx.paging.PagingData
import app.navigation.shop.CategoryModels
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import kotlinx.coroutines.flow.StateFlow

interface ValueListScreen : ScreenState {
    val title: StateFlow<String?>
    /**
     * The value list and the paged items are separate streams; the title comes alone.
     */
    val valueNames: StateFlow<List<ValueName>?>
    val pagedItems: StateFlow<PagingData<CategoryModels>>
}
