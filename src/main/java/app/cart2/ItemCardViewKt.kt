/*
 * Creates an InfoRowView for this context and exposes it only as ItemCardView.
 */
package app.cart2

import android.content.Context

fun Context.createInfoRow(): ItemCardView {
    return InfoRowView(this)
}
