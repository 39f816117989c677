package app.inject.mycards

import app.inject.base.PaymentView
import app.invite.IbanAccount
import app.invite.UserProfile
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

/**
 * View of the "my cards" tab (MyCardsFragment): the user's bank cards (own and destination), the
 * sheba accounts, and the reports that one was added.
 */
interface MyCardsComponent : PaymentView {
    fun showDebitCards(debitCards: List<DebitCard>)

    fun showIbans(ibans: List<IbanAccount>)

    fun onIbanLoaded(userIban: IbanAccount)

    fun onCardAdded(card: DebitCard)

    /** The presenter's report of a card it saved; the same as [onCardAdded]. */
    fun addCard(card: DebitCard) = onCardAdded(card)

    /**
     * The presenter's report that a sheba account was deleted on the server; the list is loaded
     * again, as after [onIbanLoaded].
     */
    fun removeIban(sheba: IbanAccount) = onIbanLoaded(sheba)

    /** The user's credit; the cards tab does not show it. */
    fun setBalance(credit: UserProfile.UserCredit?) {}
}
