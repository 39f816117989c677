/*
 * Presenter contract for the my-items screen. It covers loading a guide, item transactions and
 * filtered transactions, deleting saved bills or favorites, and choosing the item kind.
 */
package app.myitems

import app.presenter.base.TransactionPresenter
import ir.mimelin.android.widget.MyItemsCardView
import contract.MyItemsView

interface MyItemsContract<V : MyItemsView> : TransactionPresenter<V> {

    fun loadFavoriteGuide()

    fun loadTransactionsForItem()

    fun loadFilteredTransactions()

    fun deleteBillByIdentifier(identifier: String)

    fun setMyItem(myItem: MyItemsCardView.MyItem)

    fun onItemAction(data: MyItemsCardView.ListItem)

}
