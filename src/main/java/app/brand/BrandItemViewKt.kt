/*
 * Adds a Context extension that builds a BrandItemView through its factory; StoreAdapter calls it
 * for each new holder.
 */
package app.brand

import android.content.Context

fun Context.createBrandItemView(): BrandItemView {
    return BrandItemView.Factory.create(this)
}
