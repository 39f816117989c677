package refundreason

import app.presenter.base.TransactionPresenter

/** ReasonFragment's presenter: the shared transaction contract, nothing of its own. */
interface ReasonPresenter<V> : TransactionPresenter<V>
