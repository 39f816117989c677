/*
 * Builds the internet tab in code and drives it through TransactionPresenter. setUp attaches the
 * presenter, resets its form and asks for the recent purchases. The presenter then calls back
 * showNumbers, showTransactions and showNetPackages. The button turns the typed number into a
 * packages request, or shows an error if it is not a valid mobile number. Recent purchases and
 * offered packages share one container, so each update replaces the other's rows. Picking a
 * package or a past purchase goes back to the presenter's requestNetPackage.
 */
package ir.mimelin.android.ui.vitrin.phone.internet.view

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.invite.UserPhoneNumber
import app.subscription.PackagesResponse
import dagger.hilt.android.AndroidEntryPoint
import internet.InternetView
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.NetPackageTransactionRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import transaction.TransactionPresenter
import javax.inject.Inject

/**
 * The internet tab of the top-up and internet screen (TransactionPresenter's view): a mobile number
 * (the one handed over, else a saved one, else the user's own) with the user's recent package
 * purchases, the packages the server offers its operator for a prepaid sim by period, and the
 * purchase of the package tapped, which answers with the payment options.
 */
@AndroidEntryPoint
class InternetFragment : Hilt_InternetFragment(), InternetView {

    /**
     * Creates a fragment with no arguments; the number comes later through setPhoneNumber.
     */
    companion object {
        fun newInstance() = InternetFragment()
    }

    /**
     * Injected by Hilt; its view is set in setUp and cleared in onDestroyView.
     */
    @Inject
    lateinit var mPresenter: TransactionPresenter<InternetView>

    /**
     * Created in onCreateView; setPhoneNumber checks isInitialized because it may be called before
     * the view exists.
     */
    private lateinit var etNumber: EditText
    private lateinit var btnInquiry: Button
    private lateinit var packagesLayout: LinearLayout

    /** The number handed over by the activity, shown once the view exists. */
    private var phoneNumber: UserPhoneNumber? = null

    /** The sim type the packages are asked for (the server's "credit" is prepaid). */
    private val simType = "credit"

    /**
     * Stores the number for showNumbers, and also shows it right away when the field already
     * exists.
     */
    fun setPhoneNumber(userPhoneNumber: UserPhoneNumber) {
        phoneNumber = userPhoneNumber
        if (::etNumber.isInitialized) etNumber.setText(userPhoneNumber.phoneNumber)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            etNumber = EditText(context).apply {
                inputType = InputType.TYPE_CLASS_PHONE
                setHint(R.string.phone)
            }
            btnInquiry = Button(context).apply { setText(R.string.btn_next) }
            packagesLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            addView(etNumber)
            addView(btnInquiry)
            // Only the packages container scrolls; the number field and the button stay at the
            // top.
            addView(android.widget.ScrollView(context).apply { addView(packagesLayout) })
        }
    }

    override fun setUp(view: View) {
        // Attaches first, so the results of resetForm and loadLastTransactions reach this view.
        mPresenter.attachView(this)
        mPresenter.resetForm()
        mPresenter.loadLastTransactions()
        btnInquiry.setOnClickListener { submitTransaction() }
    }

    override fun onDestroyView() {
        // Clears the view and disposes pending requests, so late results cannot touch the
        // destroyed views.
        mPresenter.attachView(null)
        mPresenter.compositeDisposable.clear()
        super.onDestroyView()
    }

    /** Asks for the packages of the number typed; a number that is no mobile number gets the form's message. */
    private fun submitTransaction() {
        // A null request means the number failed validation or has no operator, so the message is
        // shown and nothing is sent.
        val request = packageRequestOf(etNumber.text.toString(), simType) ?: run {
            showResError(R.string.invalidMobileNumber)
            return
        }
        mPresenter.submitTransaction(request)
    }

    /** One row per package, under its period's title; tapping one buys it. */
    override fun showNetPackages(request: NetPackageTransactionRequest, categories: List<PackagesResponse.Category>?) =
        packagesLayout.showPackageRows(request, categories) { mPresenter.requestNetPackage(it) }

    /** The recent package purchases: tapping one buys the same package again. */
    override fun showTransactions(transactions: List<Transaction>) {
        // Clears the offered packages too, since both lists share this container.
        packagesLayout.removeAllViews()
        transactions.forEach { transaction ->
            packagesLayout.addView(TextView(requireContext()).apply {
                // A transaction without package info gives a row with no text, and tapping that
                // row does nothing.
                text = transaction.info?.mobilePackage?.getSummary()
                setOnClickListener {
                    transaction.info?.mobilePackage?.let { mPresenter.requestNetPackage(it.buildRequest()) }
                }
            })
        }
    }

    /** The number handed over, else the first saved one, else the user's own. */
    override fun showNumbers(saved: ArrayList<UserPhoneNumber>, recently: ArrayList<UserPhoneNumber>, userPhone: String) {
        // Priority is the handed-over number, then the first saved number, then the user's own;
        // the recent numbers are ignored.
        etNumber.setText(phoneNumber?.phoneNumber ?: saved.firstOrNull()?.phoneNumber ?: userPhone)
    }
}
