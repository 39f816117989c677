package brand.item

import android.content.Context

/**
 * Top-level factory for creating a [CategoryRowView].
 */
fun Context.create(): ProductItemDelegateContract =
    CategoryRowView(this)
