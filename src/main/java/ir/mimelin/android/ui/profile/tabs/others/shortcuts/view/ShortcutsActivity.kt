/*
 * Lists the user's saved transaction shortcuts and, on a tap, offers an action sheet to run or
 * delete the shortcut. The injected presenter delivers the list through showShortcuts after
 * resetForm and reports deletions through onItemRemoved. The shortcuts field mirrors the adapter
 * rows index for index, since the touch listener looks up the tapped shortcut by row position.
 * Running a shortcut turns the stored transaction back into a request of its type and hands it to
 * the matching presenter call.
 */
package ir.mimelin.android.ui.profile.tabs.others.shortcuts.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.deeplink.ClickListener
import app.deeplink.RecyclerTouchListener
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.IncreaseCreditRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_shortcuts.*
import transaction.presenter.Presenter
import ui.shortcut.ShortcutAdapter
import ui.shortcut.ShortcutsView
import app.ui.transactionresult.ActionSheet
import app.uimodel.ListItemModel
import ir.mimelin.android.widget.ListItemView
import app.uimodel.MenuBottomSheetModel
import app.util.getColorCompat

class ShortcutsActivity : Hilt_ShortcutsActivity(), ShortcutsView {

    companion object

    @Inject
    lateinit var mPresenter: Presenter<ShortcutsView>

    private val shortcuts = ArrayList<Transaction>()
    private var shortcutsAdapter: ShortcutAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shortcuts)
        // attachView comes before setupListeners, whose last call is resetForm, so the presenter
        // already has this view by then.
        mPresenter.attachView(this)
        setupListeners()
    }

    private fun setupListeners() {
        ivBack.setOnClickListener { onBackPressed() }
        setupRecyclerView()
        mPresenter.resetForm()
    }

    private fun setupRecyclerView() {
        // Taps are caught by a touch listener on the RecyclerView rather than by the adapter; long
        // presses do nothing.
        rv.addOnItemTouchListener(
            RecyclerTouchListener(this, rv, object : ClickListener {
                override fun onClick(view: View, position: Int) {
                    val shortcut = shortcuts[position]
                    showShortcutOptions(shortcut, position)
                }

                override fun onLongClick(view: View, position: Int) {}
            })
        )
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        shortcutsAdapter = ShortcutAdapter(arrayListOf(), this)
        rv.adapter = shortcutsAdapter
    }

    private fun executeShortcut(shortcut: Transaction) {
        // The first matching type flag wins, in the order top-up, internet package, bill, charity,
        // add credit, and a transaction with none of them set does nothing. If info or its nested
        // part is null, the presenter call receives null instead of a request.
        when {
            shortcut.isTopUp -> {
                mPresenter.requestMobileTopUp(
                    shortcut.info?.topUp?.buildRequest()?.apply {
                        // The stored rial price is written over whatever price the rebuilt request
                        // carries.
                        priceRial = shortcut.priceRial
                    }
                )
            }
            shortcut.isMobileInternetPackage -> {
                mPresenter.requestNetPackage(
                    shortcut.info?.mobilePackage?.buildRequest()?.apply {
                        priceRial = shortcut.priceRial
                    }
                )
            }
            shortcut.isBill -> {
                // bill shortcuts have no action here
            }
            shortcut.isCharity -> {
                mPresenter.requestPurchase(
                    shortcut.info?.charity?.toRequest()?.apply {
                        // Charity and credit requests take the price in toman, and the !! throws a
                        // NullPointerException when getPriceToman() returns null.
                        amount = shortcut.getPriceToman()!!
                    }
                )
            }
            shortcut.isAddCredit -> {
                mPresenter.requestCardTransfer(
                    IncreaseCreditRequest().apply {
                        amount = shortcut.getPriceToman()!!
                    }
                )
            }
        }
    }

    private fun showShortcutOptions(transaction: Transaction, position: Int) {
        ActionSheet(this)
            .setOnItemClickListener(object : ActionSheet.ActionSheetListener {
                override fun onItemClick(itemId: Int) {
                    // The item IDs match the mItemId values below. 10100 runs the shortcut, and
                    // 10110, the delete entry, goes to mPresenter.onTransactionClick with the
                    // position.
                    when (itemId) {
                        10110 -> mPresenter.onTransactionClick(
                            transaction, position
                        )
                        10100 -> executeShortcut(transaction)
                    }
                }
            })
            .addItem(
                MenuBottomSheetModel(
                    R.color.colorBackgroundCard, mIconRes = R.drawable.ic_play,
                    mTitleRes = R.string.button_play, mItemId = 10100
                )
            )
            .addItem(
                MenuBottomSheetModel(
                    R.color.colorSurface, R.color.colorSurface, R.drawable.ic_delete,
                    R.string.button_delete_from_list, 10110
                )
            )
            .show()
    }

    override fun showShortcuts(shortcuts: ArrayList<Transaction>) {
        // The rows and the field copy are cleared before rebuilding, so repeated calls don't
        // duplicate rows. The parameter shadows the field, hence this.shortcuts.
        shortcutsAdapter?.clearItems()
        val items = ArrayList<ListItemModel>()
        this.shortcuts.clear()
        this.shortcuts.addAll(shortcuts)
        shortcuts.forEach { shortcut ->
            items.add(
                ListItemModel(
                    mbackgroundItem = shortcut.getTypeColorRes(),
                    mRightIconRes = shortcut.getIconRes(),
                    mTitle = shortcut.getFullTitle(),
                    mLeftItemType = ListItemView.LEFT_TYPE_ICON,
                    mLeftIconRes = R.drawable.ic_options,
                    mLeftIconColor = getColorCompat(R.color.colorOnSurface)
                ).also {
                    // A non-null type description gives a two-line row with it as subtitle, and a
                    // null one gives type 1. The run block returns Unit, so the elvis branch runs
                    // only when getTypeDescription() is null.
                    shortcut.getTypeDescription()?.run {
                        // title with the type description below it
                        it.mItemType = 2
                        it.mSubTitle = this
                        it.isSingleLineTitle = true
                    } ?: run {
                        it.mItemType = 1
                    }
                }
            )
        }
        shortcutsAdapter?.addItems(items)
    }

    override fun onItemRemoved(position: Int) {
        // The row and its entry go together, so later taps index shortcuts by adapter position.
        shortcuts.removeAt(position)
        shortcutsAdapter?.removeItem(position)
    }

    override fun onDestroy() {
        // Pairs with attachView in onCreate.
        mPresenter.detachView()
        super.onDestroy()
    }
}
