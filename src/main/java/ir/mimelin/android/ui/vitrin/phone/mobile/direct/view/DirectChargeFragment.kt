/*
 * Builds a number field, an operator label, a group of amounts and a pay button in code. setUp
 * fills the field and fetches the top-up services once; the reply is kept in services. Every edit
 * of the number and the arrival of the reply both call showPrices, which derives the operator from
 * the number and lists that operator's normal-charge amounts. number and selectedPhone follow the
 * field, and pay() checks the number before it sends a direct MobileTopUpTransactionRequest to the
 * presenter.
 */
package ir.mimelin.android.ui.vitrin.phone.mobile.direct.view

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.api.ApiObserver
import app.bill.DynamicChargesResponse
import app.deeplink.Operator
import app.invite.UserPhoneNumber
import app.util.AppHelpers
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import presenter.MobileNetPresenter
import javax.inject.Inject

/**
 * Direct top-up of a mobile number: the number (the user's own at first), its operator, the
 * amounts the server offers that operator's normal charge, and the purchase, which answers with
 * the payment options.
 */
@AndroidEntryPoint
class DirectChargeFragment : Hilt_DirectChargeFragment() {

    companion object {
        /**
         * Exposes the Factory object, so DirectChargeFragment.factory.newInstance and
         * Factory.newInstance are the same call.
         */
        val factory = Factory
    }

    /**
     * A null number leaves the empty string, which setUp then replaces with the user's own phone.
     */
    object Factory {
        /** A new top-up screen, for the number given (or the user's own when null). */
        fun newInstance(number: String?): DirectChargeFragment =
            DirectChargeFragment().apply { number?.let { this.number = it } }
    }

    @Inject
    lateinit var mPresenter: MobileNetPresenter

    /** The number to charge; shown in the input once the view exists. */
    var number: String = ""
        set(value) {
            field = value
            // Skipping setText when the field already shows the value breaks the loop with the
            // watcher in setUp, which writes the field's text back into number.
            if (::etNumber.isInitialized && etNumber.text.toString() != value) etNumber.setText(value)
        }

    /** A number chosen from the user's numbers. */
    var selectedPhone: UserPhoneNumber? = null
        set(value) {
            field = value
            // Going through number also updates the field; the watcher then sees the same number
            // and keeps this selection.
            value?.let { number = it.phoneNumber }
        }

    private lateinit var etNumber: EditText
    private lateinit var tvOperator: TextView
    private lateinit var rgPrices: RadioGroup
    private lateinit var btnPay: Button

    /**
     * Null until the reply arrives; until then showPrices only sets the operator label.
     */
    private var services: DynamicChargesResponse? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            etNumber = EditText(context).apply {
                id = R.id.etNumber
                inputType = InputType.TYPE_CLASS_PHONE
                setHint(R.string.phone)
            }
            tvOperator = TextView(context)
            rgPrices = RadioGroup(context)
            btnPay = Button(context).apply {
                setText(R.string.pay)
            }
            addView(etNumber)
            addView(tvOperator)
            addView(rgPrices)
            addView(btnPay)
        }
    }

    override fun setUp(view: View) {
        mPresenter.attachView(this)
        if (number.isEmpty()) number = mPresenter.dataManager.phone
        // This runs before the watcher is added, so filling the field does not trigger it, and it
        // also covers a number set before the field existed.
        etNumber.setText(number)
        etNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                number = s?.toString() ?: ""
                // Typing a different number drops the saved number that was chosen, so pay()
                // builds a fresh UserPhoneNumber.
                if (selectedPhone?.phoneNumber != number) selectedPhone = null
                showPrices()
            }
        })
        btnPay.setOnClickListener { pay() }
        refresh()
        mPresenter.compositeDisposable.add(mPresenter.dataManager.getMobileTopUpServices()
            .compose(mPresenter.schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<DynamicChargesResponse?>(this@DirectChargeFragment) {
                override fun onSuccess(result: DynamicChargesResponse?) {
                    this@DirectChargeFragment.goBack()
                    services = result
                    showPrices()
                }
            }))
    }

    override fun onDestroyView() {
        mPresenter.attachView(null)
        mPresenter.compositeDisposable.clear()
        super.onDestroyView()
    }

    /** The amounts of the normal charge of the number's operator, in toman. */
    private fun showPrices() {
        val operator = Operator.fromPhoneNumber(number)
        tvOperator.text = operator?.let { getString(it.title) } ?: ""
        // The rows are rebuilt on every edit, so a checked amount is cleared whenever the number
        // changes and has to be picked again.
        rgPrices.removeAllViews()
        // The operator item whose enName equals the derived operator's value is used, and within
        // it the NORMAL type; no services yet, no operator or no match leaves the group empty.
        val prices = services?.data?.topUpDirect?.operators
            ?.firstOrNull { it.enName == operator?.value }
            ?.types?.firstOrNull { it.enName == Operator.Type.NORMAL.value }
            ?.prices ?: return
        prices.forEach { rial ->
            rgPrices.addView(RadioButton(requireContext()).apply {
                id = View.generateViewId()
                tag = rial
                // Tags hold rials and labels show toman: a tag of 100000 reads 10000.
                text = "${rial / 10}"
            })
        }
    }

    private fun pay() {
        if (!AppHelpers.isValidMobile(number)) {
            showResError(R.string.invalidMobileNumber)
            return
        }
        // The amount is checked after the number, so a bad number shows an error while a missing
        // amount returns without a message.
        val rial = rgPrices.findViewById<RadioButton>(rgPrices.checkedRadioButtonId)?.tag as? Int ?: return
        val operator = Operator.fromPhoneNumber(number)
        // A chosen saved number is sent as it is; otherwise a new one carries only the typed
        // number and the derived operator.
        mPresenter.requestMobileTopUp(
            MobileTopUpTransactionRequest(
                operator = operator?.value,
                mobile = selectedPhone ?: UserPhoneNumber(phoneNumber = number, provider = operator?.value),
                priceRial = rial.toString(),
                isDirect = true,
                type = Operator.Type.NORMAL.value
            )
        )
    }
}
