/*
 * Shows the user's insurance transactions as a pull-to-refresh list, built in code, with an
 * empty-state block stacked over it. onViewCreated creates the adapter, turns the spinner on and
 * asks the host activity (mActivity) to fetch. showMyInsurances then takes a list, fills the
 * adapter, stops the spinner and hides the empty state when items exist. mAdapter is assigned only
 * in onViewCreated, so showMyInsurances must not run before it. When a transaction identifier
 * arrives in the navigation arguments, the identifierShown flag lets that item open only once per
 * fragment instance.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.myinsurance

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.ThirdPartyBaseFragment
import app.model2.DeliveryInfo
import ui.transaction.MyInsuranceFragmentArgs
import ui.transaction.TransactionAdapter
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.space
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import app.util.FontProvider
import app.util.hide
import app.util.setOnItemClickListener

class MyInsuranceFragment : ThirdPartyBaseFragment() {

    private lateinit var rv: RecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var mAdapter: TransactionAdapter
    private lateinit var ivIcon: ImageView
    private lateinit var tVDesc: TextView
    private lateinit var llEmptyState: LinearLayout
    private val args: MyInsuranceFragmentArgs by navArgs()
    /**
     * Becomes true after the argument's transaction has been opened, so later refreshes that
     * contain the same item do not open it again.
     */
    private var identifierShown = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): SwipeRefreshLayout {
        // The -1 values are MATCH_PARENT for both width and height.
        swipeRefreshLayout = SwipeRefreshLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(-1, -1)
            frameLayout {
                // The RecyclerView is added first, so the empty-state layout added next is drawn
                // on top of it inside the FrameLayout.
                addView(RecyclerView(requireContext()).also { rv = it }, ViewGroup.LayoutParams(matchParent, matchParent))
                verticalLayout {
                    // Kept so showMyInsurances can hide the whole empty-state block at once.
                    llEmptyState = this
                    frameLayout {
                        ivIcon = imageView(R.drawable.alarm_bell)
                    }.lparams {
                        gravity = Gravity.CENTER_HORIZONTAL
                    }
                    space().lparams(wrapContent, dip(16))
                    tVDesc = textView {
                        textSize = 16f
                        textColorResource = R.color.colorTextPrimary
                        typeface = FontProvider.getBoldFont(context)
                        gravity = Gravity.CENTER_HORIZONTAL
                        // This placeholder stays visible while the first fetch runs; an empty
                        // result replaces it with the no-insurances text.
                        setText(R.string.please_wait)
                    }
                }.lparams(matchParent, matchParent) {
                    topMargin = dip(40)
                }
            }
        }
        return swipeRefreshLayout
    }

    fun showMyInsurances(myInsurances: ArrayList<Transaction>) {
        // An empty list keeps the block visible and only swaps its text. hide() is the only
        // visibility change here, so a block hidden once stays hidden on later refreshes.
        if (myInsurances.isEmpty()) {
            tVDesc.text = getString(R.string.no_insurances)
        } else {
            llEmptyState.hide()
        }
        // mAdapter is lateinit and set in onViewCreated; calling this earlier throws.
        mAdapter.setItems(myInsurances)
        swipeRefreshLayout.isRefreshing = false

        // When the fragment was opened with a transaction identifier, the matching item is opened
        // once, the first time a list containing it arrives. An empty identifier skips this step.
        if (args.identifier.isNotEmpty() && !identifierShown) {
            // Takes the first transaction whose identifier matches. With no match, the flag stays
            // false, so a later refresh that contains the item can still open it.
            val founded = myInsurances.find { it.identifier == args.identifier }
            founded?.let {
                // Purchase logging runs only when info.insurance is non-null. The insurance object
                // is serialized as DeliveryInfo and the state as JSON. The item is opened either
                // way.
                founded.info?.insurance?.apply {
                    val purchaseInfo = Gson().toJson(this, DeliveryInfo::class.java)
                    val status = Gson().toJson(it.state, Transaction.State::class.java)
                    logPurchase(status, purchaseInfo, it.internalTrackingNumber)
                }

                identifierShown = true
                mActivity.showTransaction(it)
            }
        }
    }

    fun logPurchase(state: String, purchaseInfo: String?, phone: String?) {
        // The bundle and parameters are built here but not sent anywhere
        val bundle = Bundle()
        val parameters: MutableMap<String, String> = HashMap()
        bundle.putString("purchase_state", state)
        bundle.putString("purchase_type", "insurance")
        parameters["purchase_state"] = state
        parameters["purchase_type"] = "insurance"

        if (phone != null) {
            bundle.putString("phone_number", phone)
            parameters["phone_number"] = phone
        }

        if (purchaseInfo != null) {
            bundle.putString("purchase_info", purchaseInfo)
            parameters["purchase_info"] = purchaseInfo
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter gets an empty lambda; item taps are handled by the click listener set below.
        mAdapter = TransactionAdapter {}

        rv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        rv.adapter = mAdapter

        // The spinner stays on until showMyInsurances sets isRefreshing to false.
        swipeRefreshLayout.isRefreshing = true

        mActivity.fetchMyInsurances(this)

        // A tapped row opens through the same activity call as the identifier match.
        rv.setOnItemClickListener { _, i -> mActivity.showTransaction(mAdapter.getItem(i)) }
        // Pull-to-refresh calls the same fetch with true as its second argument.
        swipeRefreshLayout.setOnRefreshListener { mActivity.fetchMyInsurances(this, true) }
    }

}
