/*
 * Creates a TransactionItemView, runs the init block on it as OrderInfo, and returns the same
 * view.
 */
package app.cart2

import android.content.Context

fun Context.build(init: OrderInfo.() -> Unit): OrderInfo {
    val tv = TransactionItemView(this)
    tv.init()
    return tv
}
