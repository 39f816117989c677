/*
 * Marks the binder type used for loading placeholder rows in category lists.
 */
package brand.item

import app.navigation.shop.CategoryModels
import shop.paging.ItemBinder

interface LoadingItem : ItemBinder<CategoryModels.LoadingListItem>
