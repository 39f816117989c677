/*
 * Fills the phone field's suggestion dropdown from saved mobile bills and wires the field's
 * add-number action. Each mobile bill becomes a UserPhoneNumber entry titled with the bill's
 * title. Picking an entry asks for confirmation, then passes the matching saved bill to
 * sendContactEvent once the activity is resumed. The add-number action opens AddBillActivity in
 * save mode through addBillLauncher.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import bills.SavedBill
import app.invite.UserPhoneNumber
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.bill.add_bill.view.AddBillActivity
import ir.mimelin.android.widget.CustomEditText
import util.toArrayList

internal suspend fun BillPhoneActivity.updateSuggestions(
    activity: BillPhoneActivity,
    savedBills: ArrayList<SavedBill>?
) {
    val activity = activity as BillPhoneActivity
    // A null list returns before the field is touched, so its icon and listeners stay as they
    // were.
    val savedBills = savedBills ?: return

    etNumber.showCheckmark = false
    etNumber.setLeftIcon(R.drawable.ic_phone_frame)

    val filteredList = savedBills.filter { it.billType == "mobile" }
    val newList = filteredList.map {
        // A bill with no phone info still gets an entry, with an empty number.
        UserPhoneNumber(
            it.info?.phone?.phoneNumber ?: "",
            null, null, it.billTitle, false
        )
    }.toArrayList()

    val filteredBills = newList.filter { it.className == "mobile" }
    etNumber.setSuggestionListPhone(
        suggestionList = ArrayList(filteredBills),
        recentList = ArrayList()
    ) { position, phone ->
        showConfirmation(R.string.bill_payment, phone.phoneNumber, R.string.payment) {
            // This repeats the filter used to build the entries, so the dropdown position maps
            // back in build order; position 2 picks the third mobile bill.
            val savedBillsFiltered = savedBills.filter { s -> s.billType == "mobile" }
            val bill = savedBillsFiltered[position]
            // launchWhenResumed holds sendContactEvent until the activity is at least resumed, and
            // suspends it again whenever the activity drops below that state.
            activity.lifecycleScope.launchWhenResumed {
                sendContactEvent(activity, bill)
            }
        }
    }

    etNumber.setMAddNumberListener(object : CustomEditText.OnAddNumberListener {
        override fun onAddNumber() {
            // The field is tagged before AddBillActivity opens, so the tag is already set when the
            // launcher's result comes back.
            etNumber.tag = "save"
            val intent = Intent(activity, AddBillActivity::class.java)
            intent.putExtra("type", "mobile")
            intent.putExtra("status", "save")
            addBillLauncher.launch(intent)
        }
    })
}
