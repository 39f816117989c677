/*
 * Lets the user fill in a bill id and a payment id, by typing, from navigation arguments or by
 * scanning a barcode, and then run an inquiry through the injected presenter. The inquiry button
 * sends a request with an empty price. submitBill shows the returned price option as the one list
 * item, and clicking it sends a priced request to showBillInfo. Any edit to either field clears
 * the list and recomputes whether the button is enabled. Scanning runs from the permission result
 * with code 52364 to BarcodeScanActivity under code 10235, and back through onActivityResult.
 */
package ir.mimelin.android.ui.vitrin.bill.services

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bill.BillTransactionRequest
import app.deeplink.InquiryAdapter
import app.deeplink.InquiryAdapter.InquiryModel
import ir.mimelin.android.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_bills_services.*
import app.bill2.BillServiceFragmentArgs
import org.jetbrains.anko.internals.AnkoInternals
import ui.base.Presenter
import app.subscription.BillResponse.PriceOption
import app.util.enable
import app.util.Logger.logDebug

class BillServiceFragment : Hilt_BillServiceFragment(), TextWatcher {

    companion object

    private var adapter: InquiryAdapter? = null
    @Inject
    lateinit var mPresenter: Presenter<Any>
    private val args: BillServiceFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_bills_services, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hands the injected presenter to the host activity, if one is attached at this point.
        attachedActivity?.setPresenter(mPresenter)
    }

    override fun setupViews(view: View) {
        // Prefilling runs before setupListeners adds the text watchers, so these setText calls
        // neither clear the list nor run the rule in afterTextChanged.
        if (args.billId != null && args.billId!!.isNotEmpty()) {
            etBillId.setText(args.billId!!)
        }

        if (args.payId != null && args.payId!!.isNotEmpty()) {
            etPayId.setText(args.payId!!)
        }

        // Here any non-empty pair enables the button, while afterTextChanged needs at least 3
        // characters in each field. A 2-character pay id enables it now, but the next edit
        // disables it.
        if (etPayId.text.isNotEmpty() && etBillId.text.isNotEmpty()) {
            btnInquiry.enable()
        }

        // The adapter starts empty, and only TransferItem clicks do anything.
        adapter =
            InquiryAdapter(mutableListOf(), onBuyClickListener = {
                when (it) {
                    is InquiryModel.TransferItem -> {
                        // The ids are read at click time. Since every edit empties the list, a
                        // clicked item always belongs to the current field values.
                        val transactionRequest = BillTransactionRequest(
                            billId = etBillId.text,
                            paymentId = etPayId.text,
                            priceRial = it.data.priceRial.toString(),
                        )
                        attachedActivity?.setTransactionSource(transactionRequest)
                        mPresenter.showBillInfo(transactionRequest, it.data)
                    }
                    else -> {
                    }
                }
            })

        adapter?.setRecyclerView(rv)
        rv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        rv.adapter = adapter
        setupListeners()
    }

    fun setupListeners() {
        btnInquiry.setOnClickListener {
            val billId = etBillId.text

            // Only an empty bill id is rejected; an empty pay id is still sent.
            if (billId.length == 0) {
                etBillId.setError(R.string.bills_services_error_empty_bill)
                return@setOnClickListener
            }

            val payId = etPayId.text

            // The price is empty because no option has been chosen yet.
            val transactionRequest = BillTransactionRequest(
                billId = billId,
                paymentId = payId,
                priceRial = "",
            )

            attachedActivity?.setTransactionSource(transactionRequest)
            mPresenter.sendRequest(transactionRequest)
        }
        etBillId.addTextWatcher(this)
        etPayId.addTextWatcher(this)
    }

    /**
     * A null option leaves the list as it is; otherwise the list is replaced by that single
     * option.
     */
    override fun submitBill(request: BillTransactionRequest, billInfo: PriceOption?) {
        if (billInfo != null) {
            adapter?.updateItems(listOf(billInfo).map { item ->
                InquiryModel.TransferItem(item)
            })
        }
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Runs for both fields. Because it empties the list, no result remains shown for ids that have
     * since changed.
     */
    override fun afterTextChanged(s: Editable?) {
        adapter?.updateItems(emptyList())
        btnInquiry.isEnabled = etBillId.text.length > 2 && etPayId.text.length > 2
    }

    override fun onDestroyView() {
        // The progress indicator is hidden before the view is torn down.
        mPresenter.hideProgress()
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registers as the presenter's view before the base class handles view creation.
        mPresenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 10235 matches the scanner launch below, so only successful scans that carry extras are
        // handled.
        if (requestCode == 10235 && resultCode == Activity.RESULT_OK && data?.extras != null) {
            if (data.extras!!.containsKey(BarcodeScanActivity.resultKey)
                    && data.extras!!.containsKey(BarcodeScanActivity.formatKey)
            ) {
                val result = data.extras?.getString(BarcodeScanActivity.resultKey)
                logDebug("BillServiceFragment , result = " + result + " , format=" + data.extras?.getString(BarcodeScanActivity.formatKey))
                // The first 13 digits are the bill id, the rest is the payment id
                result?.let {
                    // Example: "1234567890123000456" gives bill id "1234567890123" and pay id
                    // "456". A result shorter than 13 characters changes nothing.
                    if (it.length >= 13) {
                        etBillId.setText(it.substring(0, 13))

                        try {
                            // Going through Long drops leading zeros from the payment id, e.g.
                            // "000123" becomes "123". A tail that is empty, non-numeric or beyond
                            // Long range throws, and only the bill id is filled.
                            val number = it.substring(13).toLong()

                            etPayId.setText(number.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

            } else {
                // Shown when either the text key or the format key is missing.
                showResError(R.string.data_incomplete)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {

        // Only the first grant result is checked; a denial does nothing.
        if (requestCode == 52364) {
            // If permission is granted
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                // The scanner is started with no extras.
                val pairs = arrayOf<Pair<String, Any>>()
                val intent = AnkoInternals.createIntent(
                    requireActivity(),
                    BarcodeScanActivity::class.java, pairs
                )
                // The decoded text returns to onActivityResult under this same request code.
                startActivityForResult(intent, 10235)
            }
        }
    }


}
