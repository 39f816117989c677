package banking

import app.inject.base.PaymentView
import data.model.BankListResponse

/**
 * View of the source bank picker: the banks a card to card transfer can start from, and the
 * server's note about them (null or empty when there is none).
 */
interface BankSelectionView : PaymentView {
    fun showBanks(banks: List<BankListResponse.Bank>, info: String?)
}
