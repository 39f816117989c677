/*
 * Shows one "my items" section, chosen by the MyItem argument, as up to two cards inside a
 * pull-to-refresh container, with a full-screen empty state shown when neither card has data. The
 * injected presenter drives loading: setupViews attaches this view and calls resetForm, and the
 * presenter answers through the show* and removeFavorite callbacks, which fill the cards and stop
 * the spinner. Each card reports data changes back through onDataChanged, which swaps the scroll
 * content and the empty state. Taps are routed by item type: favorites are paid again through the
 * presenter, saved bills open their inquiry screen, and deletions are confirmed in a bottom sheet
 * first. setupViews reads fields that are assigned in onCreateView, so it must run after the view
 * is built.
 */
package ir.mimelin.android.ui.vitrin.myItems.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bills.SavedBill
import contract.MyItemsView
import app.ui.transactionresult.BottomSheetDoneBuilder
import app.util.FontProvider
import app.util.getColorCompat
import app.util.getStringRes
import app.util.hide
import app.util.intDpToPxCeil
import app.util.setVisibleOrGone
import app.util.show
import app.deeplink.BillType
import app.deeplink.LayoutParamsFactory
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.transactions.view.TransactionViewModel
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import ir.mimelin.android.ui.venesh.fines.BillFinesActivity
import ir.mimelin.android.ui.vitrin.bill.add_bill.view.AddBillActivity
import ir.mimelin.android.ui.vitrin.bill.inquiry.phone.BillPhoneActivity
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity
import ir.mimelin.android.ui.vitrin.myItems.recentPayment.view.RecentPaymentActivity
import ir.mimelin.android.widget.MyItemsCardView
import ir.mimelin.android.widget.MyItemsCardView.MyItem
import ir.mimelin.android.widget.VerticalLinearLayout
import javax.inject.Inject
import app.markup.MarkupResponse
import org.jetbrains.anko.support.v4.intentFor
import org.jetbrains.anko.support.v4.startActivityForResult
import org.jetbrains.anko.textColor
import app.myitems.MyItemsContract

class MyItemsFragment : Hilt_MyItemsFragment(), MyItemsView {

    companion object {
        /**
         * The MyItem is stored under "MY_ITEM" and cast back without a null check in onCreateView,
         * so a fragment created without this argument throws when its view is built.
         */
        fun newInstance(myItem: MyItem) = MyItemsFragment().apply {
            arguments = bundleOf("MY_ITEM" to myItem)
        }
    }

    private lateinit var transactionViewModel: TransactionViewModel
    /**
     * All of these lateinit views and myItem are assigned only inside onCreateView, so any
     * callback reaching them earlier throws UninitializedPropertyAccessException. favoriteItemView
     * holds favorite transactions or saved bills, depending on which show* callback fills it.
     */
    private lateinit var favoriteItemView: MyItemsCardView
    private lateinit var recentlyItemCard: MyItemsCardView
    private lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    private lateinit var myItem: MyItem
    private lateinit var nestedScrollView: NestedScrollView
    private lateinit var emptyState: EmptyStateLayout

    /**
     * Injected through the generated Hilt base class. It is attached in setupViews and detached in
     * onDestroyView, so callbacks between those points have a live view.
     */
    @Inject
    lateinit var mPresenter: MyItemsContract<MyItemsView>

    /**
     * Drops the item from the card at once. For a favorite transaction, its non-null identifier is
     * also recorded in the app-wide Base.instance.pendingIds collection, while a null identifier
     * is skipped.
     */
    override fun removeFavorite(data: MyItemsCardView.ListItem) {
        favoriteItemView.removeItem(data)
        if (data is MyItemsCardView.ListItem.FavoriteTransactionItem) {
            data.transaction.identifier?.let {
                Base.instance.pendingIds.add(it)
            }
        }
    }

    /**
     * The spinner stops in every case. A null list leaves the card's current data untouched, while
     * an empty list clears it. Each bill is wrapped as a SavedBillItem so the card's click and
     * delete handlers can tell bills apart from transactions.
     */
    override fun showSavedBills(bills: List<SavedBill>?) {
        mSwipeRefreshLayout.isRefreshing = false
        if (bills != null) {
            if (bills.isEmpty()) {
                favoriteItemView.setDataList(emptyList<MyItemsCardView.ListItem.SavedBillItem>())
            } else {
                favoriteItemView.setDataList(bills.map {
                    MyItemsCardView.ListItem.SavedBillItem(it)
                })
            }
        }
    }

    /**
     * The card is made visible only when the list has items, and nothing here hides it again. For
     * example, a second call with zero items after one with three keeps the card visible with
     * empty data.
     */
    override fun showRecentTransactions(list: List<Transaction>) {
        mSwipeRefreshLayout.isRefreshing = false
        if (list.isNotEmpty()) {
            recentlyItemCard.show()
        }
        recentlyItemCard.setDataList(list.map {
            MyItemsCardView.ListItem.RecentTransactionItem(it)
        })
    }

    /**
     * With no markups, a purple "done" sheet explains shortcuts instead of listing them.
     * attachedActivity is force-unwrapped, so this must only be called while the fragment is
     * attached.
     */
    override fun showMarkups(markups: ArrayList<MarkupResponse.MarkupItem>) {
        if (markups.isEmpty()) {
            BottomSheetDoneBuilder(attachedActivity!!)
                .setDescription(getString(R.string.shortcuts_explain))
                .setButtonText(R.string.done)
                .setButtonColor(attachedActivity!!.getColorCompat(R.color.purple_340))
                .setIconColor(attachedActivity!!.getColorCompat(R.color.purple_340))
                .show()
        } else {
            MarkupBottomSheet(requireContext())
                .setTitle(getString(R.string.add_shortcut_guide))
                .setDataList(markups)
                .show()
        }
    }

    /**
     * The scroll content is visible whenever at least one card has data, and the empty state only
     * when both cards are empty. For example, 0 recent items and 3 favorites shows the scroll and
     * hides the empty state. Both cards call this through onDataChanged.
     */
    fun refreshEmptyState() {
        val recentEmpty = recentlyItemCard.getMDataList().isEmpty()
        val favoriteEmpty = favoriteItemView.getMDataList().isEmpty()
        nestedScrollView.setVisibleOrGone(!(recentEmpty && favoriteEmpty))
        emptyState.setVisibleOrGone(recentEmpty && favoriteEmpty)
    }

    /**
     * Replaces the favorite card's data with the transactions wrapped as FavoriteTransactionItem,
     * then re-evaluates the empty state right away.
     */
    override fun showFavorites(shortcuts: List<Transaction>) {
        mSwipeRefreshLayout.isRefreshing = false
        favoriteItemView.setDataList(shortcuts.map {
            MyItemsCardView.ListItem.FavoriteTransactionItem(it)
        })
        refreshEmptyState()
    }

    /**
     * Pays a favorite again: a top-up or an internet package is rebuilt from the stored transaction
     * (with its price) and sent through the presenter's payment flow; other types do nothing here.
     */
    private fun performShortcut(transaction: Transaction) {
        when {
            // The internet-package check comes first, so a transaction for which both flags hold
            // is sent as a package.
            transaction.isMobileInternetPackage -> {
                // The request is null when info or the package data is missing, and in that case
                // null is passed to the presenter. The stored priceRial is copied onto the rebuilt
                // request, so the original amount is paid again.
                val request = transaction.info?.mobilePackage?.buildRequest()?.also {
                    it.priceRial = transaction.priceRial
                }
                mPresenter.requestNetPackage(request)
            }
            transaction.isTopUp -> {
                val request = transaction.info?.topUp?.buildRequest()?.also {
                    it.priceRial = transaction.priceRial
                }
                mPresenter.requestMobileTopUp(request)
            }
        }
    }

    /**
     * Maps the bill type to a screen and a "page" string extra: gas 0, electricity 1 and water 2
     * on the utility screen, and mobile 0 and landline 1 on the phone screen. A missing number or
     * car card becomes an empty string extra. A type matching none of these branches starts
     * nothing.
     */
    fun openBillPage(bill: SavedBill) {
        when (bill.billType) {
            BillType.WATER.value -> {
                startActivity(
                    intentFor<BillUtilityActivity>().putExtra("page", "2")
                )
            }
            BillType.ELECTRICITY.value -> {
                startActivity(
                    intentFor<BillUtilityActivity>().putExtra("page", "1")
                )
            }
            BillType.GAS.value -> {
                startActivity(
                    intentFor<BillUtilityActivity>().putExtra("page", "0")
                )
            }
            BillType.MOBILE.value -> {
                startActivity(
                    intentFor<BillPhoneActivity>().putExtra("page", "0")
                        .putExtra("phone", bill.info?.phone?.phoneNumber ?: "")
                )
            }
            BillType.LANDLINE.value -> {
                startActivity(
                    intentFor<BillPhoneActivity>().putExtra("page", "1")
                        .putExtra("phone", bill.info?.landline?.phoneNumber ?: "")
                )
            }
            BillType.TICKET.value -> {
                startActivity(
                    intentFor<BillFinesActivity>().putExtra("page", "1")
                        .putExtra("param_barcode", bill.info?.ticket?.carCardNumber ?: "")
                )
            }
        }
    }

    /**
     * The spinner is turned on first, and the show* callbacks turn it off. The view is attached
     * before any presenter call so the answers have a target. The item is set before resetForm, so
     * the load uses this fragment's section.
     */
    override fun setupViews(view: View) {
        mSwipeRefreshLayout.isRefreshing = true
        mPresenter.attachView(this)
        attachedActivity?.setPresenter(mPresenter)
        mPresenter.setMyItem(myItem)
        mPresenter.resetForm()
    }

    /**
     * 10001 is the request code used when AddBillActivity is opened from the add button. Only a
     * RESULT_OK return reloads, and cancelled or other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == 10001 && resultCode == Activity.RESULT_OK -> {
                mSwipeRefreshLayout.isRefreshing = true
                mPresenter.loadTransactionsForItem()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transactionViewModel = ViewModelProvider(this).get(TransactionViewModel::class.java)
    }

    /**
     * Builds the whole hierarchy in code: FrameLayout, then SwipeRefreshLayout, then a
     * RelativeLayout that stacks a NestedScrollView holding the cards over the EmptyStateLayout.
     * The lateinit fields are assigned along the way.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FrameLayout(requireContext()).apply {

            val swipeRefreshLayout = SwipeRefreshLayout(requireContext()).apply {
                layoutDirection = View.LAYOUT_DIRECTION_LTR
                // myItem must be read and set on this card before emptyState is constructed,
                // because EmptyStateLayout's init calls bindEmptyState, which reads this card's
                // item.
                favoriteItemView = MyItemsCardView(
                    requireContext(),
                    onDataChanged = { refreshEmptyState() }
                )
                myItem = arguments?.getSerializable("MY_ITEM") as MyItem
                favoriteItemView.setMyItem(myItem)
                favoriteItemView.setMyItemType(MyItemsCardView.MyItemType.FAVORITE)
                mSwipeRefreshLayout = this
                id = View.generateViewId()
                setColorSchemeResources(
                    R.color.blue_400,
                    R.color.purple_340,
                    R.color.green_000
                )

                // Pull-to-refresh goes through the same resetForm call as the first load in
                // setupViews.
                setOnRefreshListener {
                    isRefreshing = true
                    mPresenter.resetForm()
                }

                // Both the empty state and the scroll start hidden, and refreshEmptyState reveals
                // one of them once a card reports data.
                emptyState = EmptyStateLayout(requireContext()).apply {
                    visibility = View.GONE
                }

                nestedScrollView = NestedScrollView(requireContext()).apply {
                    visibility = View.GONE
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.fi_f6_solid
                        )
                    )

                    val content: LinearLayout = VerticalLinearLayout(requireContext())

                    favoriteItemView.apply {
                        // Deletion always goes through a confirmation sheet. A favorite goes to
                        // onItemAction with a loading indicator, and a saved bill goes to
                        // deleteBillByIdentifier with the refresh spinner. Other item types do
                        // nothing.
                        setOnDeleteClickListener {
                            if (it is MyItemsCardView.ListItem.FavoriteTransactionItem) {
                                BottomSheetDoneBuilder(requireContext())
                                    .setDescription(getStringRes(R.string.remove_shortcut_description))
                                    .setButtonText(R.string.delete_transaction)
                                    .setOnDoneClickListener(object : BottomSheetDoneBuilder.OnDoneClickListener {
                                        override fun onClick() {
                                            mPresenter.onItemAction(it)
                                            this@MyItemsFragment.showLoading()
                                        }
                                    })
                                    .show()
                            } else if (it is MyItemsCardView.ListItem.SavedBillItem) {
                                BottomSheetDoneBuilder(requireContext())
                                    .setDescription(getStringRes(R.string.delete_bill_desc))
                                    .setButtonText(R.string.delete_bill)
                                    .setOnDoneClickListener(object : BottomSheetDoneBuilder.OnDoneClickListener {
                                        override fun onClick() {
                                            mPresenter.deleteBillByIdentifier(it.savedBillItem.identifier)
                                            mSwipeRefreshLayout.isRefreshing = true
                                        }
                                    })
                                    .show()
                            }
                        }

                        // Favorite transactions are paid again directly without a confirmation
                        // step, while saved bills open their inquiry screen through openBillPage.
                        setOnItemClickListener {
                            if (it is MyItemsCardView.ListItem.FavoriteTransactionItem) {
                                performShortcut(it.transaction)
                            } else if (it is MyItemsCardView.ListItem.SavedBillItem) {
                                openBillPage(it.savedBillItem)
                            }
                        }

                        // Only MY_BILLS reacts to the add button. Its result comes back to
                        // onActivityResult under request code 10001.
                        setOnAddClickListener {
                            when (myItem) {
                                MyItem.MY_BILLS -> {
                                    startActivityForResult<AddBillActivity>(10001)
                                }
                                else -> {}
                            }
                        }

                        // Only the charges section makes the empty-state description tappable,
                        // asking the presenter for the favorite guide.
                        if (myItem == MyItem.MY_CHARGES) {
                            setEmptyStateDescClickListener {
                                mPresenter.loadFavoriteGuide()
                            }
                        }
                    }

                    // For MY_CARDS the favorite card is left out of the layout. It is still
                    // created and configured because refreshEmptyState and EmptyStateLayout read
                    // it.
                    when (myItem) {
                        MyItem.MY_CARDS -> {}
                        else -> {
                            content.addView(
                                favoriteItemView,
                                LayoutParamsFactory.createLinearParamsDpMargins(
                                    LayoutParamsFactory.matchParent,
                                    LayoutParamsFactory.wrapContent,
                                    12f,
                                    16f,
                                    12f,
                                    8f
                                )
                            )
                        }
                    }

                    // The recent card starts hidden for every section except MY_CARDS. Elsewhere
                    // it appears only after showRecentTransactions receives a non-empty list.
                    recentlyItemCard = MyItemsCardView(requireContext(), onDataChanged = {
                        refreshEmptyState()
                    }).apply {
                        setMyItem(this@MyItemsFragment.myItem)
                        if (this.getMyItem() != MyItem.MY_CARDS) {
                            hide()
                        }
                        setMyItemType(MyItemsCardView.MyItemType.RECENT)
                        // Only recent transaction items open a detail view, and any other item
                        // type is ignored.
                        setOnItemClickListener {
                            when (it) {
                                is MyItemsCardView.ListItem.RecentTransactionItem -> {
                                    mPresenter.showTransactionDetail(it.transaction)
                                }
                                else -> {}
                            }
                        }

                        // Passes the same MyItem under the same "MY_ITEM" key, so the full list
                        // screen shows the same section.
                        setOnShowAllClickListener {
                            startActivity(
                                intentFor<RecentPaymentActivity>().putExtra("MY_ITEM", myItem)
                            )
                        }
                    }
                    content.addView(
                        recentlyItemCard,
                        LayoutParamsFactory.createLinearParamsDpMargins(
                            LayoutParamsFactory.matchParent,
                            LayoutParamsFactory.wrapContent,
                            12f,
                            12f,
                            12f,
                            24f
                        )
                    )
                    // The column fills the width but wraps its height, so the NestedScrollView
                    // scrolls when both cards together are taller than the screen.
                    addView(
                        content,
                        LayoutParamsFactory.createFrameParamsSized(
                            LayoutParamsFactory.matchParent,
                            LayoutParamsFactory.wrapContent.toFloat()
                        )
                    )
                }

                // Both children fill the RelativeLayout and overlap. refreshEmptyState keeps only
                // one of them visible, and the empty state is centered with small margins.
                val relativeLayout = RelativeLayout(context).apply {
                    addView(
                        nestedScrollView,
                        LayoutParamsFactory.createRelativeParamsSized(
                            LayoutParamsFactory.matchParent,
                            LayoutParamsFactory.matchParent
                        )
                    )
                    addView(
                        emptyState,
                        LayoutParamsFactory.createRelativeParamsAligned(
                            LayoutParamsFactory.matchParent,
                            LayoutParamsFactory.matchParent,
                            16,
                            8,
                            16,
                            8,
                            RelativeLayout.CENTER_IN_PARENT
                        )
                    )
                }
                addView(
                    relativeLayout,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            }
            addView(
                swipeRefreshLayout,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )

            when (myItem) {
                MyItem.MY_CARDS -> {}
                MyItem.MY_BILLS -> {}
                else -> {}
            }
            // The root fills its parent, and the SwipeRefreshLayout inside it does the same.
            layoutParams = LayoutParamsFactory.createFrameParamsSized(
                LayoutParamsFactory.matchParent,
                LayoutParamsFactory.matchParent.toFloat()
            )
        }
    }

    /**
     * The presenter is detached before the view is torn down, so later presenter answers do not
     * reach views that are being destroyed.
     */
    override fun onDestroyView() {
        mPresenter.detachView()
        super.onDestroyView()
    }

    /**
     * Reloads through the same resetForm call as pull-to-refresh, but does not turn the spinner on
     * itself.
     */
    fun reloadData() {
        mPresenter.resetForm()
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * An inner class, so its binding can read the outer fragment's favoriteItemView to decide
     * which image and texts to show. The children are stacked in a centered vertical column:
     * image, title, then description.
     */
    inner class EmptyStateLayout(context: Context) : LinearLayout(context) {

        val ivEmptyState: ImageView
        val tvEmptyStateTitle: TextView
        val tvEmptyStateDescription: TextView

        init {
            orientation = VERTICAL
            gravity = Gravity.CENTER

            ivEmptyState = ImageView(context).apply {
                adjustViewBounds = true
            }

            tvEmptyStateTitle = TextView(context).apply {
                typeface = FontProvider.getBoldFont(context)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                textColor = ContextCompat.getColor(context, R.color.text_000)
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                gravity = Gravity.CENTER
            }

            tvEmptyStateDescription =
                TextView(context).apply {
                    typeface = FontProvider.getMediumFont(context)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    textColor = ContextCompat.getColor(
                        context,
                        R.color.text_060
                    )
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                    gravity = Gravity.CENTER
                    // Padding is 4 dp on every side, rounded up to whole pixels by intDpToPxCeil.
                    setPadding(
                        4.intDpToPxCeil(),
                        4.intDpToPxCeil(),
                        4.intDpToPxCeil(),
                        4.intDpToPxCeil()
                    )
                }

            addView(
                ivEmptyState,
                LayoutParamsFactory.createFrameParamsMargins(
                    width = LayoutParamsFactory.wrapContent,
                    height = LayoutParamsFactory.wrapContent.toFloat(),
                    gravity = Gravity.CENTER,
                    leftMargin = 16f,
                    rightMargin = 16f
                )
            )
            addView(
                tvEmptyStateTitle,
                LayoutParamsFactory.createFrameParamsMargins(
                    width = LayoutParamsFactory.wrapContent,
                    height = LayoutParamsFactory.wrapContent.toFloat(),
                    gravity = Gravity.CENTER,
                    topMargin = 20f
                )
            )

            addView(
                tvEmptyStateDescription,
                LayoutParamsFactory.createFrameParamsMargins(
                    width = LayoutParamsFactory.wrapContent,
                    height = LayoutParamsFactory.wrapContent.toFloat(),
                    gravity = Gravity.CENTER_HORIZONTAL,
                    topMargin = 8f
                )
            )

            // The binding runs once at construction, so it uses whatever MyItem was set on
            // favoriteItemView before this layout was created.
            bindEmptyState()
        }

        /**
         * The image, title and description resource ids all come from the favorite card's MyItem.
         * An emptyStateDes of -1 means there is no description, which gives empty text and hides
         * the description view, while the title is always set.
         */
        fun bindEmptyState() {
            val item = favoriteItemView.getMyItem()
            ivEmptyState.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    item.emptyStateDrawable
                )
            )
            tvEmptyStateDescription.text = with(context) {
                if (item.emptyStateDes != -1) {
                    getString(item.emptyStateDes)
                } else {
                    ""
                }
            }
            if (tvEmptyStateDescription.text.isEmpty()) {
                tvEmptyStateDescription.hide()
            }
            tvEmptyStateTitle.text = context.getString(item.emptyStateTitle)
        }
    }
}
