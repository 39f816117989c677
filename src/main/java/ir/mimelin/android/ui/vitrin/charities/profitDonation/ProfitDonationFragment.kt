/*
 * Shows one charity store and lets the user send their cashback and referral income to it, or open
 * its recurrent payment setup. The view model's cashbackDetails flow fills in three cards. Tapping
 * the cashback or referral card sends a CharityDonation toggle, after a bottom-sheet confirmation
 * when that money already goes to another charity. The view model's toggles flow then restyles the
 * tapped card, chosen by mode, and sends CharitySelected for the store again. The loading flag and
 * the cached response parts are shared between the two collectors and the click handlers.
 */
package ir.mimelin.android.ui.vitrin.charities.profitDonation

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ui.base.viewmodel.BaseNavigator
import app.ui.transactionresult.ActionBottomSheetView
import app.ui.transactionresult.actionBottomSheet
import app.feature.shop.ShopAction.CharityDonation
import app.feature.shop.ShopAction.CharitySelected
import dagger.hilt.android.AndroidEntryPoint
import app.donation.ProfitDonationResponse
import app.util.getColorCompat
import app.home.HomePresenter
import app.home.ProfitDonationFragmentArgs
import app.home.ProfitDonationFragmentDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.vitrin.charities.recurrent.solraVia.Action
import ir.mimelin.android.ui.vitrin.charities.viewModel.CharityViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import splitties.views.dsl.core.wrapCtxIfNeeded
import app.ui.ScreenView
import app.ui.createToolbar
import app.cart2.ShopCartView
import views.createStoreDetailView

/**
 * Implements BaseNavigator so that setupViews can attach this fragment to the view model as its
 * navigator. mPresenter is injected before onCreateView uses it.
 */
@AndroidEntryPoint
class ProfitDonationFragment : Hilt_ProfitDonationFragment(), BaseNavigator {
    private lateinit var layout: ShopCartView
    private lateinit var mToolbar: ScreenView
    @Inject
    lateinit var mPresenter: HomePresenter
    private val viewModel: CharityViewModel by viewModels()
    private val args: ProfitDonationFragmentArgs by navArgs()
    /**
     * Copied from the latest details. It is true when cashback currently goes to this charity.
     */
    private var profitEnabled: Boolean? = null
    private var incomeEnabled: Boolean? = null
    /**
     * The last received response parts. The click handlers read them to decide whether to ask for
     * confirmation, and onChargeNavigate reads them to decide the navigation argument.
     */
    private var profitInfo: ProfitDonationResponse.Cashback? = null
    private var incomeInfo: ProfitDonationResponse.ReferralProfit? = null
    private var chargeInfo: ProfitDonationResponse.CharityRecurrentPayment? = null
    /**
     * Taken from shopCharityId, but only when hasDonated in the same response part is non-null.
     */
    private var profitId: String? = null
    private var incomeId: String? = null
    private var store: Store? = null
    /**
     * Stays true until the first non-null details arrive. While it is true, both donation clicks
     * return without sending anything.
     */
    private var loading = true
    /**
     * 0 until a card is tapped, 1 after a tap on the cashback card (cartSummary), 2 after a tap on
     * the referral card (paymentState). With 0, the toggles collector restyles nothing.
     */
    private var mode = 0
    private lateinit var confirmBottomSheet: ActionBottomSheetView
    /**
     * Kept so that a repeated setupViews cancels the old toggles collector before starting a new
     * one, leaving exactly one running.
     */
    private var launchJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createStoreDetailView(requireContext()).let {
            layout = it
            // The presenter is attached before the toolbar is built, because the help action calls
            // mPresenter.openMarkupPage.
            mPresenter.attachView(this)
            val ctx = requireContext()
            mToolbar = ctx.createToolbar(
                titleRes = R.string.charity_donation_from_profit_title,
                navigationIconClickListener = { findNavController().popBackStack() },
                actionIconRes = R.drawable.ic_help,
                actionIconClickListener = {
                    mPresenter.openMarkupPage(DONATION_PAGE_NAME_KEY)
                })

            // Stacks the toolbar above the store content. The content fills the remaining height.
            LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                orientation = LinearLayout.VERTICAL
                addView(mToolbar.root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                addView(it.root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT).apply {
                    // Converts 12dp to pixels, truncating. For example, at density 2.75 this gives
                    // 33 px.
                    topMargin = (12 * context.resources.displayMetrics.density).toInt()
                })
            }
        }

    override fun setupViews(rootView: View) {
        loading = true
        viewModel.attachNavigator(this)
        val ctx = requireContext()
        confirmBottomSheet = ctx.actionBottomSheet()
        // Without a store argument, no store is shown and no CharitySelected is sent. Every click
        // handler also does nothing, because each one needs a shopId.
        store = args.store?.also {
            layout.showStore(it)
            // Sends CharitySelected through the view model's actions channel once the lifecycle is
            // at least CREATED.
            it.shopId?.let { myShopId ->
                lifecycleScope.launchWhenCreated { viewModel.actions.send(CharitySelected(myShopId)) }
            }
        }
        // The cartSummary card shows cashback, and a tap on it goes to onIncomeClick.
        layout.cartSummary.apply {
            container.setOnClickListener {
                onIncomeClick(it)
            }
        }
        // The paymentState card shows referral income, and a tap on it goes to onProfitClick.
        layout.paymentState.apply {
            container.setOnClickListener {
                onProfitClick(it)
            }
        }
        // Both the button and the card body of the recurrent card open the recurrent payment
        // screen.
        layout.cartItems.apply {
            buyButton.setOnClickListener {
                onChargeNavigate(it)
            }
            container.setOnClickListener {
                onChargeNavigate(it)
            }
        }
        // Runs only while the fragment is resumed. collectLatest drops an unfinished render when
        // newer details arrive. Null emissions are skipped, so loading stays true until real data
        // comes.
        lifecycleScope.launchWhenResumed {
            viewModel.cashbackDetails.collectLatest {
                if (null != it) {
                    val cashback = it.giveaway?.cashback
                    if (null != cashback) {
                        with(cashback) {
                            profitInfo = this
                            profitEnabled = isThisRequestedCharity
                            layout.cartSummary.apply {
                                // A missing sum is shown as 0.
                                setData(
                                    R.string.charity_donation_from_profit_result_title,
                                    getString(R.string.wallet_cash),
                                    sumOfGiveawayToRequestedCharity?.sum ?: 0,
                                    R.drawable.ic_orange_chart
                                )
                                setContinuousPayment(false)
                                // Styling rules: if hasDonated is null, only the data is set. If
                                // it is true and this charity is the target, the card is selected
                                // and filled. If it is true but another charity is the target, the
                                // card gets only a stroke and the plain icon. If it is false, the
                                // card gets only a stroke.
                                if (null != hasDonated) {
                                    profitId = shopCharityId
                                    if (hasDonated == true) {
                                        // If hasDonated is true but isThisRequestedCharity is
                                        // null, no theme is applied.
                                        if (null != isThisRequestedCharity) {
                                            if (isThisRequestedCharity == true) {
                                                setSelected(true)
                                                setCardThemeColor(
                                                    Color.parseColor("#6687E5BF"),
                                                    requireContext().getColorCompat(R.color.cashback_color),
                                                    R.drawable.ic_orange_chart_selected
                                                )
                                            } else {
                                                setCardThemeColor(
                                                    strokeColor = requireContext().getColorCompat(R.color.cashback_color),
                                                    iconRes = R.drawable.ic_orange_chart
                                                )
                                            }
                                        }
                                    } else {
                                        setCardThemeColor(
                                            strokeColor = requireContext().getColorCompat(R.color.cashback_color)
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // With no cashback block, only the outline colour is applied and
                        // profitInfo keeps its earlier value.
                        layout.cartSummary.setCardThemeColor(
                            strokeColor = requireContext().getColorCompat(R.color.cashback_color)
                        )
                    }
                    val referralProfit = it.giveaway?.referralProfit
                    if (null != referralProfit) {
                        with(referralProfit) {
                            incomeInfo = this
                            incomeEnabled = isThisRequestedCharity
                            // Follows the same styling rules as the cashback card, with the purple
                            // colours and the coin icons.
                            layout.paymentState.apply {
                                setData(
                                    R.string.charity_donation_from_income,
                                    getString(R.string.animal_daily_card_coin),
                                    sumOfGiveawayToRequestedCharity?.sum ?: 0,
                                    R.drawable.gift_coins
                                )
                                setContinuousPayment(false)
                                if (null != hasDonated) {
                                    // incomeId is recorded under the same condition as profitId.
                                    incomeId = shopCharityId
                                    if (hasDonated == true) {
                                        if (null != isThisRequestedCharity) {
                                            if (isThisRequestedCharity == true) {
                                                setSelected(true)
                                                setCardThemeColor(
                                                    Color.parseColor("#E2D2FC"),
                                                    Color.parseColor("#809651F5"),
                                                    R.drawable.gift_coins_selected
                                                )
                                            } else {
                                                setCardThemeColor(
                                                    strokeColor = Color.parseColor("#809651F5"),
                                                    iconRes = R.drawable.gift_coins
                                                )
                                            }
                                        }
                                    } else {
                                        setCardThemeColor(
                                            strokeColor = Color.parseColor("#809651F5")
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // With no referral block, only the outline is set and incomeInfo is not
                        // cleared.
                        layout.paymentState.setCardThemeColor(
                            strokeColor = Color.parseColor("#809651F5")
                        )
                    }
                    val recurrentPayment = it.recurrentPayment
                    if (null != recurrentPayment) {
                        with(recurrentPayment) {
                            // Only the details are cached. onChargeNavigate passes them on when
                            // they are present.
                            chargeInfo = this.details
                            layout.cartItems.apply {
                                // The subtitle uses the store title, which is null when no store
                                // argument was given. The period falls back to 0.
                                setData(
                                    R.string.charity_recurrent_card_title,
                                    getString(R.string.charity_recurrent_card_subtitle, store?.title),
                                    details?.priceRial ?: 0,
                                    R.drawable.ic_recurrent_charge,
                                    details?.period ?: 0
                                )
                                setContinuousPayment(true)
                                // If enabled is null, the card keeps its default look. If it is
                                // true, the card is filled with the badge icon. If it is false,
                                // the card gets only a stroke.
                                if (null != enabled) {
                                    if (enabled) {
                                        // blue
                                        setCardThemeColor(
                                            Color.parseColor("#B8E8F5"),
                                            Color.parseColor("#B251C8E5"),
                                            R.drawable.ic_badge_recurrent_charge
                                        )
                                    } else {
                                        setCardThemeColor(
                                            strokeColor = Color.parseColor("#B251C8E5"),
                                            iconRes = R.drawable.ic_recurrent_charge
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        layout.cartItems.setCardThemeColor(
                            strokeColor = Color.parseColor("#809651F5")
                        )
                    }
                    // This is the only place loading becomes false, so the donation clicks start
                    // working after the first non-null emission.
                    loading = false
                }
            }
        }
        launchJob?.cancel()
        launchJob = lifecycleScope.launchWhenResumed {
            viewModel.toggles.collectLatest {
                if (null != it) {
                    // The first value of the pair decides whether any card is restyled. The second
                    // value picks the filled theme (true) or a white fill that keeps the card's
                    // stroke colour (false).
                    if (it.first) {
                        // mode is the value left by the last card tap, so the restyle lands on
                        // that card. With mode 0, nothing changes.
                        when (mode) {
                            1 -> {
                                if (it.second) {
                                    with(layout.cartSummary) {
                                        setCardThemeColor(
                                            Color.parseColor("#6687E5BF"),
                                            requireContext().getColorCompat(R.color.cashback_color)
                                        )
                                    }
                                } else {
                                    with(layout.cartSummary) {
                                        setCardColors(
                                            requireContext().getColorCompat(R.color.colorWhite),
                                            requireContext().getColorCompat(R.color.cashback_color)
                                        )
                                    }
                                }
                            }
                            2 -> {
                                if (it.second) {
                                    with(layout.paymentState) {
                                        setCardThemeColor(
                                            Color.parseColor("#E2D2FC"),
                                            Color.parseColor("#809651F5")
                                        )
                                    }
                                } else {
                                    with(layout.paymentState) {
                                        setCardColors(
                                            requireContext().getColorCompat(R.color.colorWhite),
                                            Color.parseColor("#809651F5")
                                        )
                                    }
                                }
                            }
                            else -> {}
                        }
                    }
                    // Runs for every non-null pair, whatever its first value, and asks the view
                    // model again for the details of the same store.
                    lifecycleScope.launchWhenResumed {
                        store?.shopId?.let { myShopId ->
                            lifecycleScope.launchWhenCreated { viewModel.actions.send(CharitySelected(myShopId)) }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Hides any progress still shown through the presenter before the view is torn down.
        mPresenter.hideProgress()
        super.onDestroyView()
    }

    private fun onProfitClick(view: View) {
        // mode is set before the loading and store checks. A tap that sends nothing therefore
        // still changes which card a later toggle restyles.
        mode = 2
        // The return inside this inline let leaves onProfitClick entirely.
        store?.shopId?.let { myShopId ->
            if (loading) return
            // Ask for confirmation only when already donating to another charity
            if (incomeInfo?.hasDonated == true && incomeInfo?.isThisRequestedCharity == false) {
                // The same bottom sheet serves both cards. Its listeners and texts are replaced on
                // every show, so nothing from the other card stays.
                confirmBottomSheet.run {
                    setClickListeners({
                        dismiss()
                        // false marks the referral card, where onIncomeClick passes true. The
                        // third argument negates the card's current checked state, which asks for
                        // the opposite of what is shown.
                        this@ProfitDonationFragment.lifecycleScope.launchWhenResumed { viewModel.actions.send(CharityDonation(myShopId, false, !layout.paymentState.isChecked())) }
                    }, {
                        // Cancel only closes the sheet. No action is sent and the card keeps its
                        // state.
                        dismiss()
                    })
                    setTexts(
                        title = getString(R.string.title_income_donation),
                        description = getString(R.string.action_bottom_sheet_recurrent_donation_confirmation_result_subtitle, incomeInfo?.title, store?.title),
                        titleBtnAccept = getString(R.string.yes),
                        titleBtnCancel = getString(R.string.cancel_btn)
                    )
                    show()
                }
            } else {
                // No confirmation is needed when nothing is donated yet or the money already goes
                // here, so the toggle is sent directly.
                lifecycleScope.launchWhenResumed { viewModel.actions.send(CharityDonation(myShopId, false, !layout.paymentState.isChecked())) }
            }
        }
    }

    private fun onChargeNavigate(view: View) {
        // Needs a shopId. With cached details, the screen gets them as a ResponseAction. Otherwise
        // it gets an OptionalResponseAction.
        store?.shopId?.let { myShopId ->
            chargeInfo?.let {
                findNavController().navigate(
                    ProfitDonationFragmentDirections
                        .toSolraViaFragment(
                            Action.ResponseAction(it),
                            myShopId
                        )
                )
            } ?: run {
                findNavController().navigate(
                    ProfitDonationFragmentDirections
                        .toSolraViaFragment(
                            Action.OptionalResponseAction(),
                            myShopId
                        )
                )
            }
        }
    }

    private fun onIncomeClick(view: View) {
        // Marks the cashback card as the one the next toggle restyles.
        mode = 1
        store?.shopId?.let { myShopId ->
            if (loading) return
            // Ask for confirmation only when already donating to another charity
            if (profitInfo?.hasDonated == true && profitInfo?.isThisRequestedCharity == false) {
                // Asks for confirmation only when cashback already goes to another charity, using
                // the subtitle that names both charities.
                confirmBottomSheet.run {
                    setClickListeners({
                        dismiss()
                        // true marks the cashback card, and the third argument asks for the
                        // opposite of cartSummary's current checked state.
                        this@ProfitDonationFragment.lifecycleScope.launchWhenResumed { viewModel.actions.send(CharityDonation(myShopId, true, !layout.cartSummary.isChecked())) }
                    }, {
                        dismiss()
                    })
                    setTexts(
                        title = getString(R.string.title_profit_donation),
                        description = getString(R.string.action_bottom_sheet_reccurent_donation_confirmation_subtitle, profitInfo?.title, store?.title),
                        titleBtnAccept = getString(R.string.yes),
                        titleBtnCancel = getString(R.string.cancel_btn)
                    )
                    show()
                }
            } else {
                // The direct path, used when no other charity currently receives the cashback.
                lifecycleScope.launchWhenResumed { viewModel.actions.send(CharityDonation(myShopId, true, !layout.cartSummary.isChecked())) }
            }
        }
    }

    companion object {
        /**
         * Page name passed to openMarkupPage by the toolbar's help action.
         */
        private const val DONATION_PAGE_NAME_KEY = "charityDonation"
    }
}
