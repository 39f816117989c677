/*
 * Drives the my-items screen for one MyItemsCardView.MyItem kind set through setMyItem. It loads a
 * cached-or-fetched markup guide, the user's bills or matching shortcuts, and successful
 * transactions for the item's filters, and it deletes bills and favorite shortcuts. Every request
 * goes through dataManager and the scheduler transformer, and is added to compositeDisposable.
 * Results reach the view only in ApiObserver.onResult. When the user is logged in, setMyItem must
 * come before resetForm, loadTransactionsForItem or loadFilteredTransactions, since those read
 * myItem.
 */
package app.myitems

import app.data.AppDataManager
import io.reactivex.disposables.CompositeDisposable
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import app.util.Logger
import bills.BillsResponse2
import contract.MyItemsView
import com.google.gson.Gson
import ir.mimelin.android.Base
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.widget.MyItemsCardView
import app.api.ApiObserver
import app.invite.ShortcutsResponse
import app.markup.MarkupResponse
import payment.TransactionResponse

class MyItemsPresenter<V : MyItemsView>(dataManager: AppDataManager,
                                        schedulerProvider: SchedulerProvider,
                                        compositeDisposable: CompositeDisposable) :
        BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
        MyItemsContract<V> {

    /**
     * Reading this before setMyItem throws UninitializedPropertyAccessException; the logged-out
     * branches return before touching it.
     */
    private lateinit var myItem: MyItemsCardView.MyItem


    /**
     * Cache first: a non-empty markup list stored in Base.instance under the guide key is shown
     * with no request. Otherwise the list is fetched behind a loading indicator that onResult
     * hides itself, because hideLoading is passed as false.
     */
    override fun loadFavoriteGuide() {
        val items = Base.instance.findMarkupItems("favoriteTransactionsGuide")
        if (!items.isNullOrEmpty()) {
            view?.showMarkups(items)
            return
        }
        view?.showLoading()
        compositeDisposable.add(dataManager.getMarkupRx("favoriteTransactionsGuide")
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<MarkupResponse>(view, false, hideLoading = false) {
                    override fun onResult(result: MarkupResponse?) {
                        view?.hideLoading()
                        if (result != null && result.isSuccess && result.data != null) {
                            val markups = result.data?.markups!!
                            // Stored before showing, so the next call takes the cache path.
                            Base.instance.putMarkup("favoriteTransactionsGuide", markups)
                            view?.showMarkups(markups)
                        }
                    }
                }))
    }

    override fun loadFilteredTransactions() {
        if (!dataManager.isLoggedIn()) {
            view?.showRecentTransactions(emptyList())
            return
        }
        // Each filter name maps to true, and successOnly is always added. For example, filters [a,
        // b] give {a=true, b=true, successOnly=true}, and duplicate names collapse into one key.
        val params = hashMapOf<String, Boolean>().apply {
            myItem.filterList.forEach {
                this[it] = true
            }
            this["successOnly"] = true
        }
        compositeDisposable.add(dataManager.getTransactions(params, 0)
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<TransactionResponse>(view) {
                    override fun onResult(result: TransactionResponse?) {
                        view?.run {
                            // A null response or missing data shows an empty list rather than
                            // nothing.
                            showRecentTransactions(result?.data?.transactions
                                    ?: emptyList())
                        }
                    }
                }))
    }

    override fun loadTransactionsForItem() {
        if (!dataManager.isLoggedIn()) {
            view?.showFavorites(emptyList())
            return
        }
        // MY_BILLS loads saved bills. Every other kind loads shortcuts and keeps those whose
        // transaction type is in the item's transactionTypes.
        when (myItem) {
            MyItemsCardView.MyItem.MY_BILLS -> {
                compositeDisposable.add(dataManager.getUserBills()
                        .compose(schedulerProvider.schedulerTransformer())
                        .subscribeWith(object : ApiObserver<BillsResponse2>(view) {
                            override fun onResult(result: BillsResponse2?) {
                                view?.run {
                                    // A null response or null data is passed on as null, not as an
                                    // empty list.
                                    showSavedBills(if (result == null || result.data == null) null else result.data?.bills)
                                }
                            }
                        }))
            }
            else -> {
                compositeDisposable.add(dataManager.getShortcuts()
                        .compose(schedulerProvider.schedulerTransformer())
                        .subscribeWith(object : ApiObserver<ShortcutsResponse>(view, false, hideLoading = true) {
                            override fun onResult(result: ShortcutsResponse?) {
                                val shortcuts = ArrayList<Transaction>()
                                // Output follows the order of transactionTypes, not the server's.
                                // Types [A, B] over shortcuts [B1, A1, B2] give [A1, B1, B2], and
                                // a type listed twice adds its shortcuts twice.
                                myItem.transactionTypes.forEach { type ->
                                    result?.data?.shortcuts?.filter {
                                        it.transactionType == type
                                    }?.run {
                                        shortcuts.addAll(this)
                                    }
                                }
                                view?.showFavorites(shortcuts)
                            }
                        }))
            }
        }

    }

    override fun deleteBillByIdentifier(identifier: String) {
        compositeDisposable.add(dataManager.deleteUserBill(identifier)
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<BillsResponse2>(view) {
                    override fun onResult(result: BillsResponse2?) {
                        view?.run {
                            // The bills in the delete response replace the shown list.
                            showSavedBills(if (result == null || result.data == null) null else result.data?.bills)
                        }
                    }
                }))
    }

    override fun onItemAction(data: MyItemsCardView.ListItem) {
        // Only favorite transaction items act; any other ListItem is ignored without showing
        // loading.
        if (data is MyItemsCardView.ListItem.FavoriteTransactionItem) {
            view?.showLoading()
            compositeDisposable.add(dataManager.deleteShortcut(data.transaction.identifier)
                    .compose(schedulerProvider.schedulerTransformer())
                    .subscribeWith(object : ApiObserver<ShortcutsResponse>(view) {
                        override fun onResult(result: ShortcutsResponse?) {
                            // The favorite leaves the view only after a successful response;
                            // otherwise the result is logged as JSON and the item stays.
                            if (result != null && result.success) {
                                view?.removeFavorite(data)
                            } else {
                                Logger.logDebug("CallbackWrapper result = " + Gson().toJson(result))
                            }
                        }
                    }))
        }
    }


    override fun resetForm() {
        // The base reset runs first, then both lists reload, so myItem must already be set.
        super.resetForm()
        loadTransactionsForItem()
        loadFilteredTransactions()
    }

    override fun setMyItem(myItem: MyItemsCardView.MyItem) {
        this.myItem = myItem
    }

}
