/*
 * Builds adapter rows from phone bill entries for the mobile or landline type and copies the
 * fragment's phoneInfo onto each entry's data. It then seeds billRequest with the first entry's
 * bill and payment ids. Null input is ignored.
 */
package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment

import app.bill.SelnoRelPhone
import app.deeplink.BillType
import app.deeplink.InquiryAdapter
import util.setVisibleOrGone

internal suspend fun BatchInquiryFragment.billListUpdate(billList: ArrayList<SelnoRelPhone>?) {
    billList?.let { items ->
        goBack()
        var resultList: List<InquiryAdapter.InquiryModel> = emptyList()
        // There is no else branch, so for any other type resultList stays empty and billRequest is
        // untouched.
        when (selectedBillType) {
            BillType.MOBILE.value -> {
                resultList = items.map {
                    InquiryAdapter.InquiryModel.CardInfoItem(it).apply {
                        data.phoneInfo = phoneInfo
                    }
                }.toMutableList()

                (resultList.firstOrNull() as? InquiryAdapter.InquiryModel.CardInfoItem)?.let {
                    billRequest.apply {
                        billId = it.data.billId
                        // Unlike the utility bill path, billOwner is never set here.
                        payId = it.data.paymentId
                        billType = BillType.MOBILE.value
                    }
                }
            }
            BillType.LANDLINE.value -> {
                resultList = items.map {
                    InquiryAdapter.InquiryModel.CardItem(it).apply {
                        data.phoneInfo = phoneInfo
                    }
                }.toMutableList()

                (resultList.firstOrNull() as? InquiryAdapter.InquiryModel.CardItem)?.let {
                    billRequest.apply {
                        billId = it.data.billId
                        payId = it.data.paymentId
                        billType = BillType.LANDLINE.value
                    }
                }
            }
        }
        // Visibility follows the input items, not resultList, so an unmatched type with entries
        // shows an empty list.
        rvInquiry.setVisibleOrGone(items.isNotEmpty())
        inquiryAdapter?.updateItems(resultList)
        if (resultList.isNotEmpty()) {
            updateButtonState(true)
        }

    }
}
