/*
 * For non-null saved bills, locks the bill id field, populates the bills, then loads bills for the
 * selected type if there is one.
 */
package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment

import bills.SavedBill

internal suspend fun BatchInquiryFragment.billIdUpdate(savedBills: ArrayList<SavedBill>?) {
    savedBills?.let { items ->
        etBillId.setEditable(false)
        populateBills(items)
        selectedBillType?.let { it1 -> loadBillsFor(it1) }
    }
}
