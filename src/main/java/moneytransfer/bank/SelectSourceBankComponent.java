/*
 * Contract for filling a SelectSourceBankFragment's dependencies in one inject call.
 */
package moneytransfer.bank;

import ir.mimelin.android.ui.vitrin.moneytransfer.source_bank.SelectSourceBankFragment;

public interface SelectSourceBankComponent {
    void inject(SelectSourceBankFragment fragment);
}
