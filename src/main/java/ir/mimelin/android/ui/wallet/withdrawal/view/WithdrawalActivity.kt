/*
 * Builds the withdrawal screen from a toolbar, whose back icon finishes the activity, and a sheba
 * input view, both driven by an injected terms presenter. onCreate attaches and initializes the
 * presenter, then setupListeners requests the delivery items. Every onResume shows loading and
 * reloads data, so the list refreshes after returning from AddShebaActivity. Results arrive
 * through onIbanLoaded, showItems, showCurrentToman and submitWithdrawal. Choosing an account with
 * a price builds a withdrawal request, marks it pending and opens a confirmation dialog.
 */
package ir.mimelin.android.ui.wallet.withdrawal.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import dagger.hilt.android.AndroidEntryPoint

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.WithdrawalTransactionRequest
import ir.mimelin.android.ui.vitrin.cards.myCards.add.view.AddShebaActivity

import javax.inject.Inject

import app.markup.MarkupResponse

import app.invite.IbanAccount

import app.model.base.UserInfoResponse

import app.cart2.CreditPaymentView
import app.cart2.ShebaInputView

import app.ui.createToolbar

import app.ui.core.wrapCtxIfNeeded

import app.presenter.TermsPresenter

import app.ui.prices.TermsView

import payment.WithdrawalResponse

@AndroidEntryPoint
class WithdrawalActivity : Hilt_WithdrawalActivity(), TermsView {

    private lateinit var ui: CreditPaymentView
    @Inject lateinit var mPresenter: TermsPresenter<TermsView>


    override fun onIbanLoaded(result: UserInfoResponse?) {
        super.onIbanLoaded(result)

        hideLoading()

        // A null result, user or ibans gives an empty list, so the view is still updated rather
        // than skipped.
        val ibans = result?.user?.ibans ?: arrayListOf()

        ui.showSelectedItems(ibans)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigned before setContentView because the content tree adds ui.root.
        ui = ShebaInputView(this)

        setContentView(LinearLayout(wrapCtxIfNeeded(this, 0)).apply {
            id = View.NO_ID
            orientation = LinearLayout.VERTICAL

            addView(this@WithdrawalActivity.createToolbar(
                R.string.take_income,
                navigationIconClickListener = {
                    finish()
                }
            ).root, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ))

            addView(ui.root, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            ))
        })

        // Attached after the content is set, so presenter callbacks find ui already initialized.
        mPresenter.attachView(this)

        setPresenter(mPresenter)

        mPresenter.initialize()

        setupListeners()
    }

    /**
     * Detached before super.onDestroy so the presenter stops calling into a view that is being
     * destroyed.
     */
    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        showLoading()

        mPresenter.loadData()
    }

    private fun setupListeners() {

        mPresenter.loadDeliveryItems()

        ui.setOnCreditCheckListener {
            showSuccess()
        }

        ui.setOnItemSelectedListener { iban, price ->
            showSuccess()

            val transaction = WithdrawalTransactionRequest()
            transaction.bankAccount = iban
            // Appending "0" multiplies the typed toman value by ten as a string, so "5000" becomes
            // "50000".
            transaction.amount = price + "0"

            // The presenter is registered again before the pending state and source are set for
            // this request.
            setPresenter(mPresenter)

            setTransactionSource(transaction)

            setTransactionPending(true)

            showRequestDialog(transaction)
        }
    }

    override fun showCurrentToman(currentToman: Int) {
        // Balances below 10000 mark the credit as not enough and use the first resource id; for
        // example, 9999 takes this branch and 10000 takes the other.
        if (currentToman < 10000) {
            ui.setCreditEnough(false)

            ui.showAmount(
                "$currentToman",
                2131099832
            )
        } else {
            ui.showAmount(
                "$currentToman",
                2131099888
            )
        }
    }

    override fun showItems(list: ArrayList<IbanAccount>) {
        ui.showPaymentChoices(
            list,
            {
                showSuccess()
            },
            {
                // Opens the screen for adding a new account; onResume reloads the list on return.
                startActivity(Intent(this, AddShebaActivity::class.java))
            })

        hideLoading()
    }

    /** The withdrawal is done: its message, and the balance that the server's answer gives. */
    override fun submitWithdrawal(request: WithdrawalTransactionRequest, result: WithdrawalResponse?) {
        super.submitWithdrawal(request, result)
        // The server's credit is divided by 10 with integer division, so 123456 shows as 12345, in
        // the same unit as showCurrentToman.
        result?.data?.credit?.let { showCurrentToman(it.current / 10) }
    }

    /**
     * Markups are ignored on this screen.
     */
    override fun onWithdrawalMarkupsLoaded(markups: ArrayList<MarkupResponse.MarkupItem>) {
    }

}
