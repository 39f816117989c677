/*
 * Creates the header row for a shop type; the Context extension just passes itself as ctx.
 */
package sectionheader

import android.content.Context
import api.shop.response.ShopType

object SectionHeaderFactory {
    fun create(ctx: Context, productType: ShopType): SectionHeader = SectionHeaderView(ctx, productType)
}

fun Context.createSectionHeader(productType: ShopType): SectionHeader = SectionHeaderFactory.create(this, productType)
