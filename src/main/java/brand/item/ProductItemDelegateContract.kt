/*
 * Declares an interface that only narrows ItemBinder to CategoryModels.CategoryUiState.
 */
package brand.item

import app.navigation.shop.CategoryModels
import shop.paging.ItemBinder

interface ProductItemDelegateContract : ItemBinder<CategoryModels.CategoryUiState>
