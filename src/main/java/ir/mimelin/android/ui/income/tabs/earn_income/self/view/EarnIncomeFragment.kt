/*
 * Shows the user's income screen by collecting flows from the activity-scoped view model (credit
 * status, recent profits, today's profit, banner, markup details and minimum transfer value) into
 * the views, and by sending the profit-to-credit conversion through the injected presenter. setUp
 * starts the collectors; the click handlers, kept in the companion object, act on the state that
 * those collectors fill in. The minimum transfer value and current credit arrive as server amounts
 * divided by 10, and the conversion request multiplies the entered amount back by appending a
 * zero. The presenter is attached in onViewCreated and onStart, released from the view in onStop,
 * and detached in onDestroyView, where every collector is cancelled.
 */
package ir.mimelin.android.ui.income.tabs.earn_income.self.view

import app.action.Action2
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import channel.ChannelMenuView
import com.google.android.material.button.MaterialButton
import app.view.tree.DimensionUtils
import app.income.MinIncomeSheet
import app.income.ViewState
import intent.IntentFactory
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.data.model.api.transaction.WithdrawalTransactionRequest
import ir.mimelin.android.ui.income.tabs.earn_income.userIncomeInfo.UserIncomeInfoActivity
import ir.mimelin.android.ui.main.viewmodel.MainViewModel
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import ir.mimelin.android.ui.wallet.withdrawal.view.WithdrawalActivity
import ir.mimelin.android.widget.ConvertToCreditBottomSheet
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import app.markup.MarkupResponse
import app.cynofen.CynoFenView
import app.wallet.transactions.TransactionAdapter
import app.util.AppHelpers
import app.util.FontProvider
import app.util.getColorCompat
import app.util.loadImageWithCallback
import app.util.show
import payment.WithdrawalResponse

class EarnIncomeFragment : Hilt_EarnIncomeFragment(), ViewState {

    /**
     * Presenter for this ViewState, injected before the fragment uses it; it gets this fragment in
     * onViewCreated and onStart and loses it in onStop.
     */
    @Inject
    lateinit var mPresenter: CynoFenView<ViewState>

    /**
     * Typed as ChannelMenuView but backed by the MainViewModel scoped to the host activity, so
     * every flow collected below is shared with that activity.
     */
    private val mainViewModel: ChannelMenuView by activityViewModels<MainViewModel>()

    private lateinit var convertToCreditBottomSheet : ConvertToCreditBottomSheet
    private lateinit var creditInfoBottomSheet: MinIncomeSheet

    /**
     * Both values are in the divided-by-10 unit and stay null until their flows emit; while either
     * is null, the convert button does nothing.
     */
    private var minTransferCredit: Int? = null
    private var currentCredit: Int? = null

    /**
     * Filled through setMarkups and read by showBusinessGuide; empty means the guide is not shown.
     */
    private val markups = arrayListOf<MarkupResponse.MarkupItem>()
    private val latestProfits = arrayListOf<MarkupResponse.MarkupItem>()

    /**
     * Jobs are kept so that a re-run of the matching set method cancels the old collector before
     * starting a new one, leaving one collector per flow.
     */
    private var bannerJob: Job? = null
    private var bannerInfoJob: Job? = null
    private var minCreditJob: Job? = null
    private var latestProfitJob: Job? = null
    private var creditJob: Job? = null
    private var withdrawalValue: String? = null

    companion object {
        fun create(): EarnIncomeFragment = EarnIncomeFragment()

        /**
         * Pull-to-refresh path: restarts the profit-list, banner and today-profit collectors; the
         * credit collector started in setUp is left running.
         */
        private fun refreshAll(fragment: EarnIncomeFragment) {
            fragment.mainViewModel.dismiss()
            fragment.setLatestProfitList()
            fragment.getIncomeBanner()
            fragment.setTodayProfit()
        }

        private fun onWithdrawClick(fragment: EarnIncomeFragment, v: View) {
            fragment.startActivity(IntentFactory.createIntent<WithdrawalActivity>(fragment.requireActivity()))
        }

        private fun onShowAllIncomeClick(fragment: EarnIncomeFragment, v: View) {
            fragment.openUserIncomeInfo(UserIncomeInfoActivity.Type.RECENTLY_INCOME)
        }

        private fun onBannerClick(fragment: EarnIncomeFragment, view: View) {
            fragment.showBusinessGuide()
        }

        /**
         * Example: credit 4000 and minimum 5000 opens the minimum-income sheet with amount "4000";
         * credit 6000 opens the conversion dialog instead.
         */
        private fun onConvertToCreditClick(fragment: EarnIncomeFragment, view: View) {
            val currentCredit: Int? = fragment.currentCredit
            if (currentCredit != null) {
                val minCredit: Int? = fragment.minTransferCredit
                if (minCredit != null) {
                    // Below the minimum transferable amount: explain the limit instead of converting
                    if (currentCredit < minCredit) {
                        // A new sheet is built on each click, replacing the one from the previous
                        // click.
                        fragment.creditInfoBottomSheet = MinIncomeSheet() 
                        fragment.creditInfoBottomSheet.setOnOkClickListener { fragment.creditInfoBottomSheet.dismiss() }
                        fragment.creditInfoBottomSheet.minIncome = minCredit
                        fragment.creditInfoBottomSheet.amount = currentCredit.toString()
                        fragment.creditInfoBottomSheet.show(fragment.parentFragmentManager, "credit transfer info")
                    } else {
                        fragment.convertToCreditBottomSheet.showDialog()
                    }
                }
            }
        }


    }

    /**
     * Order matters: the conversion sheet must exist before setUserCredit's collector calls it and
     * before bindConvertToCreditSheet wires its listeners.
     */
    override fun setUp(view: View) {
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.apply {
            setColorSchemeResources(
                R.color.colorPrimary,
                R.color.colorPrimaryGreen,
                R.color.colorPrimaryOrange
            )
            setOnRefreshListener { EarnIncomeFragment.refreshAll(this@EarnIncomeFragment) }
        }
        mPresenter.resetForm()
        baseActivity()?.setPresenter(mPresenter)
        convertToCreditBottomSheet = ConvertToCreditBottomSheet(requireContext())
        // Each action is sent from its own coroutine, so a send that suspends holds up neither the
        // other sends nor the rest of setUp.
        lifecycleScope.launchWhenCreated {
            mainViewModel.eventFlow.send(
                Action2.ShowLoyaltyAction
            )
        }

        lifecycleScope.launchWhenCreated {
            mainViewModel.eventFlow.send(
                Action2.ClearCartAction
            )
        }

        lifecycleScope.launchWhenCreated {
            mainViewModel.eventFlow.send(
                Action2.ShowFavoritesAction
            )
        }

        lifecycleScope.launchWhenCreated {
            mainViewModel.eventFlow.send(
                Action2.ShowCampaignsAction
            )
        }

        // Starts the flow collectors; each one fills its views only when its flow emits.
        setUserCredit()
        setLatestProfitList()
        getIncomeBanner()
        setTodayProfit()

        // This listener holds only until a banner with a picture URL arrives; getIncomeBanner then
        // replaces it.
        view.findViewById<ImageView>(R.id.ivBanner)!!.setOnClickListener { clickedView -> onBannerClick(this, clickedView) }

        view.findViewById<MaterialButton>(R.id.btnTakeIncome)!!.setOnClickListener { clickedView -> onWithdrawClick(this, clickedView) }
        view.findViewById<MaterialButton>(R.id.btnShowAllIncome)!!.setOnClickListener { clickedView -> onShowAllIncomeClick(this, clickedView) }
        mPresenter.resetForm()
        // Both buttons get the same rounded arrow icon, differing only in background colour.
        view.findViewById<MaterialButton>(R.id.btnConvertToCredit)!!.setCompoundDrawablesWithIntrinsicBounds(
            buildButtonDrawable(R.color.blueHighlight),
            null, null, null)

        view.findViewById<MaterialButton>(R.id.btnTakeIncome)!!.setCompoundDrawablesWithIntrinsicBounds(
            buildButtonDrawable(R.color.colorPrimaryOrange),
            null, null, null)

        bindConvertToCreditSheet()
    }

    override fun onDestroyView() {
        // Cancels every coroutine launched on lifecycleScope, including all flow collectors.
        // The scope itself stays active, so later launches still run.
        lifecycleScope.coroutineContext.cancelChildren()
        mPresenter.onDetach()
        super.onDestroyView()
    }

     /**
      * Only the view is released here, and onStart attaches it again; the presenter's requests
      * are released in onDestroyView.
      */
     override fun onStop() {
        mPresenter.attachView(null)
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        mPresenter.onAttach(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attaches before the base class runs, so the presenter already holds this view by the
        // time super.onViewCreated proceeds.
        mPresenter.onAttach(this)
        super.onViewCreated(view, savedInstanceState)
    }

    private fun bindConvertToCreditSheet() {

        convertToCreditBottomSheet.apply {
            setOnPayClickListener { price ->
                hideKeyboard()
                convertToCreditBottomSheet.dismissDialog()
                // Example: the user enters "5000" tomans, so amount becomes "50000", undoing the
                // divide-by-10 applied when the credit was displayed.
                val request = WithdrawalTransactionRequest()
                request.amount = price + "0"
                request.source = WithdrawalTransactionRequest.WithdrawalSource.PROFITTOCREDIT
                // The host activity is given the request before the presenter sends it.
                baseActivity()?.setTransactionSource(request)
                mPresenter.requestTransferByIban(request)
            }
        }

        convertToCreditBottomSheet.setActionDoneListener {
            hideKeyboard()
        }

        requireView().findViewById<MaterialButton>(R.id.btnConvertToCredit)!!.setOnClickListener { clickedView -> onConvertToCreditClick(this, clickedView) }

    }

    /** The conversion is done: its message, then the profile (profit and credit) as the server now holds it. */
    override fun submitTransaction(request: WithdrawalTransactionRequest, result: WithdrawalResponse?) {
        super.submitTransaction(request, result)
        mainViewModel.dismiss()
    }

    /**
     * Copies the items, so later changes to the caller's list do not reach this one.
     */
    override fun setMarkups(markups: ArrayList<MarkupResponse.MarkupItem>) {
        this.markups.clear()
        this.markups.addAll(markups)
    }

    override fun hideLoading() {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
    }

    override fun showLoading() {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = true
    }

    private fun showBusinessGuide() {
        if (markups.isEmpty()) return
        MarkupBottomSheet(requireContext())
            .setTitle(getString(R.string.haftadsi_business_guide))
            .setDataList(markups)
            .show()
    }

    private fun setLatestProfitList() {
        // Cancelled first so that repeated refreshes do not stack several collectors on itemsFlow.
        latestProfitJob?.cancel()
        latestProfitJob = lifecycleScope.launchWhenCreated {
            mainViewModel.itemsFlow.collectLatest {
                // A null value counts as not loaded yet, so the loading indicator is left as it
                // is.
                if (it != null) {
                    hideLoading()
                    // An empty list leaves the card and any earlier adapter as they were; a
                    // non-empty list gets a fresh adapter and layout manager each time.
                    if (it.isNotEmpty()) {
                        requireView().findViewById<CardView>(R.id.cardLatestProfit)!!.visibility = View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.rvRecentlyIncomes)!!.apply {
                            layoutManager = LinearLayoutManager(
                                requireContext(),
                                RecyclerView.VERTICAL,
                                false
                            )
                            adapter = TransactionAdapter(it, requireContext(), true)
                            isNestedScrollingEnabled = false
                        }
                    }
                }
            }
        }
    }

    private fun setTodayProfit() {
        hideLoading()
        lifecycleScope.launchWhenCreated {
            mainViewModel.countFlow.collectLatest { response ->
                if (response != null) {
                    // Example: 12345 becomes "1234" when the value is an integer type, and the
                    // remainder is dropped.
                    val string = ((response / 10).toString())
                    requireView().findViewById<TextView>(R.id.tvTodayProfitValue)!!.text =
                        AppHelpers.buildJoinedSpannable(
                            string + " ",
                            getString(R.string.toman),
                            requireContext().getColorCompat(R.color.black),
                            requireContext().getColorCompat(R.color.black),
                            FontProvider.getBoldFont(requireContext()),
                            FontProvider.getMediumFont(requireContext()),
                            20f,
                            10f
                        )
                }
            }
        }
    }

    private fun setUserCredit() {
        hideLoading()
        creditJob?.cancel()
        creditJob = lifecycleScope.launchWhenCreated {
            mainViewModel.statusFlow.collectLatest {
                if (it != null) {
                    // With separation on, the displayed credit is the profited part divided by 10,
                    // and the minimum-transfer collector is restarted on each status update;
                    // otherwise minTransferCredit is never set here, and clicks on the convert
                    // button do nothing.
                    currentCredit = if (it.profitAndCreditSeparation) {
                        getMinTransferCredit()
                        it.credit.profitedCredit / 10
                    } else {
                        it.credit.getCurrentTenthAmount()
                    }
                    it.credit?.let { credit ->
                        val total = AppHelpers.formatNumber(((credit.allTime ?: 0) / 10).toLong())
                        val circular = AppHelpers.formatNumber(currentCredit?.toLong())
                        requireView().findViewById<TextView>(R.id.tvTotalIncomeValue)!!.text =
                            AppHelpers.buildJoinedSpannable(
                                total + " ",
                                getString(R.string.toman),
                                requireContext().getColorCompat(R.color.black),
                                requireContext().getColorCompat(R.color.black),
                                FontProvider.getBoldFont(requireContext()),
                                FontProvider.getBoldFont(requireContext()),
                                20f,
                                10f
                            )
                        requireView().findViewById<TextView>(R.id.tvWithdrawalValue)!!.text =
                            AppHelpers.buildJoinedSpannable(
                                circular + " ",
                                getString(R.string.toman),
                                requireContext().getColorCompat(R.color.black),
                                requireContext().getColorCompat(R.color.black),
                                FontProvider.getBoldFont(requireContext()),
                                FontProvider.getBoldFont(requireContext()),
                                20f,
                                10f
                            )
                        // The sheet receives the current credit and the latest raw titleFlow
                        // value, each as "0" when absent.
                        convertToCreditBottomSheet.setCurrentCredit(currentCredit?.toString() ?: "0", mainViewModel.titleFlow.value ?: "0")
                    }
                }
            }
        }
    }

    private fun getIncomeBanner() {
        // Shared by both collectors below; each call creates a new variable, and both jobs are
        // restarted together, so they always read the same one.
        var element: Element? = null
        bannerJob?.cancel()
        bannerJob = lifecycleScope.launchWhenCreated {
            mainViewModel.categoryFlow.collectLatest {
                // An empty or missing list sets this to null, and the banner then keeps whatever
                // it showed before.
                element = it?.elements?.let { list -> if (list.isEmpty()) null else list.first() }
                element?.picture?.url?.let { url ->
                    requireView().findViewById<ImageView>(R.id.ivBanner)!!.show()
                    requireView().findViewById<ImageView>(R.id.ivBanner)!!.loadImageWithCallback(url, R.drawable.shape_white_rounded_5)
                    // Reads the element when the banner is clicked, so the key sent is the one
                    // from the latest banner emission.
                    requireView().findViewById<ImageView>(R.id.ivBanner)!!.setOnClickListener {
                        lifecycleScope.launchWhenCreated {
                            if (element?.markupKey.isNullOrEmpty().not()) {
                                showLoading()
                                mainViewModel.eventFlow.send(
                                    Action2.OpenMarkupAction(
                                        element!!.markupKey!!
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }

        bannerInfoJob?.cancel()
        bannerInfoJob = lifecycleScope.launchWhenCreated {
            mainViewModel.pairsFlow.collectLatest {
                // Any emission ends the loading started by a banner click, even one whose key does
                // not match.
                hideLoading()
                // Only a non-empty detail list for the current banner's key opens the sheet;
                // replies for other keys are ignored.
                if (it.second.isNotEmpty() && it.first == element?.markupKey) {
                    MarkupBottomSheet(requireContext())
                        .setTitle(element?.title ?: "")
                        .setButtonTitle(element?.buttonText ?: getString(R.string.ok))
                        .setConfirmListener {
                            // Both confirming and dismissing the sheet call
                            // mainViewModel.onStart().
                            mainViewModel.onStart()
                        }
                        .setDismissListener {
                            mainViewModel.onStart()
                        }
                        .setDataList(it.second)
                        .show()
                }
            }
        }
    }

    private fun getMinTransferCredit() {
        minCreditJob?.cancel()
        minCreditJob = lifecycleScope.launchWhenCreated {
            mainViewModel.titleFlow.collectLatest {
                if (it != null) {
                    // Example: "50000" gives 5000; a value that is not an integer makes toInt
                    // throw.
                    minTransferCredit = it.toInt() / 10
                    // The convert button and the withdrawal labels are made visible only here,
                    // once a minimum value has arrived.
                    requireView().findViewById<MaterialButton>(R.id.btnConvertToCredit)!!.show()
                    requireView().findViewById<TextView>(R.id.tvWithdrawal)!!.show()
                    requireView().findViewById<TextView>(R.id.tvWithdrawalValue)!!.show()
                    withdrawalValue = it
                }
            }
        }
    }

    @SuppressLint("ResourceType")
    private fun buildButtonDrawable(@DrawableRes colorID: Int): Drawable {
        val iconInset = DimensionUtils.dpToPx(requireActivity(), 6)
        val background = GradientDrawable().also {
            it.setColor(ContextCompat.getColor(requireContext(), colorID))
            // radius = 7dp -> px
            it.cornerRadius = 7 * resources.displayMetrics.density
            // width/height = 24dp*24dp -> px
            it.setSize(
                DimensionUtils.dpToPx(requireActivity(), 24),
                DimensionUtils.dpToPx(requireActivity(), 24)
            )
        }
        val icon = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_arrow_button
        )
        return LayerDrawable(arrayOf(background, icon)).apply {
            setLayerInset(1, iconInset, iconInset, iconInset, iconInset)
        }
    }

    /**
     * The receiving activity must read the type back under the same "TYPE" key.
     */
    private fun openUserIncomeInfo(type: UserIncomeInfoActivity.Type) {
        startActivity(
            IntentFactory.createIntent<UserIncomeInfoActivity>(requireActivity())
                .putExtra("TYPE", type)
        )
    }

    @Keep
    enum class RoleState(val state: String, val order: Int) {
        NORMAL("normal", 0),
        ACTIVE("active", 1),
        PROFESSIONAL("professional", 2),
        BUSINESS("business", 3);

        companion object {
            /**
             * Any string that is not one of the three listed, including "normal", maps to NORMAL.
             */
            fun parse(state: String): RoleState = when (state) {
                "active" -> ACTIVE
                "professional" -> PROFESSIONAL
                "business" -> BUSINESS
                else -> NORMAL
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_earn_income,
            container, false
        )
    }

}
