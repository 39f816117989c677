/*
 * Creates a ProductItemView for this Context, exposed as ProductCountView.
 */
package app.cart2

import android.content.Context

fun Context.createProductItem(): ProductCountView = ProductItemView(this)
