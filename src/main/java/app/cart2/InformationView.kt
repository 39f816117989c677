package app.cart2

import android.content.Context
import app.navigation.information.HistoryItem
import ir.mimelin.android.widget.InformationImp
import ir.mimelin.android.widget.MyInformationItemImp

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

/**
 * A tile of the information grid; a click passes the tile's type to onItemClick.
 */
fun createMyInformationItem(context: Context, onItemClick: ((String) -> Unit)?): MyInformationItemImp =
    MyInformationItemImp(context, onItemClick)
