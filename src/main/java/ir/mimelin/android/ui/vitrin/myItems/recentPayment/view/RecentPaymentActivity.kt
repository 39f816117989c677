/*
 * Shows a list of past transactions fetched through an injected presenter, inside a
 * pull-to-refresh list built in code. onCreate attaches the activity as the presenter's listener,
 * reads the intent extras, builds a toolbar and a SwipeRefreshLayout around a RecyclerView backed
 * by PaymentAdapter, and then asks the presenter to filter by transactionType. Results come back
 * through onTransactionsLoaded, which stops the spinner, replaces the adapter's list and installs
 * a click handler that asks the presenter to repeat a mobile package or top-up purchase. The
 * loadingPending and shouldLoad flags are shared between the activity and the adapter's binding.
 */
package ir.mimelin.android.ui.vitrin.myItems.recentPayment.view

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.widget.CustomToolbar
import ir.mimelin.android.widget.MyItemsCardView
import ir.mimelin.android.widget.VerticalLinearLayout
import javax.inject.Inject
import app.deeplink.LayoutParamsFactory
import app.injection.payment.TransactionListener
import app.transactions2.TransactionsContract
import app.util.setOnItemClickListener
import app.view.tree.applyBackgroundColor

@AndroidEntryPoint
class RecentPaymentActivity : Hilt_RecentPaymentActivity(), TransactionListener {

    lateinit var rv: RecyclerView
    lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    lateinit var toolbar: CustomToolbar
    private lateinit var mAdapter: PaymentAdapter
    /**
     * Cleared on every pull-to-refresh and read by onBindViewHolder.
     */
    private var loadingPending = false
    /**
     * Starts true, turns false once a result arrives, and turns true again on refresh or when the
     * last row is bound with nothing pending.
     */
    private var shouldLoad: Boolean = true

    /**
     * Filled from the "MY_ITEM" extra; its title supplies the toolbar text.
     */
    var myItem: MyItemsCardView.MyItem? = null

    /**
     * attachView must run before filterTransactions, because results are delivered to the attached
     * listener.
     */
    @Inject
    lateinit var mPresenter: TransactionsContract<TransactionListener>

    /**
     * When the extra is absent this is null, and neither onCreate nor reloadTransactions requests
     * a load.
     */
    val transactionType: String? by lazy {
        this.intent?.getStringExtra("transaction_type")
    }

    /**
     * Defaults to true without the extra, so for "topUp" the list then keeps only direct top-ups.
     */
    val topUpType: Boolean? by lazy {
        this.intent?.getBooleanExtra("topUp_type", true)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter.attachView(this)

        intent?.apply {
            // A failed cast is only printed; myItem stays null and the toolbar falls back to the
            // default title.
            this.getSerializableExtra("MY_ITEM")?.let {
                try {
                    myItem = it as MyItemsCardView.MyItem
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        val items = arrayListOf<ListItem>()
        mAdapter = PaymentAdapter(items)

        VerticalLinearLayout(this).apply {
            toolbar = CustomToolbar(context).apply {
                // The title is handed to getString, so it is a string resource id.
                setTitle(getString((myItem?.title ?: R.string.frequent_transactions)))
                setIcon(2131231048)
                setOnActionIconClickListener(object : CustomToolbar.OnActionIconClickListener {
                    override fun onIconClick() {
                        onBackPressed()
                    }
                })
            }
            addView(toolbar, LayoutParamsFactory.createLinearParamsSized(LayoutParamsFactory.matchParent, 56))
            mSwipeRefreshLayout = SwipeRefreshLayout(context).apply {
                id = View.generateViewId()
                setColorSchemeResources(
                    2131099832,
                    2131099888,
                    2131099797
                )
                // The spinner is on from the start because the first load is requested at the end
                // of onCreate.
                isRefreshing = true

                setOnRefreshListener { reloadTransactions(this) }
                rv = RecyclerView(this@RecentPaymentActivity).apply {
                    layoutManager = LinearLayoutManager(this@RecentPaymentActivity, RecyclerView.VERTICAL, false)
                    adapter = mAdapter
                }
                addView(rv, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
            addView(
                mSwipeRefreshLayout,
                LayoutParamsFactory.createLinearParamsSized(LayoutParamsFactory.matchParent, LayoutParamsFactory.matchParent)
            )
        }.apply {
            layoutParams = LayoutParamsFactory.createFrameParamsSized(LayoutParamsFactory.matchParent, LayoutParamsFactory.matchParent.toFloat())
            setContentView(this)
        }

        // This is requested last so that rv, mSwipeRefreshLayout and mAdapter are already set if
        // the presenter calls back at once.
        transactionType?.let { mPresenter.filterTransactions(it) }
    }

    override fun onDestroy() {
        // The presenter's progress is hidden before the activity is torn down.
        mPresenter.hideProgress()
        super.onDestroy()
    }

    override fun onTransactionsLoaded(list: List<Transaction>) {
        shouldLoad = false
        mSwipeRefreshLayout.isRefreshing = false
        // For example, if the list holds a direct top-up, an indirect one and a package with no
        // topUp info, and topUpType is true, only the first survives, because a null topUp gives
        // null, which never equals a Boolean.
        if (transactionType == "topUp") {
            mAdapter.updateItems(list.filter { it.info?.topUp?.isDirectTopUp() == topUpType }.map { ListItem.TransactionItem(it) })
        } else {
            mAdapter.updateItems(list.map { ListItem.TransactionItem(it) })
        }

        // A new listener is installed on each load; on each click the theme's
        // selectableItemBackground is resolved and applied to the tapped view.
        rv.setOnItemClickListener { view: View, position: Int ->
            val outValue = TypedValue()
            theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            view.setBackgroundResource(outValue.resourceId)

            // The position indexes the adapter's own list, so it matches what was last passed to
            // updateItems.
            when (val item = mAdapter.mList[position]) {
                ListItem.LoadingItem -> {

                }
                is ListItem.TransactionItem -> {
                    item.transaction?.apply {
                        when {
                            // The package branch wins if both flags are set, and a transaction
                            // with neither flag does nothing. The stored priceRial is copied onto
                            // the rebuilt request, and a null request is passed on when info or
                            // its part is missing.
                            isMobileInternetPackage -> {
                                val request = info?.mobilePackage?.buildRequest()?.also {
                                    it.priceRial = priceRial
                                }
                                mPresenter.requestNetPackage(request)
                            }
                            isTopUp -> {
                                val request = info?.topUp?.buildRequest()?.also {
                                    it.priceRial = priceRial
                                }
                                mPresenter.requestMobileTopUp(request)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Refresh resets both flags so the next onTransactionsLoaded starts from a clean state.
     */
    private fun reloadTransactions(swipeRefreshLayout: SwipeRefreshLayout) {
        swipeRefreshLayout.isRefreshing = true
        loadingPending = false
        shouldLoad = true
        transactionType?.let { mPresenter.filterTransactions(it) }
    }

    companion object {}

    sealed class ListItem {
        abstract val viewType: Int

        companion object {
            /**
             * Only 1 maps to a TransactionItem, here an empty one that only picks the view kind;
             * every other value, including 2, gives LoadingItem.
             */
            fun fromViewType(type: Int): ListItem = if (type == 1) TransactionItem() else LoadingItem
        }

        class TransactionItem(val transaction: Transaction? = null) : ListItem() {
            override val viewType: Int
                get() = 1
        }

        object LoadingItem : ListItem() {
            override val viewType: Int
                get() = 2
        }
    }

    /**
     * Pairs a row's view with its kind so bind can check that the item and the view match.
     */
    sealed class ItemView(val view: View) {

        class RecentItem(val recentItemView: MyItemsCardView.RecentItemView) : ItemView(recentItemView)

        class Loading(private val loadingView: View) : ItemView(loadingView)
    }

    /**
     * An inner class, so it can reach the activity's flags and context; mList is the same list
     * object passed in and is changed in place.
     */
    inner class PaymentAdapter(val mList: MutableList<ListItem>) :
        RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder>() {

        /**
         * Clear-then-add swaps the whole content, and notifyDataSetChanged rebinds every row.
         */
        fun updateItems(list: List<ListItem>) {
            mList.clear()
            mList.addAll(list)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
            holder.bind(mList[position])
            // Reaching the last item with nothing pending marks the list for another load
            if (position == mList.lastIndex && !loadingPending && !shouldLoad) {
                shouldLoad = true
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
            return when (ListItem.fromViewType(viewType)) {
                is ListItem.TransactionItem -> {
                    val view = MyItemsCardView.RecentItemView(this@RecentPaymentActivity)
                    view.layoutParams = LayoutParamsFactory.createLinearParamsSized(
                        LayoutParamsFactory.matchParent,
                        LayoutParamsFactory.wrapContent
                    )
                    PaymentViewHolder(ItemView.RecentItem(view))
                }
                ListItem.LoadingItem -> {
                    // Inflated without attaching to the parent; its layout params are then
                    // replaced with full width and wrap-content height.
                    val view = LayoutInflater.from(parent.context).inflate(2131558656, parent, false).apply {
                        layoutParams = LayoutParamsFactory.createLinearParamsSized(
                            LayoutParamsFactory.matchParent,
                            LayoutParamsFactory.wrapContent
                        )
                        applyBackgroundColor(ContextCompat.getColor(this@RecentPaymentActivity, 2131100787))
                    }
                    PaymentViewHolder(ItemView.Loading(view))
                }
            }
        }

        override fun getItemCount(): Int = mList.size

        override fun getItemViewType(position: Int): Int = mList[position].viewType

        inner class PaymentViewHolder(private val mItemViw: ItemView) : RecyclerView.ViewHolder(mItemViw.view) {

            /**
             * Only a TransactionItem bound to a RecentItem view shows data; every other pairing
             * leaves the view untouched.
             */
            fun bind(itemTypes: ListItem) {
                when (itemTypes) {
                    is ListItem.TransactionItem -> when (mItemViw) {
                        is ItemView.RecentItem -> mItemViw.recentItemView.setTransaction(itemTypes.transaction)
                        is ItemView.Loading -> {
                        }
                    }
                    ListItem.LoadingItem -> {
                    }
                }
            }
        }
    }
}
