/*
 * Adds a nullable flow of the enabled state to the debit card base contract.
 */
package app.debitcard

import kotlinx.coroutines.flow.Flow

interface DebitCardToggleView : DebitCardBaseView {

    fun observeEnabled(): Flow<Boolean?>
}
