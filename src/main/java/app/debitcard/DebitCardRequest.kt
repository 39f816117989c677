/*
 * Closed set of requests a debit card screen can emit, so a when over it needs no else branch; two
 * of the variants carry data.
 */
package app.debitcard

import app.payment.model.PaymentRequest

sealed interface DebitCardRequest {

    object Idle : DebitCardRequest
    class CardRequestHolder(val request: PaymentRequest) : DebitCardRequest
    class InfoRequest(val infoId: String) : DebitCardRequest
    object Cancel : DebitCardRequest
}
