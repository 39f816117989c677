package ir.mimelin.android.ui.profile.tabs.others.shortcuts.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import deeplink.RecyclerClickListener
import deeplink.RecyclerItemClickListener
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.IncreaseCreditRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_shortcuts.*
import presenter.Presenter
import ui.shortcut.ShortcutAdapter
import ui.shortcut.ShortcutsView
import app.ui.transactionresult.ActionSheet
import app.uimodel.ListItemModel
import app.uimodel.MenuBottomSheetModel
import util.getColorCompat

class ShortcutsActivity : Hilt_ShortcutsActivity(), ShortcutsView {

    companion object

    @Inject
    lateinit var mPresenter: Presenter<ShortcutsView>

    /**
     * Index i matches row i of shortcutsAdapter, so a tap position is used directly to index this
     * list.
     */
    private val shortcuts = ArrayList<Transaction>()
    private var shortcutsAdapter: ShortcutAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shortcuts)
        mPresenter.attachView(this)
        setupListeners()
    }

    private fun setupListeners() {
        ivBack.setOnClickListener { onBackPressed() }
        setupRecyclerView()
        mPresenter.load()
    }

    private fun setupRecyclerView() {
        rv.addOnItemTouchListener(
            RecyclerItemClickListener(this, rv, object : RecyclerClickListener {
                override fun onItemClick(view: View, position: Int) {
                    val shortcut = shortcuts[position]
                    showShortcutOptions(shortcut, position)
                }

                override fun onItemLongClick(view: View, position: Int) {}
            })
        )
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        shortcutsAdapter = ShortcutAdapter(arrayListOf(), this)
        rv.adapter = shortcutsAdapter
    }

    private fun executeShortcut(shortcut: Transaction) {
        when {
            // For top-up and internet package shortcuts, the stored rial price overwrites the
            // price in the rebuilt request. A missing info block sends null to the presenter.
            shortcut.isTopUp() -> {
                mPresenter.requestMobileTopUp(
                    shortcut.getInfo()?.topUp?.buildRequest()?.apply {
                        priceRial = shortcut.priceRial
                    }
                )
            }
            shortcut.isMobileInternetPackage() -> {
                mPresenter.requestNetPackage(
                    shortcut.getInfo()?.mobilePackage?.buildRequest()?.apply {
                        priceRial = shortcut.priceRial
                    }
                )
            }
            // Choosing "play" on a bill shortcut does nothing.
            shortcut.isBill() -> {
                // bill shortcuts have no action here
            }
            // Charity and add-credit shortcuts take their amount from priceToman, and `!!` throws
            // if it is null.
            shortcut.isCharity() -> {
                mPresenter.requestPurchase(
                    shortcut.getInfo()?.charity?.toRequest()?.apply {
                        amount = shortcut.priceToman!!
                    }
                )
            }
            shortcut.isAddCredit() -> {
                mPresenter.requestCardTransfer(
                    IncreaseCreditRequest().apply {
                        amount = shortcut.priceToman!!
                    }
                )
            }
        }
    }

    private fun showShortcutOptions(transaction: Transaction, position: Int) {
        ActionSheet(this)
            .setListener(object : ActionSheet.ActionSheetListener {
                override fun onActionSelected(itemId: Int) {
                    when (itemId) {
                        10110 -> mPresenter.removeShortcut(
                            transaction, position
                        )
                        10100 -> executeShortcut(transaction)
                    }
                }
            })
            .addItem(
                MenuBottomSheetModel(
                    R.color.colorBackgroundCard, iconRes = R.drawable.ic_play,
                    titleRes = R.string.button_play, itemId = 10100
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

    /**
     * The adapter and backing list are cleared first, so a reload replaces the rows without
     * duplicating them.
     */
    override fun showShortcuts(shortcuts: ArrayList<Transaction>) {
        shortcutsAdapter?.clearItems()
        val items = ArrayList<ListItemModel>()
        this.shortcuts.clear()
        this.shortcuts.addAll(shortcuts)
        shortcuts.forEach { shortcut ->
            items.add(
                ListItemModel(
                    sdwId = shortcut.typeColorRes,
                    logoRes = shortcut.iconRes,
                    mainTitle = shortcut.fullTitle,
                    rightIconRes = R.drawable.ic_options,
                    rightIconTint = getColorCompat(R.color.colorOnSurface),
                    titleTextStyle = R.style.H2_700,
                    titleMaxLines = 2,
                    subTitleMaxLines = 2,
                    iconType = 1
                ).also {
                    // A non-null description, even an empty one, gives the two-line layout. Only
                    // null gives the single-title layout.
                    shortcut.typeDescription?.run {
                        // title with the type description below it
                        it.itemType = 2
                        it.subTitle = this
                        it.isSingleLineTitle = true
                    } ?: run {
                        it.itemType = 1
                    }
                }
            )
        }
        shortcutsAdapter?.addItems(items)
    }

    override fun onItemRemoved(position: Int) {
        // Only the adapter row is removed here, and the shortcuts list keeps the entry. Later taps
        // index shortcuts by adapter position, so they can map to the wrong transaction.
        shortcutsAdapter?.removeItem(position)
    }

    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }
}
