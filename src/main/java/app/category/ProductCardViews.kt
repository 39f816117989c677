/*
 * Creates the concrete product card for this Context behind ProductCardView.
 */
package app.category

import android.content.Context

fun Context.createProductCard(): ProductCardView = ProductCardViewImpl(this)
