/*
 * Builds two radio groups and a pay button in code, fetches the top-up services once in setUp and
 * keeps the reply's PIN operators in operators. showOperators adds a button per operator and
 * checks the chosen one; that check fires the group's listener, which stores the operator and
 * calls showPrices to list its amounts. pay() reads the checked amount and hands a non-direct
 * MobileTopUpTransactionRequest to the presenter.
 */
package ir.mimelin.android.ui.vitrin.phone.mobile.code.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import app.api.ApiObserver
import app.bill.DynamicChargesResponse
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import presenter.MobileNetPresenter
import javax.inject.Inject

/**
 * A charge code (PIN) of an operator: the operators the server sells codes of, the amounts of the
 * chosen one, and the purchase, which answers with the payment options.
 */
@AndroidEntryPoint
class ChargeCodeFragment : Hilt_ChargeCodeFragment() {

    companion object {
        /** A new charge code screen, on the operator given (the first one when null). */
        fun newInstance(operator: String?): ChargeCodeFragment =
            ChargeCodeFragment().apply { this.operator = operator }
    }

    @Inject
    lateinit var mPresenter: MobileNetPresenter

    /**
     * The chosen operator's enName, set by newInstance and then by every check in rgOperators.
     */
    private var operator: String? = null

    private lateinit var rgOperators: RadioGroup
    private lateinit var rgPrices: RadioGroup
    private lateinit var btnPay: Button

    private var operators: List<DynamicChargesResponse.OperatorsItem> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            rgOperators = RadioGroup(context).apply { orientation = RadioGroup.HORIZONTAL }
            rgPrices = RadioGroup(context)
            btnPay = Button(context).apply { setText(R.string.pay) }
            addView(rgOperators)
            addView(rgPrices)
            addView(btnPay)
        }
    }

    override fun setUp(view: View) {
        mPresenter.attachView(this)
        // The checked button's tag holds the enName set in showOperators; a missing button or a
        // non-String tag makes operator null, and showPrices then lists nothing.
        rgOperators.setOnCheckedChangeListener { group, checkedId ->
            operator = group.findViewById<RadioButton>(checkedId)?.tag as? String
            showPrices()
        }
        btnPay.setOnClickListener { pay() }
        refresh()
        mPresenter.compositeDisposable.add(mPresenter.dataManager.getMobileTopUpServices()
            .compose(mPresenter.schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<DynamicChargesResponse?>(this@ChargeCodeFragment) {
                override fun onSuccess(result: DynamicChargesResponse?) {
                    this@ChargeCodeFragment.goBack()
                    // A reply without PIN operators becomes an empty list, so no buttons are
                    // shown.
                    operators = result?.data?.topUpPin?.operators ?: emptyList()
                    showOperators()
                }
            }))
    }

    override fun onDestroyView() {
        mPresenter.attachView(null)
        mPresenter.compositeDisposable.clear()
        super.onDestroyView()
    }

    private fun showOperators() {
        rgOperators.removeAllViews()
        // An operator name that is not in the list gets no checked button, so no prices appear.
        val chosen = operator ?: operators.firstOrNull()?.enName
        operators.forEach { item ->
            rgOperators.addView(RadioButton(requireContext()).apply {
                id = View.generateViewId()
                tag = item.enName
                text = item.faName
            })
            // check() runs the change listener, so the chosen operator's prices appear without a
            // tap; the button just added is the last child at this moment.
            if (item.enName == chosen) rgOperators.check(rgOperators.getChildAt(rgOperators.childCount - 1).id)
        }
    }

    /** The amounts of the chosen operator's codes, in toman. */
    private fun showPrices() {
        rgPrices.removeAllViews()
        // Only the first type's prices are used; an unknown operator, or one without types, leaves
        // the group empty after the clear above.
        val prices = operators.firstOrNull { it.enName == operator }?.types?.firstOrNull()?.prices ?: return
        prices.forEach { rial ->
            rgPrices.addView(RadioButton(requireContext()).apply {
                id = View.generateViewId()
                tag = rial
                // The tag keeps rials for pay() while the label shows toman: 50000 reads 5000, and
                // 12345 reads 1234 because the division drops the remainder.
                text = "${rial / 10}"
            })
        }
    }

    private fun pay() {
        // Nothing is sent until an amount is checked, and the tag must be the Int that showPrices
        // stored.
        val rial = rgPrices.findViewById<RadioButton>(rgPrices.checkedRadioButtonId)?.tag as? Int ?: return
        mPresenter.requestMobileTopUp(
            MobileTopUpTransactionRequest(
                operator = operator,
                priceRial = rial.toString(),
                isDirect = false
            )
        )
    }
}
