/*
 * Lets any Context create the product form view behind its contract type.
 */
package app.shop.product

import android.content.Context

fun Context.createProductFormView(): ProductFormContract = ProductFormView(this)
