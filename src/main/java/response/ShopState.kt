package response

import ir.mimelin.android.data.model.api.shop.IdType

/**
 * What the shop shows: the id type it was opened with and that item's id.
 */
data class ShopState(val idType: IdType, val id: String?)
