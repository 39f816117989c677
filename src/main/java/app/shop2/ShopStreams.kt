package app.shop2

import androidx.paging.PagingData
import app.navigation.shop.CategoryModels
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.StateFlow
import ui.base.viewmodel.BaseContract
import ui.base.viewmodel.BaseNavigator

/**
 * Contract between the shop UI and its ViewModel: the intent stream,
 * the paged products, the selected store and the selected product.
 */

interface ShopStreams : BaseContract<BaseNavigator> {
  // Intents sent by the UI
  fun verificationEvents(): Channel<ShopIntent>

  /**
   * Products arrive as paged category groups rather than a flat list.
   */
  fun pagedProducts(): StateFlow<PagingData<CategoryModels>>
  /**
   * Emits the store currently selected in the shop.
   */
  fun storeStream(): StateFlow<Store?>
  fun productStream(): StateFlow<Product>
}
