/*
 * Shows a refreshable list of donation entries and lets the user edit or deactivate one through a
 * menu and a confirm sheet. onCreateView builds a toolbar above the list. setUp then wires the
 * adapter, the two bottom sheets and three collectors on the view model's flows. The summary flow
 * adds at most one ProfitItem and one IncomeItem, and the wallet flow adds PeriodItems; both write
 * into the shared items list, which is sorted by priority and handed to the adapter. Menu actions
 * either navigate or send a ShopAction to the view model, and a true isSubmitting value clears the
 * list and reloads it.
 */
package ir.mimelin.android.ui.vitrin.charities.recurrent.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import app.ui.transactionresult.ActionBottomSheetView
import app.ui.transactionresult.actionBottomSheet

import dagger.hilt.android.AndroidEntryPoint

import app.nav.charity2.RecurrentCharityPaymentFragmentDirections

import app.donation.list.DonationAdapter
import app.donation.list.DonationItem

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.ui.vitrin.charities.recurrent.solraVia.Action
import ir.mimelin.android.ui.vitrin.charities.viewModel.CharityViewModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import ui.base.viewmodel.BaseNavigator

import org.jetbrains.anko.linearLayout

import app.ui.createToolbar

import views.RefreshableListView
import app.cart2.TitledDialogView
import views.createRefreshableList
import menu.menuBottomSheet

import app.feature.shop.ShopAction
import app.feature.shop.WalletScreen

/**
 * Implements BaseNavigator itself, so setUp can attach it to the view model; goBack and refresh
 * below are those navigator callbacks.
 */
@AndroidEntryPoint
class RecurrentCharityPaymentFragment : Hilt_RecurrentCharityPaymentFragment(), BaseNavigator {
    /**
     * The delegate builds a CharityViewModel scoped to this fragment's own store, and the field
     * exposes it as WalletScreen.
     */
    private val viewModel: WalletScreen by createViewModelLazy(
        CharityViewModel::class,
        { viewModelStore })
    /**
     * Assigned in onCreateView; setUp and the refresh helpers read it, so they must not run before
     * the view has been created.
     */
    private lateinit var layout: RefreshableListView
    /**
     * Holds the coroutine running the three collectors, so setUp can cancel an earlier run and
     * onDestroyView can stop it.
     */
    private var loadJob: Job? = null
    /**
     * Shared by both collectors and the refresh paths. The any checks below let it hold at most
     * one ProfitItem, one IncomeItem, one Instance and one batch of PeriodItems.
     */
    private val items: ArrayList<DonationItem> = ArrayList<DonationItem>()
    private val adapter = DonationAdapter()
    /**
     * Set to true once the summary yields a donated ProfitItem or IncomeItem; an Instance entry is
     * added only when this is true, and resetAndReload sets it back to false.
     */
    private var hasLoaded: Boolean = false
    /**
     * The last item tapped in the list, stored by adapter.onItemClick and read by both menu
     * actions.
     */
    private lateinit var mModel: DonationItem
    private lateinit var menuBottomSheet: TitledDialogView
    /**
     * Assigned in setUp after the menu is built; the menu lambda only reads it when an option is
     * chosen, and by then it has been set.
     */
    private lateinit var confirmBottomSheet: ActionBottomSheetView

    /**
     * Clears the list, connects the adapter and the view model, builds both sheets, then starts
     * the collectors that fill the list.
     */
    override fun setUp(view: View) {
        // Starts from an empty list so that entries from an earlier view are not kept when the
        // collectors refill it.
        items.clear()
        layout.setAdapter(adapter)
        viewModel.attachNavigator(this)
        // The lambda receives the title of the chosen option and compares it against the same
        // strings passed to addItem below.
        menuBottomSheet = menuBottomSheet(requireContext()) {
            when (it) {
                requireContext().getString(R.string.edit) -> {
                    // Edit does nothing until an item has been tapped and stored in mModel.
                    if (!::mModel.isInitialized) return@menuBottomSheet
                    val model = mModel
                    when (model) {
                        is DonationItem.PeriodItem -> {
                            val paymentId =
                                model.data.id
                            // A PeriodItem without an id is not opened; the menu is still
                            // dismissed below.
                            if (paymentId != null) {
                                // Navigation is posted to the view's message queue, so it runs
                                // after this callback has returned rather than inside it.
                                requireView().post {
                                    findNavController().navigate(
                                        RecurrentCharityPaymentFragmentDirections.toSolraViaFragment(
                                            action = Action.ResponseAction(model.data),
                                            id = paymentId
                                        )
                                    )
                                }
                            }
                        }
                        DonationItem.Instance -> {
                        }
                        is DonationItem.IncomeItem -> {
                            // Income and profit entries open the same destination, passing a Store
                            // built from the entry's title, icon and shopCharityId.
                            requireView().post {
                                findNavController().navigate(
                                    RecurrentCharityPaymentFragmentDirections.toProfitDonationFragment(
                                        shopCharity = Store(
                                            title = model
                                                .data
                                                .title,
                                            icon = model
                                                .data
                                                .icon,
                                            shopId = model
                                                .data
                                                .shopCharityId
                                        )
                                    )
                                )
                            }

                        }
                        is DonationItem.ProfitItem -> {
                            requireView().post {
                                findNavController().navigate(
                                    RecurrentCharityPaymentFragmentDirections.toProfitDonationFragment(
                                        shopCharity = Store(
                                            title = model
                                                .data
                                                .title,
                                            icon = model
                                                .data
                                                .icon,
                                            shopId = model
                                                .data
                                                .shopCharityId
                                        )
                                    )
                                )
                            }

                        }
                    }
                    // Called after any edit branch, whether or not navigation was posted.
                    dismiss()
                }
                requireContext().getString(R.string.deactivate) -> {
                    // The sheet is shown first, then given type-specific text and fresh listeners,
                    // so each press acts on the model captured in this branch.
                    confirmBottomSheet.show()
                    when (val model = mModel) {
                        is DonationItem.PeriodItem -> {
                            confirmBottomSheet.setTexts(
                                requireContext().getString(R.string.deactivate),
                                requireContext().getString(
                                    R.string.re_number_charity,
                                    model.data.transaction?.info?.charity?.getName()
                                ),
                                getString(R.string.deactivate),
                                getString(R.string.cancel_btn)
                            )
                            // On accept with a non-null id, the sheet closes and the action is
                            // sent from a coroutine that waits for the resumed state, because send
                            // is a suspending call.
                            confirmBottomSheet.setClickListeners(
                                onBtnAcceptListener = {
                                    val shopCharityId =
                                        model.data.id
                                    if (shopCharityId != null) {
                                        confirmBottomSheet.dismiss()
                                        lifecycleScope.launchWhenResumed {
                                            viewModel.actions.send(
                                                ShopAction.ItemSelected(
                                                    shopCharityId
                                                )
                                            )
                                        }
                                    }
                                },
                                onBtnCancelListener = {
                                    confirmBottomSheet.dismiss()
                                })
                        }
                        is DonationItem.IncomeItem -> {
                            confirmBottomSheet.setTexts(
                                requireContext().getString(R.string.deactivate),
                                requireContext().getString(
                                    R.string.re_referral_profit,
                                    model.data.title
                                ),
                                getString(R.string.deactivate),
                                getString(R.string.cancel_btn)
                            )
                            // Income deactivation sends CharityDonation with shopCharityId and the
                            // flags false, false; the profit branch below differs only in its
                            // first flag, which is true.
                            confirmBottomSheet.setClickListeners(
                                onBtnAcceptListener = {
                                    val shopCharityId =
                                        model.data.shopCharityId
                                    if (shopCharityId != null) {
                                        confirmBottomSheet.dismiss()
                                        lifecycleScope.launchWhenResumed {
                                            viewModel.actions.send(
                                                ShopAction.CharityDonation(
                                                    shopCharityId, false, false
                                                )
                                            )
                                        }
                                    }
                                },
                                onBtnCancelListener = {
                                    confirmBottomSheet.dismiss()
                                })
                        }
                        is DonationItem.ProfitItem -> {
                            confirmBottomSheet.setTexts(
                                requireContext().getString(R.string.deactivate),
                                requireContext().getString(
                                    R.string.re_minus_price_IToman,
                                    model.data.title
                                ),
                                getString(R.string.deactivate),
                                getString(R.string.cancel_btn)
                            )
                            confirmBottomSheet.setClickListeners(
                                onBtnAcceptListener = {
                                    val shopCharityId =
                                        model.data.shopCharityId
                                    if (shopCharityId != null) {
                                        confirmBottomSheet.dismiss()
                                        lifecycleScope.launchWhenResumed {
                                            viewModel.actions.send(
                                                ShopAction.CharityDonation(
                                                    shopCharityId, true, false
                                                )
                                            )
                                        }
                                    }
                                },
                                onBtnCancelListener = {
                                    confirmBottomSheet.dismiss()
                                })
                        }
                        is DonationItem.Instance -> {
                        }
                    }
                    // Called after any deactivate branch; an Instance entry gets no texts or
                    // listeners.
                    dismiss()
                }

            }

        }
        // These titles must match the strings the menu lambda compares against, or the option does
        // nothing.
        menuBottomSheet.addItem(
            requireContext().getString(R.string.edit),
            R.drawable.ic_add_repay,
            R.color.menu_edit_icon
        )
        menuBottomSheet.addItem(
            requireContext().getString(R.string.deactivate),
            R.drawable.ic_cancel_repay,
            R.color.menu_deactivate_icon
        )
        confirmBottomSheet = requireContext().actionBottomSheet()
        // A pull clears the list first. Without this, the PeriodItem check in the wallet collector
        // would ignore the fresh data.
        layout.refreshLayout.setOnRefreshListener {
            items.clear()
            viewModel.refresh()
        }

        // Cancels collectors left from an earlier setUp, so values are not added to items twice.
        loadJob?.cancel()
        // Runs on the fragment's lifecycleScope, which outlives the view, so onDestroyView cancels
        // it.
        loadJob = lifecycleScope.launchWhenCreated {
            // Reset is sent only when the view model holds no summary yet.
            if (viewModel.summary.value == null)
                viewModel.actions.send(ShopAction.Reset)
            // Each flow gets its own child coroutine, so the flows are collected concurrently;
            // collectLatest drops the work for a value when a newer one arrives.
            launch {
                viewModel.summary
                    .collectLatest {
                        if (it != null) {
                            val cashback = it.cashback
                            // The comparison with true also skips a null hasDonated.
                            if (cashback != null && cashback.hasDonated == true) {
                                hasLoaded = true
                                val profitItem = DonationItem.ProfitItem(
                                    cashback
                                )
                                // A repeated summary emission does not add a second ProfitItem.
                                if (!items.any { model -> model is DonationItem.ProfitItem }) {
                                    items.add(profitItem)
                                }

                            }
                            val referralProfit = it.referralProfit
                            if (referralProfit != null && referralProfit.hasDonated == true) {
                                hasLoaded = true
                                val income = DonationItem.IncomeItem(
                                    referralProfit
                                )
                                if (!items.any { model -> model is DonationItem.IncomeItem }) {
                                    items.add(income)
                                }

                            }
                            // Covers the order where wallet data came first. For example, wallet
                            // emits two entries while hasLoaded is false, giving [Period, Period];
                            // then a summary with a donated cashback adds Profit, and this check
                            // adds Instance, giving four items before sorting.
                            if (hasLoaded && items.any { model -> model is DonationItem.PeriodItem } &&
                                !items.any { model -> model is DonationItem.Instance }) {
                                items.add(DonationItem.Instance)
                            }
                            // An empty list is left as is here; only the wallet collector turns
                            // the empty state on.
                            if (items.size > 0) {
                                layout.showEmptyState(false)
                                items.sortBy { item -> item.priority }
                                adapter.submitItems(
                                    items
                                )
                            }
                        }
                    }
            }
            launch {
                viewModel.walletItems.collectLatest {
                    if (it != null) {
                        //stop refreshing loading item
                        stopRefreshing()
                        val donations = it.map { data ->
                            DonationItem.PeriodItem(data)
                        }
                        // PeriodItems are taken once per cleared list, so later emissions are
                        // ignored until the refresh listener or resetAndReload clears items.
                        if (!items.any { model -> model is DonationItem.PeriodItem }) {
                            if (!items.any { model -> model is DonationItem.Instance }) {
                                // Covers the order where the summary came first: Instance is added
                                // only when a summary item exists and there is at least one period
                                // entry to go with it.
                                if (hasLoaded && donations.isNotEmpty()) {
                                    items.add(DonationItem.Instance)
                                }
                            }
                            items.addAll(donations)
                        }

                        // Unlike the summary collector, this one also turns the empty state on
                        // when nothing is present.
                        layout.showEmptyState(items.size == 0)
                        if (items.size > 0) {
                            items.sortBy { item -> item.priority }
                            adapter.submitItems(
                                items
                            )
                        }

                    }
                }
            }
            launch {
                viewModel.isSubmitting.collectLatest {
                    if (it != null) {
                        if (it) {
                            // Only a true value reloads; false and null are ignored.
                            resetAndReload()
                        }
                    }
                }
            }
        }


        // Remembers the tapped item for the menu; the Instance entry opens no menu.
        adapter.onItemClick = { item ->
            mModel = item
            when (item) {
                is DonationItem.PeriodItem,
                is DonationItem.IncomeItem,
                is DonationItem.ProfitItem -> {
                    menuBottomSheet.show()
                }
                DonationItem.Instance -> {}

            }

        }
    }


    /**
     * Empties the list and resets hasLoaded, so the next emissions rebuild every entry, including
     * Instance, from scratch.
     */
    fun resetAndReload() {
        items.clear()
        viewModel.refresh()
        hasLoaded = false

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Created before the container so that layout is set before setUp reads it.
        layout = createRefreshableList(requireContext())

        return requireContext().linearLayout {
            // The toolbar above the list that fills the rest (its height 0 and weight 1 need a column)
            orientation = LinearLayout.VERTICAL
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the toolbar spans the width at its
            // natural height.
            addView(requireContext().createToolbar(R.string.re_recurrent_payment_title, navigationIconClickListener = {
                requireActivity().onBackPressed()
            }).root, LinearLayout.LayoutParams(-1, -2))

            addView(
                layout.root,
                LinearLayout.LayoutParams(-1, 0).apply { weight = 1f })
        }
    }

    /**
     * Navigator callback; it only stops the refresh spinner.
     */
    override fun goBack() {
        stopRefreshing()

    }

    private fun stopRefreshing() {
        layout.refreshLayout.isRefreshing = false
    }

    private fun startRefreshing() {
        layout.refreshLayout.isRefreshing = true

    }

    /**
     * Navigator callback; it shows the spinner, which the wallet collector clears on its next
     * non-null value.
     */
    override fun refresh() {
        startRefreshing()
    }

    override fun onDestroyView() {
        // Stops the collectors before the view goes away, since they touch layout and the adapter.
        loadJob?.cancel()
        super.onDestroyView()

    }
}
