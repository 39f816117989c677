/*
 * Gives GenericView the TransactionPresenter contract without adding any members.
 */
package app.common

import app.presenter.base.TransactionPresenter

interface GenericView<V> : TransactionPresenter<V>
