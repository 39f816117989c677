/*
 * Shows a screen where the user sets up, edits or turns off a repeating charity payment, with an
 * amount, a period, notification options and a check against wallet credit. onCreateView builds a
 * toolbar above a PriceSelectorView, and setupViews then calls setUp, which reads the navigation
 * arguments, fills the view from an existing payment and wires its listeners. Each change in the
 * view runs updateSummary, which reads the amount and period back from the view and compares them
 * with the last profile taken from the view model's profile flow. Requests go out as ShopAction
 * messages on the view model's actions channel. When isLoading turns true, the screen closes
 * itself.
 */
package ir.mimelin.android.ui.vitrin.charities.recurrent.solraVia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.transactionresult.actionBottomSheet
import app.feature.shop.ProfileState
import app.feature.shop.ShopAction
import app.donation.ProfitDonationResponse.CharityRecurrentPayment
import app.donation.RecurrentPaymentSettings
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.IncreaseCreditRequest
import ir.mimelin.android.ui.vitrin.charities.baseActivity.BaseCharityActivity
import ir.mimelin.android.ui.vitrin.charities.viewModel.CharityViewModel
import ir.mimelin.android.ui.wallet.credit.AddCreditBottomSheet
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import ui.base.viewmodel.BaseNavigator
import app.invite.UserProfile
import app.cart2.PriceSelectorView
import selector.createPriceSelectorView
import splitties.views.dsl.core.wrapCtxIfNeeded
import app.ui.createToolbar
import app.solravia.args.SolraViaFragmentArgs
import app.util.formatPrice
import app.util.toArrayList

/**
 * Acts as the navigator for the view model, and keeps the state that setUp, bindPayment and the
 * toggle handlers share.
 */
class SolraViaFragment : Hilt_SolraViaFragment(), BaseNavigator {

    private val navArgs: SolraViaFragmentArgs by navArgs()
    private val viewModel: ProfileState by viewModels<CharityViewModel>()
    /**
     * Holds the last non-null profile from the flow; while it is null, updateSummary skips the
     * credit check.
     */
    private var charityPlan: UserProfile? = null
    private var action: Action? = null
    /**
     * Pairs of chip amount and selected flag; setDefaultChipPrices must run before bindPayment,
     * which maps over this list.
     */
    lateinit var chipPrices: ArrayList<Pair<Int, Boolean>>
    private lateinit var layout: PriceSelectorView
    /**
     * Taken from the charityId argument; the toggle handlers send nothing while it is null.
     */
    private var paymentId: String? = null
    private var recurrentPayment: CharityRecurrentPayment? = null

    override fun setupViews(view: View) {
        with(viewModel) {
            // Queues ShopAction.Back on the actions channel once the lifecycle reaches created;
            // setUp runs straight away, without waiting for it.
            lifecycleScope.launchWhenCreated {
                actions.send(ShopAction.Back)
            }
        }
        setUp()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        layout = createPriceSelectorView(requireActivity())
        return LinearLayout(requireContext().wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            orientation = LinearLayout.VERTICAL
            addView(
                requireContext().createToolbar(R.string.recurrent_payments, navigationIconClickListener = { findNavController().popBackStack() }).root,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
            )
            addView(layout.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    fun setUp() {
        action = navArgs.action
        paymentId = navArgs.charityId

        with(viewModel) {
            attachNavigator(this@SolraViaFragment)
        }

        // Chips are set before any listener is attached or a payment is bound, so the lateinit
        // list already exists when bindPayment reads it.
        setDefaultChipPrices()
        setUpPeriodListener()
        setUpListeners()
        setUpSliderListener()

        layout.getPayButton().setOnClickListener {
            AddCreditBottomSheet(requireContext()).also { sheet ->
                val currentCredit: Int = viewModel.profile.value?.credit?.current?.div(10) ?: 0
                sheet.setCurrentCredit(currentCredit.toString())
                sheet.setActionDoneListener { showSuccess() }
                sheet.setOnPayClickListener {
                    (requireActivity() as BaseCharityActivity).attachedPresenter()?.requestCardTransfer(IncreaseCreditRequest().apply {
                        amount = sheet.getText()
                    })
                    sheet.dismissDialog()
                }
                sheet.showDialog()
            }
        }

        val a = action
        when (a) {
            is Action.ResponseAction -> {
                bindPayment(a.charityResponse)
                // Set after bindPayment, so this overrides the false that bindPayment sets when
                // the response holds no payment.
                layout.setRecurrentSet(true)
            }
            is Action.OptionalResponseAction -> {
                // Set before bindPayment, so a non-null payment still switches this back to true.
                layout.setRecurrentSet(false)
                bindPayment(a.charityResponse)
            }
            null -> {}
        }

        // Keep the latest profile for the credit check
        lifecycleScope.launchWhenResumed {
            viewModel.profile.collectLatest { profile ->
                if (profile != null) charityPlan = profile
            }
        }

        // Pop back two seconds after the flag becomes true
        lifecycleScope.launchWhenResumed {
            viewModel.isLoading.collectLatest {
                if (it == true) {
                    delay(2000L)
                    findNavController().popBackStack()
                }
            }
        }
    }

    /**
     * Copies a saved payment into the view: notification flags, period, amount, the matching chip
     * and the summary. A null payment only clears the recurrent flag.
     */
    fun bindPayment(recurrentPayment: CharityRecurrentPayment?) {
        this.recurrentPayment = recurrentPayment
        if (recurrentPayment != null) {
            layout.setRecurrentSet(true)

            // notification options
            layout.setNotifyOptions(
                notifyCreditFinished = recurrentPayment.isNotifyOnLowCredit == true,
                notifyAfterPayment = recurrentPayment.isNotifyOnPayment == true,
            )

            // period
            recurrentPayment.period?.let { layout.setTitleRes(it.toInt()) }

            // price chips
            recurrentPayment.priceRial?.let { p ->
                layout.setPrice(p.toInt().div(10))
                // Marks as selected only the chip whose amount equals the view's current amount,
                // so an amount of 5000 selects just the 5000 chip.
                chipPrices = chipPrices.map { (chip, _) ->
                    chip to (chip == layout.getChipSpanCount())
                }.toArrayList()
                layout.setPrices(chipPrices, 3)
            }

            updateSummary()

            // fill the amount input unless the current price is zero
            val currentRial = recurrentPayment.priceRial?.toInt()?.div(10)
            // With priceRial 50000 the input shows 5000; a null priceRial clears the input, and a
            // zero leaves it as it is.
            if (currentRial == null || currentRial != 0) {
                layout.getPriceInput().setText(
                    recurrentPayment.priceRial?.toInt()?.div(10)?.toString() ?: "",
                )
            }
        } else {
            layout.setRecurrentSet(false)
        }
    }

    private fun setUpListeners() {
        // Each of the listeners set up by this method, setUpSliderListener and setUpPeriodListener
        // reruns updateSummary, so the summary follows each change to amount, period or
        // confirmation.
        layout.setOnConfirmListener { updateSummary() }
        layout.setOnRecurrentToggleListener(
            { isChecked ->
                if (!isChecked) {
                    // Turning the switch off always shows success; only an optional response also
                    // sends a new payment request.
                    showSuccess()
                    if (action is Action.OptionalResponseAction) {
                        // create a new recurrent payment
                        val charityId = paymentId ?: return@setOnRecurrentToggleListener
                        val data = RecurrentPaymentSettings().apply {
                            this.charityId = charityId
                            notifyOnLowCredit = layout.hasCredit()
                            notifyOnPayment = layout.isRecurrentSet()
                            period = layout.getSelectedPrice()
                            // Multiplies the view amount by 10, the reverse of the division in
                            // bindPayment, so 5000 is sent as 50000; any exception sends 0.
                            priceRial = try { layout.getChipSpanCount() * 10 } catch (e: Exception) { 0 }
                        }
                        lifecycleScope.launchWhenResumed {
                            viewModel.actions.send(ShopAction.PaymentRequested(data))
                        }
                    }
                } else if (paymentId != null) {
                    // Turning the switch on sends an update only for a ResponseAction, using the
                    // id of the existing response.
                    val a = action
                    if (a is Action.ResponseAction) {
                        // update the existing recurrent payment
                        val data = RecurrentPaymentSettings().apply {
                            charityId = a.charityResponse.id
                            notifyOnLowCredit = layout.hasCredit()
                            notifyOnPayment = layout.isRecurrentSet()
                            period = layout.getSelectedPrice()
                            priceRial = try { layout.getChipSpanCount() * 10 } catch (e: Exception) { 0 }
                        }
                        lifecycleScope.launchWhenResumed {
                            viewModel.actions.send(ShopAction.SubmitRequested(data))
                        }
                    }
                }
            },
            {
                val a = action
                // This second handler asks for confirmation; on accept it sends ItemSelected with
                // the response id, and a null id leaves the sheet open with nothing sent.
                if (a is Action.ResponseAction) {
                    // ask for confirmation before deactivating
                    val sheet = actionBottomSheet(requireContext()).apply {
                        setTexts(
                            title = getString(R.string.deactivate),
                            description = getString(R.string.recurrent_payment_delete_confirm_body, a.charityResponse.transaction?.info?.charity?.getTitle()),
                            titleBtnAccept = getString(R.string.deactivate),
                            titleBtnCancel = getString(R.string.cancel_btn),
                        )
                    }
                    sheet.setClickListeners(
                        onBtnAcceptListener = {
                            val id = a.charityResponse.id ?: return@setClickListeners
                            sheet.dismiss()
                            lifecycleScope.launchWhenResumed {
                                viewModel.actions.send(ShopAction.ItemSelected(id))
                            }
                        },
                        onBtnCancelListener = { sheet.dismiss() },
                    )
                    sheet.show()
                }
            },
        )
    }

    /**
     * Six amounts, none selected, shown three to a row.
     */
    private fun setDefaultChipPrices() {
        chipPrices = arrayListOf(
            500 to false, 1000 to false, 2000 to false, 5000 to false, 10000 to false, 20000 to false,
        )
        layout.setPrices(chipPrices, 3)
    }

    private fun updateSummary() {
        // If reading the amount throws, the summary shows "-" in place of a price.
        val price = try { formatPrice(layout.getChipSpanCount().toLong()) } catch (e: Exception) { "-" }
        // Period values 1, 7 and 30 get their own labels, and any other value falls back to a
        // generic period label.
        val period = when (layout.getSelectedPrice()) {
            1 -> "هر روز"
            7 -> "هر هفته"
            30 -> "هر ماه"
            else -> "هر دوره"
        }
        layout.showInfo(getString(R.string.recurrent_payment_every_n_units, price, period))

        // credit check
        val credit = charityPlan?.credit?.current
        if (credit != null) {
            // Needs credit larger than ten times the amount; with credit 120000 and amount 5000,
            // 50000 < 120000 and the count is 120000 / 10 / 5000 = 2 whole periods, using integer
            // division.
            if (layout.getChipSpanCount() * 10 < credit) {
                // An amount of 0 passes the check when credit is positive, and the division by
                // zero that follows is caught and gives a count of 0.
                val count = try { credit / 10 / layout.getChipSpanCount() } catch (e: Exception) { 0 }
                val unitName = when (layout.getSelectedPrice()) {
                    1 -> "روز"
                    7 -> "هفته"
                    30 -> "ماه"
                    else -> "دوره"
                }
                layout.showCreditInfo(true, getString(R.string.recurrent_payment_period_length, "$count $unitName"))
                layout.setButtonEnabled(true)
            } else {
                // Credit equal to or below ten times the amount turns the pay button off and shows
                // the not-enough-credit text.
                layout.showCreditInfo(false, getString(R.string.credit_not_enough))
                layout.setButtonEnabled(false)
            }
        }
    }

    private fun setUpSliderListener() {
        layout.setOnCountChangedListener { updateSummary() }
    }

    private fun setUpPeriodListener() {
        layout.setOnPriceSelectedListener { updateSummary() }
    }

    companion object
}
