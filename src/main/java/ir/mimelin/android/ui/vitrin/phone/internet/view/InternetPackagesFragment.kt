/*
 * Builds a number field, a button and a scrolling list in code, and loads packages as soon as
 * setUp runs and again on each tap of the button. loadPackages turns the typed number into a
 * NetPackageTransactionRequest; when that fails it shows an error and sends nothing. The reply's
 * categories and the same request go to showNetPackages, which fills packagesLayout and passes a
 * tapped package to mPresenter.requestNetPackage. Requests are held in the presenter's
 * compositeDisposable, which onDestroyView clears after detaching the view.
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
import app.api.ApiObserver
import app.subscription.PackagesResponse
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.NetPackageTransactionRequest
import presenter.MobileNetPresenter
import javax.inject.Inject

/**
 * Internet packages of a mobile number (the user's own at first): the packages the server offers
 * the number's operator for a prepaid sim, by period; tapping one buys it, which answers with the
 * payment options.
 */
@AndroidEntryPoint
class InternetPackagesFragment : Hilt_InternetPackagesFragment() {

    @Inject
    lateinit var mPresenter: MobileNetPresenter

    private lateinit var etNumber: EditText
    private lateinit var btnInquiry: Button
    private lateinit var packagesLayout: LinearLayout

    /** The sim type the packages are asked for (the server's "credit" is prepaid). */
    private val simType = "credit"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            etNumber = EditText(context).apply {
                id = R.id.etNumber
                inputType = InputType.TYPE_CLASS_PHONE
                setHint(R.string.phone)
            }
            btnInquiry = Button(context).apply { setText(R.string.btn_next) }
            packagesLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            addView(etNumber)
            addView(btnInquiry)
            addView(android.widget.ScrollView(context).apply { addView(packagesLayout) })
        }
    }

    override fun setUp(view: View) {
        mPresenter.attachView(this)
        // The field starts with the number kept by the data manager, and its packages load at
        // once, without a tap.
        etNumber.setText(mPresenter.dataManager.phone)
        btnInquiry.setOnClickListener { loadPackages() }
        loadPackages()
    }

    override fun onDestroyView() {
        mPresenter.attachView(null)
        // clear() disposes pending requests but keeps the container usable, so a recreated view
        // can add new ones.
        mPresenter.compositeDisposable.clear()
        super.onDestroyView()
    }

    private fun loadPackages() {
        // The number is read only here, so an edit made while the request runs does not change
        // whose packages are shown.
        val number = etNumber.text.toString()
        val request = packageRequestOf(number, simType) ?: run {
            showResError(R.string.invalidMobileNumber)
            return
        }
        refresh()
        // The operator comes from the request built above and must be non-null at this point.
        mPresenter.compositeDisposable.add(mPresenter.dataManager.getMobileInternetInfo(request.operator!!, simType, number)
            .compose(mPresenter.schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<PackagesResponse>(this@InternetPackagesFragment) {
                override fun onSuccess(it: PackagesResponse?) {
                    this@InternetPackagesFragment.goBack()
                    // The rows get the request this list was fetched with, so a purchase uses that
                    // number and operator; a null reply passes null categories on.
                    showNetPackages(request, it?.data?.categories)
                }
            }))
    }

    /** One row per package, under its period's title. */
    private fun showNetPackages(request: NetPackageTransactionRequest, categories: List<PackagesResponse.Category>?) =
        packagesLayout.showPackageRows(request, categories) { mPresenter.requestNetPackage(it) }
}
