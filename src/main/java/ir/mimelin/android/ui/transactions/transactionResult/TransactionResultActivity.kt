/*
 * Screen shown after a transaction. It attaches the injected presenter, builds a
 * TransactionSheetView through create with one listener per action, and fills the sheet from the
 * intent's "data" and "transaction" extras. Each listener either starts another activity or passes
 * the transaction to a method called on this activity.
 */
package ir.mimelin.android.ui.transactions.transactionResult

import android.content.Intent
import android.os.Bundle
import presenter.MobileNetPresenter
import app.transactions.result.create
import app.transactions.result.TransactionSheetView
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.useful.models.BottomSheetRowDataModel
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity
import javax.inject.Inject
import org.jetbrains.anko.intentFor

@AndroidEntryPoint
class TransactionResultActivity : Hilt_TransactionResultActivity() {

    @Inject
    lateinit var mPresenter: MobileNetPresenter

    private lateinit var layout: TransactionSheetView
    private var transaction: Transaction? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter is set and attached before the layout and its listeners are created.
        setPresenter(mPresenter)

        mPresenter.attachView(this)

        // Download sends airline tickets to onWithdrawRequested and all other transactions to
        // onRetryRequested. Repeat opens ShopActivity with the transaction id type and page 0 for
        // shop transactions, BimeBazaarActivity with the identifier for insurance, and
        // onRepeatRequested for anything else.
        layout = create(
            supportListener = {
                openUrl("https://app.example/support", true)
            },
            closeListener = {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            },
            shareReceiptListener = { transaction -> onTransactionSelected(transaction) },
            downloadListener = { transaction ->
                if (transaction.isAirlineTicket) {
                    onWithdrawRequested(transaction)
                } else {
                    onRetryRequested(transaction)
                }
            },
            repeatTransactionListener = { transition ->
                if (transition.isShop) {
                    startActivity(
                        Intent(this, ShopActivity::class.java).apply {
                            putExtra("t", IdType.Transaction.value)
                            putExtra("page", 0)
                        }
                    )
                } else if (transition.isInsurance) {
                    startActivity(
                        intentFor<BimeBazaarActivity>().putExtra(
                            "bimeBazaarId",
                            transition.identifier
                        )
                    )
                } else {
                    onRepeatRequested(transition)
                }
            }
        )

        // Content is set before the extras are read. Each extra is applied only when present, so a
        // missing extra leaves that part of the sheet unbound.
        setContentView(layout.root)

        if (intent.hasExtra("data")) {
            // Unchecked cast: an extra that is not an ArrayList throws here, while wrong element
            // types surface only when the rows are read.
            @Suppress("unchecked_cast")
            val data = intent.getSerializableExtra("data") as ArrayList<BottomSheetRowDataModel>
            layout.setBottomSheetRows(data)
        }

        if (intent.hasExtra("transaction")) {
            // An extra that is not a Transaction throws a ClassCastException; the field is
            // assigned just above the !!, so that assertion cannot fail.
            transaction = intent.getSerializableExtra("transaction") as Transaction
            layout.setTransaction(transaction!!)
        }
    }

}
