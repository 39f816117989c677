/*
 * Adds a Context extension that builds a MoreBrandView; BrandSectionViewImpl uses it for its more
 * button.
 */
package app.brand

import android.content.Context

fun Context.getMoreBrandView(): MoreBrandView {
    return MoreBrandView.Factory.create(this)
}
