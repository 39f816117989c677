package app.feature.shop

import androidx.paging.PagingData
import app.navigation.shop.CategoryModels
import kotlinx.coroutines.flow.StateFlow as j0_2
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

interface ValueListScreen : ScreenState {
    val title: j0_2<String?>
    /**
     * The value list and the paged items are separate streams; the title comes alone.
     */
    val valueNames: j0_2<List<ValueName>?>
    val pagedItems: j0_2<PagingData<CategoryModels>>
}
