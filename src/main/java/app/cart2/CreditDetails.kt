package app.cart2

import android.content.Context

/** One wallet history row of the credit card screen: a transaction row. */
typealias CreditDetailsBinding = OrderInfo

/** Builds a wallet history row on [context] and hands it to [init]. */
fun creditDetails(context: Context, init: OrderInfo.() -> Unit): OrderInfo = context.build(init)
