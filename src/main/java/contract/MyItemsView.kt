package contract

import app.inject.base.BaseViewCallbacks
import bills.SavedBill
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.widget.MyItemsCardView

/**
 * View of a "my items" tab (MyItemsFragment, driven by app.myitems.MyItemsPresenter): the
 * favorites (shortcuts) of the tab's item type, the recent successful transactions of that type,
 * the saved bills, and a favorite that was removed. The add-favorite guide arrives through
 * showMarkups.
 */
interface MyItemsView : BaseViewCallbacks {
    fun showFavorites(shortcuts: List<Transaction>)

    fun showRecentTransactions(list: List<Transaction>)

    fun showSavedBills(bills: List<SavedBill>?)

    fun removeFavorite(data: MyItemsCardView.ListItem)
}
