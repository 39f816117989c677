/*
 * Shows a user's income history in one of three modes, chosen by the "TYPE" intent extra. The
 * daily-profit mode uses the inner IncomeAdapter, and the other two modes use a paged
 * TransactionAdapter list. The injected presenter fetches the data and calls back into
 * showTransactions or showDailyProfit, which append rows and notify the RecyclerView.
 * Pull-to-refresh resets the paging state and both lists, then reloads from page 0. The daily list
 * requests more rows when its last row is bound, while the transaction list pages through
 * onLoadMore, which the lastPage and loading flags guard.
 */
package ir.mimelin.android.ui.income.tabs.earn_income.userIncomeInfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ToolbarListBinding
import app.deeplink.LayoutParamsFactory
import app.invite.DailyProfitRequest
import app.invite.DailyProfitResponse
import app.invite.WalletItem
import ir.mimelin.android.R
import ir.mimelin.android.widget.DailyIncomeRow
import javax.inject.Inject
import app.wallet.transactions.TransactionAdapter
import app.wallet.transactions.TransactionsPresenter
import app.wallet.transactions.TransactionsView

@AndroidEntryPoint
class UserIncomeInfoActivity : Hilt_UserIncomeInfoActivity(), TransactionsView, TransactionAdapter.OnLoadMoreListener {

    @Inject
    lateinit var mPresenter: TransactionsPresenter<TransactionsView>

    private lateinit var binding: ToolbarListBinding

    private var listAdapter: TransactionAdapter? = null

    /**
     * Paging state for the transaction list; onLoadMore reads it and the presenter can set it
     * through the TransactionsView setters.
     */
    private var currentPage = 0
    private var lastPage = false
    private var loading = false

    /**
     * lastItemId holds the day of the last daily profit received and is the cursor for the next
     * daily request; reachedEnd stops further requests after an empty daily response.
     */
    private var lastItemId = 0
    private var reachedEnd = false

    /**
     * Rows of the daily list: view type 1 is a profit row and 0 is the trailing footer, which
     * IncomeAdapter inflates from item_list.
     */
    sealed class ListItem {
        abstract fun getViewType(): Int

        class DailyProfitItem(val dailyProfit: DailyProfitResponse.DailyProfit? = null) : ListItem() {
            override fun getViewType() = 1
        }

        object FooterItem : ListItem() {
            override fun getViewType() = 0
        }
    }

    /**
     * Backs IncomeAdapter only; in transaction modes the rows live inside TransactionAdapter.
     */
    private val items = mutableListOf<ListItem>()

    private var type: Type = Type.ALL_DETAILS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ToolbarListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Attached before the first load so that the presenter's callbacks reach this view;
        // onDestroy detaches it.
        mPresenter.attachView(this)
        setPresenter(mPresenter)

        intent.apply {
            if (hasExtra("TYPE")) {
                this@UserIncomeInfoActivity.type = getSerializableExtra("TYPE") as Type
            }
        }

        binding.toolbar.setTitle(getString(type.titleRes))

        setupAndLoad()
    }

    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }

    fun setupAndLoad() {
        setupViews()
        loadPage(0)
    }

    fun setupViews() {
        binding.refreshLayout.apply {
            setColorSchemeResources(R.color.text_primary, R.color.secondary, R.color.primary)
            setOnRefreshListener { reloadFirstPage() }
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@UserIncomeInfoActivity, RecyclerView.VERTICAL, false)
            // Created in every mode, even when IncomeAdapter is shown, because showLoading and
            // hideLoading read its item count.
            listAdapter = TransactionAdapter(ArrayList(), this@UserIncomeInfoActivity, false)
            listAdapter?.setOnLoadMoreListener(this@UserIncomeInfoActivity)
            adapter = when (type) {
                Type.DAILY_INCOME -> IncomeAdapter()
                else -> listAdapter
            }
        }
    }

    private fun reloadFirstPage() {
        setLastPage(false)
        setLoading(false)
        setCurrentPage(0)
        reachedEnd = false

        // Both row stores are cleared and whichever adapter is shown is notified, so no stale rows
        // stay visible during the reload.
        items.clear()
        listAdapter?.clearItems()
        binding.recyclerView.adapter?.notifyDataSetChanged()

        loadPage(0)
    }

    fun loadPage(page: Int) {
        when (type) {
            // Ignores page and always sends the same opening request; later daily requests come
            // from IncomeAdapter.onBindViewHolder.
            Type.DAILY_INCOME -> mPresenter.loadTransactions(
                DailyProfitRequest(
                    0,
                    7
                )
            )
            Type.RECENTLY_INCOME -> mPresenter.loadPage(page)
            Type.ALL_DETAILS -> mPresenter.loadPageByNumber(page)
        }
    }

    override fun showContent() {}

    override fun showEmptyState() {}

    override fun showLoading() {
        // While the transaction list is empty, the refresh spinner is shown (posted so it runs on
        // the layout's message queue); otherwise only the loading flag is set, which blocks
        // duplicate onLoadMore requests.
        when (listAdapter?.itemCount) {
            0 -> binding.refreshLayout.post { showRefreshing() }
            else -> loading = true
        }
    }

    override fun hideLoading() {
        when (listAdapter?.itemCount) {
            0 -> binding.refreshLayout.isRefreshing = false
            else -> loading = false
        }
    }

    override fun showTransactions(data: ArrayList<WalletItem>) {

        // an empty or incomplete page is the last one
        if (data.size == 0 || data.size % 10 != 0) {
            lastPage = true
        }
        // Drops rows whose amountRial divided by 10 is 0, e.g. 9 is dropped and 15 is kept; a null
        // info gives null, which is not 0, so the row stays.
        listAdapter?.addItems(data.filterTo(ArrayList()) { it.info?.amountRial?.div(10) != 0 })
        // The !! throws if listAdapter is unset, which can only happen before setupViews.
        val count: Int = listAdapter?.itemCount!!

        when {
            count > 0 -> {
                showContent()
                if (!lastPage) {
                    listAdapter?.addLoading()
                }
            }
            else -> showEmptyState()
        }
    }

    override fun showDailyProfit(dailyProfitList: List<DailyProfitResponse.DailyProfit>) {
        binding.refreshLayout.isRefreshing = false
        if (dailyProfitList.isEmpty()) reachedEnd = true

        // A cursor of 0 means no earlier day is known, so the list starts over.
        if (lastItemId == 0) items.clear()
        // Removes the footer added by the previous response, so that only one footer ends the
        // list.
        if (items.isNotEmpty()) {
            items.removeAt(items.lastIndex)
            binding.recyclerView.adapter?.notifyItemRemoved(items.size)
        }

        dailyProfitList.apply {
            // last() throws on an empty list; the catch refreshes the view and returns without
            // adding a footer, so with reachedEnd already true no further request fires.
            lastItemId = try {
                // A null day gives 0, which makes the next response clear the list.
                last().day ?: 0
            } catch (e: Exception) {
                binding.recyclerView.adapter?.notifyDataSetChanged()
                return
            }

            items.addAll(map {
                ListItem.DailyProfitItem(it)
            })
            items.add(ListItem.FooterItem)
        }

        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    private fun showRefreshing() {
        binding.refreshLayout.isRefreshing = true
    }

    override fun onLoadMore() {
        // Skips the request while one is in flight or after the last page, so that repeated scroll
        // callbacks do not advance currentPage twice.
        if (lastPage || loading) return
        setCurrentPage(currentPage + 1)
        loadPage(currentPage)
    }

    override fun setLastPage(lastPage: Boolean) {
        this.lastPage = lastPage
    }

    override fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    override fun setCurrentPage(pageNumber: Int) {
        this.currentPage = pageNumber
    }

    override fun isLoading(): Boolean {
        return loading
    }


    inner class IncomeAdapter : RecyclerView.Adapter<IncomeAdapter.IncomeViewHolder>() {

        inner class IncomeViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            fun bind(dailyIncome: DailyProfitResponse.DailyProfit?) {
                if (dailyIncome == null) return
                (view as DailyIncomeRow).setValue(dailyIncome)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncomeViewHolder {
            // Compares against the type of a throwaway DailyProfitItem, which is 1.
            return if (viewType == ListItem.DailyProfitItem().getViewType()) {
                val view = DailyIncomeRow(this@UserIncomeInfoActivity).apply {
                    layoutParams = LayoutParamsFactory.createLinearParamsSized(
                        LayoutParamsFactory.matchParent,
                        LayoutParamsFactory.wrapContent
                    )
                }
                IncomeViewHolder(view)
            } else {
                val view = LayoutInflater.from(this@UserIncomeInfoActivity)
                    .inflate(R.layout.item_list, parent, false)

                IncomeViewHolder(view)
            }
        }

        override fun getItemViewType(position: Int): Int {
            return items[position].getViewType()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: IncomeViewHolder, position: Int) {


            items[position].apply {
                when (this) {
                    is ListItem.DailyProfitItem -> holder.bind(this.dailyProfit)
                    is ListItem.FooterItem -> {}
                }
            }
            // Binding the last row, the footer, requests more rows starting one day before the
            // last received one, e.g. a last day of 120 asks from 119.
            if (position == items.lastIndex && !reachedEnd) {
                mPresenter.loadTransactions(DailyProfitRequest(lastItemId - 1, 7))
            }
        }
    }

    enum class Type(
        @StringRes
        val titleRes: Int
    ) {
        DAILY_INCOME(R.string.daily_income_report),
        RECENTLY_INCOME(R.string.recent_income),
        ALL_DETAILS(R.string.total_income_report)
    }

    companion object
}
