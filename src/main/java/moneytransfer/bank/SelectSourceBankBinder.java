package moneytransfer.bank;

import ir.mimelin.android.ui.vitrin.moneytransfer.source_bank.SelectSourceBankFragment;

public final class SelectSourceBankBinder {

    /**
     * Writes the field directly, so presenter must be public on the fragment.
     */
    public static void injectBankSource(SelectSourceBankFragment obj,
                                        SourceBankPresenter<SourceBankView> presenter) {
        obj.presenter = presenter;
    }
}
