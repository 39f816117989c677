/*
 * Puts the given bank-selection presenter straight into a SelectSourceBankFragment's mPresenter
 * field, replacing whatever that field held.
 */
package moneytransfer.bank;

import ir.mimelin.android.ui.vitrin.moneytransfer.source_bank.SelectSourceBankFragment;
import banking.BankSelectionPresenter;
import banking.BankSelectionView;

public final class SelectSourceBankBinder {

    public static void injectBankSource(SelectSourceBankFragment obj,
                                        BankSelectionPresenter<BankSelectionView> presenter) {
        obj.mPresenter = presenter;
    }
}
