/*
 * Marks the number field with a "save" tag and opens AddBillActivity through the activity's
 * add-bill launcher, asking for a landline bill in save mode.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

import android.content.Intent
import ir.mimelin.android.ui.vitrin.bill.add_bill.view.AddBillActivity
import ir.mimelin.android.widget.CustomEditText

class AddNumberClickListener(private val activity: BillPhoneActivity) : CustomEditText.OnAddNumberListener {
    override fun onAddNumber() {
        activity.getEtNumber().tag = "save"
        Intent(activity, AddBillActivity::class.java).also { intent ->
            intent.putExtra("type", "landline")
            intent.putExtra("status", "save")
            // The activity's registered launcher is used so that the result is delivered to its
            // callback.
            activity.getAddBillLauncher().launch(intent)
        }
    }
}
