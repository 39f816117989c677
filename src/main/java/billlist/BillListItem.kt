package billlist

import app.navigation.information.HistoryItem

/** A row of the saved-bills list: one saved bill. */
sealed class BillListItem {
    class Saved(val data: HistoryItem) : BillListItem()
}
