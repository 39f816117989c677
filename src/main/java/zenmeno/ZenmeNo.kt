/*
 * Declares a presenter interface that only extends TransactionPresenter and adds no members.
 */
package zenmeno

import app.presenter.base.TransactionPresenter

interface ZenmeNo<V> : TransactionPresenter<V> {

}
