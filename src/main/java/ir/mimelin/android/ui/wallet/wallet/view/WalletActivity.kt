/*
 * Builds the wallet screen in code and connects it to an injected presenter: a toolbar, a thin
 * divider and a pull-to-refresh container that holds the credit card view. onCreate attaches the
 * presenter, turns on the refresh indicator, then resets and requests page 0 of "credit" items.
 * The presenter answers through showUserInfo, showTransactions, showTransactionHistory and the
 * loading callbacks. showUserInfo stores the credit in userCredit, and the add-credit sheet reads
 * it when it opens, so the sheet shows 0 until user info has arrived. Pulling to refresh repeats
 * the reset and first-page load, then rebinds the page picker.
 */
package ir.mimelin.android.ui.wallet.wallet.view

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import dagger.hilt.android.AndroidEntryPoint

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.IncreaseCreditRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.wallet.credit.AddCreditBottomSheet
import ir.mimelin.android.widget.CreditTransferBottomSheet
import ir.mimelin.android.widget.DividerView

import javax.inject.Inject

import app.invite.UserProfile
import app.invite.WalletItem

import app.cart2.CreditCardView
import app.cart2.createCreditCardView

import app.ui.createToolbar

import app.ui.core.wrapCtxIfNeeded

import walletpresenter.BasePresenter

import walletview.Presenter

@AndroidEntryPoint
class WalletActivity : Hilt_WalletActivity(), Presenter {
    /**
     * Credit in the unit that amount() returns; it stays 0 until showUserInfo runs.
     */
    private var userCredit: Int = 0

    lateinit var ui: CreditCardView

    @Inject
    lateinit var mPresenter: BasePresenter<Presenter>

    /**
     * Only ever set to true, in showTransactions. showPicker reads it when the picker is bound, so
     * a later change reaches the picker only on the next refresh.
     */
    var hasMorePages = false

    private var pendingTransaction = Transaction()

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /**
     * Page type that the picker's page callback passes to loadPage.
     */
    private var transactionType = "credit"

    private lateinit var creditTransferSheet: CreditTransferBottomSheet

    private lateinit var addCreditSheet: AddCreditBottomSheet

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created first because the content tree nests the card view inside it, and showLoading
        // touches it before setContentView runs.
        swipeRefreshLayout= SwipeRefreshLayout(this)

        mPresenter.attachView(this)

        setPresenter(mPresenter)

        ui = createCreditCardView()

        // Turned on before the first load so the indicator spins until the presenter calls
        // hideLoading.
        showLoading()

        mPresenter.reset()

        mPresenter.loadPage(0, "credit")

        setContentView(
            LinearLayout(wrapCtxIfNeeded(this, 0)).apply {
                id = View.NO_ID
                orientation = LinearLayout.VERTICAL

                addView(
                    this@WalletActivity.createToolbar(R.string.wallet).root, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                )

                addView(
                    DividerView(context), LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        (1 * context.resources.displayMetrics.density).toInt()
                    )
                )

                swipeRefreshLayout.addView(ui.root, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                ).apply {
                    // A 16dp top margin; at density 3.0 this is 48 px.
                    topMargin =
                        (16 * swipeRefreshLayout.context.resources.displayMetrics.density).toInt()
                })



                addView(
                    swipeRefreshLayout,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                )
            })

        // Bound after setContentView. Each page the picker asks for is loaded with
        // transactionType, and hasMorePages is read only once, at this point.
        ui.showPicker(this, { page -> mPresenter.loadPage(page, transactionType) }, hasMorePages)

        // Initialize bottom sheets
        creditTransferSheet = CreditTransferBottomSheet(this)
        // Both sheets must exist before the confirm handler can run, because showAddCreditSheet
        // uses addCreditSheet.
        addCreditSheet = AddCreditBottomSheet(this)

        // Confirm always opens the sheet pre-filled with "100000".
        ui.setOnConfirm { showAddCreditSheet("100000") }

        swipeRefreshLayout.setOnRefreshListener {
            mPresenter.reset()
            mPresenter.loadPage(0, "credit")

            ui.showPicker(
                this,
                { page -> mPresenter.loadPage(page, transactionType) },
                hasMorePages
            )
        }
    }

    override fun showTransactions(data: ArrayList<WalletItem>) {
        // For example, 10 items leave remainder 0 and the flag unchanged, 7 items set it to true,
        // and an empty list also sets it to true.
        if (data.size == 0 || data.size % 10 != 0) {
            hasMorePages = true
        }

        ui.updateCredits(data)
    }

    override fun showUserInfo(user: UserProfile) {
        // Cached so that showAddCreditSheet can show the current credit later.
        userCredit = user.credit.amount()
        ui.showCardInfo(
            user.walletAddress ?: "",
            user.name ?: "",
            user.credit.amount().toString()
        )
    }


    override fun hideLoading() {
        try {
            runOnUiThread { swipeRefreshLayout.isRefreshing = false }
        } catch (ex: Exception) {
            // Failures while updating the refresh indicator are ignored
        }
    }

    override fun showLoading() {
        try {
            runOnUiThread { swipeRefreshLayout.isRefreshing = true }
        } catch (ex: Exception) {
            // Failures while updating the refresh indicator are ignored
        }
    }

    override fun showTransactionHistory(response: ArrayList<WalletItem>) {
        ui.setCredits(response)
    }

    /**
     * Opens the add-credit sheet with the current credit and [amount] filled in; paying sends an
     * increase-credit request for the amount typed.
     */
    private fun showAddCreditSheet(amount: String) {
        // The current credit comes from the last showUserInfo; the amount to add comes from the
        // caller.
        addCreditSheet.setCurrentCredit(userCredit.toString())
        addCreditSheet.setCreditNeedToIncrease(amount)
        addCreditSheet.setOnPayClickListener {
            val creditRequest = IncreaseCreditRequest().apply {
                // The request uses the text the user typed when Pay is clicked, not the pre-filled
                // amount.
                this.amount = addCreditSheet.getText()
            }
            // The source is set before the request is handed to the presenter.
            setTransactionSource(creditRequest)
            mPresenter.requestCardTransfer(creditRequest)
            // The sheet closes as soon as the request is sent, without waiting for its result.
            addCreditSheet.dismissDialog()
        }
        addCreditSheet.showDialog()
    }
}

// The card shows the current credit in toman (rial / 10).
private fun UserProfile.UserCredit.amount(): Int = getCurrentTenthAmount()
