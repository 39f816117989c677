/*
 * Turns a fetched list of inquiry results into the rows of the activity's recycler view. A null
 * list leaves the screen untouched. Otherwise the activity goes back, each entry is wrapped in an
 * item model whose kind depends on the inquiry type, and a new adapter, wired to
 * InquiryResultHandler, replaces the old one.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

import androidx.recyclerview.widget.LinearLayoutManager
import app.bill.SelnoRelPhone
import app.deeplink.InquiryAdapter
import app.deeplink.InquiryAdapter.InquiryModel
import util.setVisibleOrGone

class InquiryListLoader(private val activity: BillPhoneActivity) {
    suspend fun load(list: ArrayList<SelnoRelPhone>?) {
        if (list != null) {

            activity.goBack()
            activity.getRv().apply {
                layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            }

            // For "mobile" the items become CardInfoItem and for "telephone" they become CardItem.
            // Each item's phoneInfo is overwritten with the activity's bill type input. Any other
            // type yields no rows.
            val mobileList = when (activity.getInquiryType()) {
                "mobile" -> {
                    list.map { item ->
                        InquiryModel.CardInfoItem(
                            data = item,
                        ).apply {
                            data.phoneInfo = activity.getBillTypeInput()
                        }
                    }.toMutableList()
                }

                "telephone" -> {
                    list.map { item ->
                        InquiryModel.CardItem(
                            data = item,
                        ).apply {
                            data.phoneInfo = activity.getBillTypeInput()
                        }
                    }.toMutableList()
                }

                else -> emptyList()
            }

            // Visibility follows the incoming list, so an empty result hides the list.
            activity.getRv().setVisibleOrGone(list.isNotEmpty())

            // Choosing an item is handled by InquiryResultHandler, which acts on the same
            // activity.
            activity.setInquiryAdapter(
                InquiryAdapter(
                    mobileList.toMutableList(),
                    InquiryResultHandler(
                        activity
                    )
                )
            )

            // The adapter gets the recycler view before it is attached as that view's adapter.
            activity.getInquiryAdapter().apply {
                this.setRecyclerView(activity.getRv())
            }
            activity.getRv().apply {
                adapter = activity.getInquiryAdapter()
            }
        }

    }
}
