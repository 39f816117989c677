/*
 * Sets up the wallet row once a user profile is known. One click listener on walletItemUi opens a
 * credit top-up sheet, another on its root opens the wallet screen, and the title shows the
 * current credit. When brands are available and the shop item is still the only text item, it sets
 * the grid span sizes, marks the shop item as having a neighbor and appends a brands item.
 */
package ir.mimelin.android.ui.main.sections.showcase.main

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.feed.holders.SectionItem
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.IncreaseCreditRequest
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.wallet.credit.AddCreditBottomSheet
import ir.mimelin.android.ui.wallet.wallet.view.WalletActivity
import app.invite.UserProfile
import app.util.formatNumber

fun updateWalletItem(fragment: MainShowcaseFragment, userProfile: UserProfile?) {
    // A null profile leaves the row and the grid untouched.
    userProfile?.let {
        fragment.walletItemUi.setOnClickListener {
            AddCreditBottomSheet(fragment.requireContext()).apply sheet@{
                setCurrentCredit(
                    (
                        fragment.mViewModel.errorFlow.value?.run {
                            // Credit comes from the current value of errorFlow divided by 10, so
                            // 25000 shows as 2500. A missing value falls back to 0.
                            credit?.current?.div(10)
                        } ?: 0
                        ).toString()
                )
                setActionDoneListener {
                    fragment.showSuccess()
                }
                setOnPayClickListener {
                    (fragment.requireActivity() as MainActivity).run {
                        val creditRequest = IncreaseCreditRequest().apply {
                            // The amount is the text typed into the sheet, passed unchanged.
                            amount = this@sheet.getText()
                        }
                        // The source is set on the request before the card transfer is requested,
                        // and the sheet is dismissed only after that.
                        setTransactionSource(creditRequest)
                        mPresenter.requestCardTransfer(creditRequest)
                        this@sheet.dismissDialog()
                    }
                }
            }.showDialog()
        }
        fragment.walletItemUi.root.setOnClickListener { openWallet(fragment, it) }
        // Same division by 10 as the sheet, converted to Long before formatting.
        val amount =
            (
                fragment.mViewModel.errorFlow.value?.run { credit?.current?.div(10) }?.toLong() ?: 0L
                ).formatNumber()
        fragment.walletItemUi.titleView.text = "$amount "
        // The size check is true only while the shop item is the sole TextItem. Once brands is
        // added the count is 2, so a repeated call adds no second brands item.
        if (it.isBrandsAvailable && fragment.mAdapter.items.filterIsInstance<SectionItem.TextItem>().size == 1) {
            // Show cases take a third of a row, text items half, everything else the full row
            (fragment.rv.layoutManager as? GridLayoutManager)?.spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int =
                        when (fragment.mAdapter.items[position]) {
                            is SectionItem.ShowCaseItem -> 2
                            is SectionItem.TextItem -> 3
                            else -> 6
                        }
                }
            (
                fragment.mAdapter.items.firstOrNull { data ->
                    data is SectionItem.TextItem
                } as? SectionItem.TextItem
                )?.hasNeighbor = true
            // The shop item's index is notified so its holder is rebound with hasNeighbor set.
            fragment.mAdapter.items.withIndex().find { (_, data) ->
                data is SectionItem.TextItem
            }?.also {
                fragment.mAdapter.notifyItemChanged(it.index)
            }
            // The brands item uses 7.5F, between the shop item's 7F and the following space's 8F.
            fragment.mAdapter.addItem(
                SectionItem.TextItem(
                    7.5F,
                    R.drawable.ic_app,
                    fragment.getString(R.string.brands),
                    true
                )
            )
        }
    }
}

/**
 * The item name is set to the wallet label before WalletActivity starts.
 */
private fun openWallet(fragment: MainShowcaseFragment, it: View?) {
    fragment.updateItemName(fragment.getString(R.string.wallet_))
    fragment.startActivity(Intent(fragment.activity, WalletActivity::class.java))
}
