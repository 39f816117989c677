/*
 * Lays out its views in code: the barcode field, the inquiry button and a plain result text,
 * stacked in a padded column inside a NestedScrollView. A tap checks the field, attaches the
 * presenter to this view and starts the inquiry, and the presenter's answer arrives in
 * showTickets. The presenter is attached on every tap and detached in onDestroyView.
 */
package ir.mimelin.android.ui.venesh.fines.fines_inquiry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import app.bill.BillTicketsInfo
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.widget.CustomEditText

/**
 * The traffic fines inquiry tab: the barcode of the car card (filled from the screen's
 * "param_barcode" extra when given) is inquired, and the car's fines and their total are listed.
 * The presenter is set by the hosting screen's component ([mPresenter]).
 */
class BillFinesInquiryFragment : BaseFragment(), FinesInquiryView {

    /**
     * Never assigned in this class. Every use checks isInitialized, so without a presenter the
     * button only runs the empty-field check.
     */
    lateinit var mPresenter: FinesInquiryPresenter<FinesInquiryView>

    private lateinit var etBarcode: CustomEditText
    private lateinit var btnInquiry: MaterialButton
    private lateinit var tvResult: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        // 16 dp in whole pixels, truncated; at density 2.75 this is 44.
        val padding = (16 * ctx.resources.displayMetrics.density).toInt()
        val content = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        etBarcode = CustomEditText(ctx).apply {
            setText(arguments?.getString(ARG_BARCODE) ?: "")
        }
        btnInquiry = MaterialButton(ctx).apply { setText(R.string.inquiry) }
        tvResult = TextView(ctx)
        // A function rather than a value, so each view gets its own LayoutParams object.
        val params = { LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) }
        content.addView(etBarcode, params())
        content.addView(btnInquiry, params())
        content.addView(tvResult, params())
        return NestedScrollView(ctx).apply { addView(content) }
    }

    override fun setupViews(view: View) {
        btnInquiry.setOnClickListener {
            // Only an empty field is refused; any other text goes to the presenter unchanged.
            if (etBarcode.text.isEmpty()) {
                etBarcode.setError(R.string.err_input)
            } else if (::mPresenter.isInitialized) {
                mPresenter.onAttach(this)
                mPresenter.inquireTickets(etBarcode.text)
            }
        }
    }

    override fun showTickets(info: BillTicketsInfo?) {
        // A null result clears the text. Otherwise it shows three lines: the plate, the number of
        // fines, and the total followed by the rial label. For example, two fines totalling 500000
        // give "2" and then "500000" with the label.
        tvResult.text = if (info == null) "" else listOf(
            info.plateNumber,
            "${info.tickets.size}",
            "${info.totalRial} ${getString(R.string.rial)}"
        ).joinToString("\n")
    }

    override fun onDestroyView() {
        if (::mPresenter.isInitialized) mPresenter.onDetach()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_BARCODE = "param_barcode"

        fun newInstance(barcode: String): BillFinesInquiryFragment =
            BillFinesInquiryFragment().apply { arguments = bundleOf(ARG_BARCODE to barcode) }
    }
}
