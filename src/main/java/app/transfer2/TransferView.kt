/*
 * Presenter contract for money transfer screens; it adds nothing beyond TransactionPresenter.
 */
package app.transfer2

import app.presenter.base.TransactionPresenter
import app.transfer.MoneyTransferView

interface TransferView<V : MoneyTransferView> :
    TransactionPresenter<V>
