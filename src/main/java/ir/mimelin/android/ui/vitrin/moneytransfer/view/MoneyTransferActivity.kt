/*
 * Hosts the money transfer navigation graph and attaches the injected presenter to itself in
 * onCreate. setupViews creates the NavController, sets up the toolbar and resets the form. Later,
 * navigateFromInitiate routes the initiate step's data to the finalize step or to the bank portal
 * step. When the toolbar close action fires, onCloseRequested checks which of those two fragments
 * is showing and either opens the payment activity or sends the transfer request.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.view

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.databinding.ActivityMoneyTransferBinding
import app.inject.moneytransfer.MoneyTransferDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.EmptyTransactionRequest
import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferFinalize.view.MoneyTransferFinalizeFragment
import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferInitiate.view.MoneyTransferInitiateFragment
import ir.mimelin.android.ui.vitrin.moneytransfer.navigateToSelleLio.NavigateToSelleLioFragment
import ir.mimelin.android.widget.CustomToolbar
import javax.inject.Inject
import app.inject.base.PaymentView
import app.ui.base.PresenterContract
import transfer.MoneyTransferView
import app.util.Logger
import app.util.getPrimaryColor

class MoneyTransferActivity : Hilt_MoneyTransferActivity(),
    MoneyTransferView {

    @Inject
    lateinit var mPresenter: PresenterContract<MoneyTransferView>
    lateinit var moneyTransferNavController: NavController

    lateinit var binding: ActivityMoneyTransferBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMoneyTransferBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs after super.onCreate, because Hilt injects mPresenter there.
        mPresenter.attachView(this)

        setupViews()
    }

    fun navigateFromInitiate(data: MoneyTransferInitiateFragment.Data) {
        // With an identifier the transfer goes to the finalize step, otherwise to the bank portal
        if (data.identifier.isNotEmpty()) {
            val action = MoneyTransferDirections.moneyTransferFinalizeAction(
                data.sourcePan,
                data.amount,
                data.destinationPan,
                data.identifier,
                data.description
            )
            // Posting delays navigation until the current call returns, so the calling fragment is
            // not replaced in the middle of its own handler.
            binding.root.post {
                moneyTransferNavController.navigate(action)
            }
        } else {
            val action = MoneyTransferDirections.moneyTransferSelleLioAction(
                data.sourcePan,
                data.amount,
                data.destinationPan
            )
            binding.root.post {
                moneyTransferNavController.navigate(action)
            }
        }
    }

    fun setupViews() {
        binding.toolbar.apply {
            // The NavController is assigned only here, so navigateFromInitiate must not be called
            // before setupViews has run.
            moneyTransferNavController = findNavController(R.id.navHostMoneyTransfer)
            setIcon(R.drawable.ic_back2)
            setTitle(getString(R.string.money_transferring))
            setBackgroundColor(this@MoneyTransferActivity.getPrimaryColor())
            setOnActionIconClickListener(object : CustomToolbar.OnActionIconClickListener {})
        }

        // Starts each session with an empty transaction request and a reset form, then registers
        // the presenter with the base class.
        transactionSource = EmptyTransactionRequest()
        mPresenter.resetForm()
        setPresenter(mPresenter)
    }

    override fun showErrorWithCode(error: String, code: String?) { }

    override fun onCloseRequested() {
        Logger.logDebug("")
        val fragment =
            supportFragmentManager.findFragmentById(R.id.navHostMoneyTransfer)!!.childFragmentManager.fragments[0]
        when (fragment) {
            is NavigateToSelleLioFragment -> {
                binding.root.post {
                    openMplActivity(getMplToken(), getPaymentUrlResponse()!!)
                }
            }
            is MoneyTransferFinalizeFragment -> {
                fragment.sendTransferRequest()
            }
        }
    }

    /**
     * Back closes the whole activity instead of returning to an earlier step in the graph.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        // Hides any progress indicator before the activity is torn down.
        mPresenter.hideProgress()
        super.onDestroy()
    }

    companion object
}
