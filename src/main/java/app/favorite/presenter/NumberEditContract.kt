/*
 * Presenter contract with one entry point for saving a phone number, where the flag chooses edit
 * over add.
 */
package app.favorite.presenter

import app.inject.addnumber.PhoneNumberSubmitter
import app.invite.UserPhoneNumber
import app.presenter.base.TransactionPresenter

interface NumberEditContract<V : PhoneNumberSubmitter> : TransactionPresenter<V> {

    fun submitNumber(userPhoneNumber: UserPhoneNumber, isEditMode: Boolean)
}
