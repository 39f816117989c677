/*
 * Lists the refund kinds, each paired with the string value it stands for.
 */
package ir.mimelin.android.ui.vitrin.flight.refund.result_of_refund

import androidx.annotation.Keep

@Keep
enum class RefundType(val type: String) {
    NORMAL_REFUND("NormalRefund"),
    FULL_REFUND("FullRefund")
}
