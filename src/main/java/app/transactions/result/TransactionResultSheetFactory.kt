/*
 * Context extension that builds a TransactionResultSheet from this context, passing each listener
 * through in order and exposing it only as the TransactionSheetView interface.
 */
package app.transactions.result

import android.content.Context
import ir.mimelin.android.data.model.api.transaction.Transaction

fun Context.create(
    supportListener: () -> Unit,
    closeListener: () -> Unit,
    shareReceiptListener: (Transaction) -> Unit,
    downloadListener: (Transaction) -> Unit,
    repeatTransactionListener: (Transaction) -> Unit
): TransactionSheetView =
    TransactionResultSheet(
        this,
        supportListener,
        closeListener,
        shareReceiptListener,
        downloadListener,
        repeatTransactionListener
    )
