/*
 * Builds a SectionHeaderView for this context, exposed only as a RowView.
 */
package app.cart2

import android.content.Context

fun Context.createRowView(): RowView {
    return SectionHeaderView(this)
}
