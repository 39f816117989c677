/*
 * Lets the user enter a bill id and a pay id, or fill both from a scanned barcode, and sends an
 * inquiry through the injected presenter. The presenter answers through submitBill, which stores
 * the inquired request and shows the returned price option as a single list row. Tapping that row
 * builds a payment request from the stored ids plus the option's rial price and passes it to the
 * presenter's showBillInfo. The presenter is registered with the host activity in onCreate,
 * attached to this view in onViewCreated and detached in onDestroyView, so it is bound to this
 * view only between those two points.
 */
package ir.mimelin.android.ui.venesh.fines.pay_fines

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.subscription.BillResponse
import app.deeplink.InquiryAdapter
import intent.IntentFactory
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.vitrin.bill.services.BarcodeScanActivity
import ir.mimelin.android.widget.CustomEditText
import kotlinx.android.synthetic.main.fragment_bill_pay_fines.*
import app.inject.base.PaymentView
import app.presenter.base.TransactionPresenter
import app.bill.BillTransactionRequest
import app.util.Logger
import javax.inject.Inject

class BillPayFinesFragment : Hilt_BillPayFinesFragment(){

    private var adapter: InquiryAdapter? = null

    /**
     * Holds the request whose inquiry produced the listed option; it stays null until submitBill
     * receives a non-null option, and a row tap does nothing while it is null.
     */
    private var inquiredRequest: BillTransactionRequest? = null

    @Inject
    
    lateinit var mPresenter : TransactionPresenter<PaymentView>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(
            R.layout.fragment_bill_pay_fines,
            container,
            false
        )
    }

    override fun setupViews(view: View) {
        // The adapter starts empty, and only taps on TransferItem rows are acted on; any other
        // model type falls into the empty branch.
        val inquiryAdapter = InquiryAdapter(java.util.ArrayList()) {
            when (it){
                is InquiryAdapter.InquiryModel.TransferItem -> inquiredRequest?.let { inquired ->
                    // Paying takes both ids from the inquiry that produced the listed option,
                    // plus the rial price of the tapped option.
                    val paymentRequest  = BillTransactionRequest(billId = inquired.billId, paymentId = inquired.paymentId , priceRial = it.data.priceRial.toString())
                    baseActivity()?.setTransactionSource(paymentRequest)
                    mPresenter.showBillInfo(paymentRequest , it.data)
                }
                else -> {}
            }
        }
        adapter = inquiryAdapter
        inquiryAdapter.setRecyclerView(rv)

        rv.background = GradientDrawable().apply {
            // Converts 12 dp to pixels with the screen density, so a density of 2 gives a 24 px
            // corner radius.
            cornerRadius = 12 * requireContext().resources.displayMetrics.density
            setColor(ContextCompat.getColor(requireContext(), R.color.white))
        }

        rv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        rv.adapter = adapter

        setupTextWatchers()
    }

    private fun setupTextWatchers() {
        btnInquiry.setOnClickListener {
            // Both fields must be non-empty; the bill id is checked first, and the first empty
            // field gets the error and stops the inquiry.
            if (etBillId.text.isEmpty()) {
                etBillId.setError(R.string.err_input)
                return@setOnClickListener
            }
            if (etPayId.text.isEmpty()) {
                etPayId.setError(R.string.err_input)
                return@setOnClickListener
            }
            val paymentRequest = BillTransactionRequest(billId = etBillId.text, paymentId = etPayId.text, priceRial = "")
            // The request is registered with the host activity before the presenter sends it, in
            // the same order as on the payment path.
            baseActivity()?.setTransactionSource(paymentRequest)
            mPresenter.sendRequest(paymentRequest)
        }
        etBillId.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            fun onTextChangeStart() {
            }

            override fun onTextChanged(charSequence: String?) {
                // Each listener checks its own new text against the other field's current text, so
                // the button is enabled only while both are non-empty.
                btnInquiry.isEnabled = !charSequence.isNullOrEmpty() && etPayId.text.isNotEmpty()
            }
        })
        etPayId.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            fun onTextChangeStart() {
            }

            override fun onTextChanged(charSequence: String?) {
                btnInquiry.isEnabled = !charSequence.isNullOrEmpty() && etBillId.text.isNotEmpty()
            }
        })
    }

    override fun submitBill(inputRequest: BillTransactionRequest, billInfo: BillResponse.PriceOption?) {
        // A null option leaves both the list and the stored request unchanged; a non-null one
        // replaces the list with that single row and records inputRequest, so a later tap pays
        // with these ids.
        billInfo?.let { inquiredRequest = inputRequest; adapter?.updateItems(listOf(it).map { item -> InquiryAdapter.InquiryModel.TransferItem(item) }) }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attaching here and detaching in onDestroyView pairs the presenter with each view
        // instance; the attach comes before the super call.
        mPresenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseActivity()?.setPresenter(mPresenter)
    }

    override fun onDestroyView() {
        mPresenter.detachView()
        super.onDestroyView()
    }

    companion object {
        fun create(): BillPayFinesFragment {
            return BillPayFinesFragment()
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only this request code is handled, and the scanner opens only if the first permission
        // result is granted; the scanner's request code matches the one checked in
        // onActivityResult.
        if (requestCode == 52364) {
            if (grantResults.isNotEmpty() && grantResults[0] ==  PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(
                    IntentFactory.createIntent(
                        requireActivity(),
                        BarcodeScanActivity::class.java,
                        arrayOf())
                    , 10235)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Requires the scanner's request code, an OK result and non-null extras; anything else is
        // ignored silently.
        if (requestCode == 10235 && resultCode == RESULT_OK && data != null && data.extras != null) {
            if (data.extras!!.containsKey(BarcodeScanActivity.resultKey)  && data.extras!!.containsKey(BarcodeScanActivity.formatKey)  ) {

                val bill_pay_id = data.extras?.getString(BarcodeScanActivity.resultKey)
                val barCodeType = data.extras?.getString(BarcodeScanActivity.formatKey)
                Logger.logDebug("BillServiceFragment , result = " + bill_pay_id + " , format=" + barCodeType)

                // The first 13 characters are the bill id, the rest is the pay id
                if (bill_pay_id != null && bill_pay_id.length  >= 13 ){
                    // A scan of exactly 13 characters leaves an empty tail, so toLong throws and
                    // neither field changes.
                    try {
                        // Parsing through toLong drops leading zeros, so a tail of "00045" becomes
                        // "45". A non-numeric or too-long tail throws, and both fields keep their
                        // previous text.
                        val payId = bill_pay_id.substring(13).toLong()
                        etBillId.setText( bill_pay_id.substring(0 , 13))
                        etPayId.setText("$payId")
                    }catch (e : Exception){
                        e.printStackTrace()
                    }

                }
            } else {
                // Reached when the extras lack the result key or the format key.
                showResError(R.string.err_camera_permission)
            }
        }
    }

}
