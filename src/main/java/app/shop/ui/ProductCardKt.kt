/*
 * Context extension that builds a ProductCardView and exposes it only through ProductCardBinder.
 */
package app.shop.ui

import android.content.Context

fun Context.createProductCard(): ProductCardBinder = ProductCardView(this)
