/*
 * Builds the ItemView for a Context, backed by ShopItemView.
 */
package app.cart2

import android.content.Context

fun Context.createItemView(): ItemView = ShopItemView(this)
