/*
 * Adds no members; it only specializes TransactionPresenter for GuidePresenter's view type.
 */
package guide

import app.inject.ids.MyIdsFragmentComponent
import app.presenter.base.TransactionPresenter

interface GuideView<V : MyIdsFragmentComponent> : TransactionPresenter<V>
