/*
 * Declares the binder type for rows bound to CategoryModels.ProductClick data.
 */
package brand.item

import app.navigation.shop.CategoryModels
import shop.paging.ItemBinder

interface SectionItem : ItemBinder<CategoryModels.ProductClick>
