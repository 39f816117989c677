/*
 * Wraps each kind of saved-information row in a typed subclass whose type string comes from the
 * matching InformationListResponse.ItemType. This lets one list mix numbers, cards, bills, cars,
 * passengers, addresses and saved bills and branch on type.
 */
package app.navigation.information

import app.payment.model.InformationListResponse
import bills.SavedBill
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

/**
 * Sealed, so a when over HistoryItem can cover every subclass without an else.
 */
sealed class HistoryItem(val type: String) {
    class NumberItem(val data: InformationListResponse.NumberItem) :
        HistoryItem(NumberItem.TYPE) {
        companion object {
            val TYPE = InformationListResponse.ItemType.NUMBER.type
        }
    }

    class CardItem(val data: DebitCard) : HistoryItem(TYPE) {
        companion object {
            val TYPE = InformationListResponse.ItemType.CARD.type
        }
    }

    class BillItem(val data: InformationListResponse.BillItem) : HistoryItem(TYPE) {
        companion object {
            val TYPE = InformationListResponse.ItemType.BILL.type
        }
    }

    class CarItem(val data: InformationListResponse.CarItem) : HistoryItem(TYPE) {
        companion object {
            val TYPE = InformationListResponse.ItemType.CAR.type
        }
    }

    class PassengerItem(val data: InformationListResponse.PassengerItem) : HistoryItem(TYPE) {
        companion object {
            val TYPE = InformationListResponse.ItemType.PASSENGER.type
        }
    }

    class AddressItem(val data: InformationListResponse.AddressItem) : HistoryItem(TYPE) {
        companion object {
            val TYPE = InformationListResponse.ItemType.ADDRESS.type
        }
    }

    /**
     * Shares the BILL type string with BillItem, so code that must tell the two apart has to check
     * the subclass, not the type.
     */
    class SavedBillItem(val savedBill: SavedBill) :
        HistoryItem(TYPE) {
        companion object {
            val TYPE = InformationListResponse.ItemType.BILL.type
        }
    }
}
