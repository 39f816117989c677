package app.cart2

import android.content.Context
import app.navigation.information.HistoryItem
import ir.mimelin.android.widget.InformationImp

/**
 * Passes the three callbacks straight through; each may be null.
 */
fun Context.createInformationView(
    onShareClick: ((HistoryItem) -> Unit)?,
    onCopyClick: ((HistoryItem) -> Unit)?,
    onActionClick: ((HistoryItem) -> Unit)?
): InformationImp {
    return InformationImp(this, onShareClick, onCopyClick, onActionClick)
}
