/*
 * Adds no members and only extends TransactionPresenter with the same view-state type.
 */
package app.cynofen

import app.income.ViewState
import app.presenter.base.TransactionPresenter

interface CynoFenView<V : ViewState>: TransactionPresenter<V>
