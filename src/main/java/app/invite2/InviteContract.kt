/*
 * Marks invite presenters as transaction presenters without adding any methods.
 */
package app.invite2

import app.presenter.base.TransactionPresenter

interface InviteContract<V> : TransactionPresenter<V> {

}
