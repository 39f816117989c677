/*
 * Turns utility bill data into adapter rows for the selected bill type and fills billRequest from
 * the first row. Null input does nothing. Otherwise goBack runs first, the when picks the row
 * kind, the adapter receives the list, and the button is enabled when rows exist.
 */
package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment

import app.deeplink.BillType
import app.deeplink.InquiryAdapter
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity

internal suspend fun BatchInquiryFragment.billDataUpdate(user: List<BillUtilityActivity.BillData>?) {
    user?.let { items ->
        goBack()

        // Electricity maps to DeviceItem, water to PlanItem and gas to SimItem. Any other value,
        // including a null selectedBillType, gives an empty list, which clears the adapter.
        val resultList: List<InquiryAdapter.InquiryModel> = when (selectedBillType) {
            BillType.ELECTRICITY.value -> {
                items.map {
                    // Every item is cast to the subtype for the selected type, so a different
                    // BillData subtype throws ClassCastException.
                    InquiryAdapter.InquiryModel.DeviceItem((it as BillUtilityActivity.BillData.ElectricityBillData).data)
                }.also {
                    (it.firstOrNull() as InquiryAdapter.InquiryModel.DeviceItem?)?.let { an ->
                        billRequest.apply {
                            // Only the first row seeds billRequest. For an empty items list,
                            // firstOrNull is null and the request keeps its previous values.
                            billId = an.data.billId
                            payId = an.data.payId
                            billType = BillType.ELECTRICITY.value
                            // An empty owner never overwrites billOwner, so an earlier owner
                            // survives when the first bill has none.
                            if (an.data.billOwner.isNotEmpty()) billOwner = an.data.billOwner
                        }
                    }
                }
            }
            BillType.WATER.value -> {
                items.map {
                    InquiryAdapter.InquiryModel.PlanItem(
                        (it as BillUtilityActivity.BillData.WaterBillData).data
                    )
                }.also {
                    (it.firstOrNull() as InquiryAdapter.InquiryModel.PlanItem?)?.let { an ->
                        billRequest.apply {
                            billId = an.data.billId
                            payId = an.data.payId
                            billType = BillType.WATER.value
                            if (an.data.billOwner.isNotEmpty()) billOwner = an.data.billOwner
                        }
                    }
                }
            }
            BillType.GAS.value -> {
                items.map {
                    InquiryAdapter.InquiryModel.SimItem((it as BillUtilityActivity.BillData.GasBillData).data)
                }.also {
                    (it.firstOrNull() as InquiryAdapter.InquiryModel.SimItem?)?.let { an ->
                        billRequest.apply {
                            billId = an.data.billId
                            payId = an.data.payId
                            billType = BillType.GAS.value
                            if (an.data.billOwner.isNotEmpty()) billOwner = an.data.billOwner
                        }
                    }
                }
            }
            else -> {
                emptyList()
            }
        }
        inquiryAdapter?.updateItems(resultList)
        // Only a non-empty list turns the button on. An empty one leaves its state as it was.
        if (resultList.isNotEmpty()) {
            updateButtonState(true)
        }
    }
}
