/*
 * Drives the cards screen: it fetches the signed-in user's ibans, deletes ibans on the server, and
 * stores or removes bank cards locally. Server calls go through schedulerProvider's transformer
 * and are added to compositeDisposable. View calls use view?, so they do nothing while no view is
 * attached.
 */
package ui.debitcard

import app.api.ApiObserver
import app.data.UserSession
import app.inject.mycards.MyCardsComponent
import app.invite.IbanAccount
import app.model.base.SimpleResponse
import app.model.base.UserInfoResponse
import app.presenter.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import app.util.SchedulerProvider
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

class DebitCardPresenter<V : MyCardsComponent> constructor(
        dataManager: UserSession,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), InjectorProvider<V> {

    override fun onSave() {
        // Signed-out users get an empty iban list and no request, so stale ibans are never shown.
        if (!dataManager.isLoggedIn()) {
            view?.goBack()
            view?.showIbans(arrayListOf())
            return
        }

        view?.refresh()

        compositeDisposable.add(
                dataManager
                        .getUserInfo()
                        .compose(schedulerProvider.schedulerTransformer())
                        .subscribeWith(object : ApiObserver<UserInfoResponse>(view) {

                            override fun onResult(userInfo: UserInfoResponse?) {
                                // Failed, unsuccessful or user-less responses are ignored, which
                                // leaves the list already shown unchanged.
                                if (userInfo == null || !userInfo.success || userInfo.user == null)
                                    return

                                // The user is saved before refreshList, which reads its ibans from
                                // dataManager.user.
                                dataManager.saveUser(userInfo.user)
                                refreshList()
                            }
                        })
        )
    }

    override fun showBalance() {
        // A missing user passes null to the view rather than zero.
        view?.setBalance(dataManager.user?.credit)
    }

    override fun addCard(card: DebitCard?) {
        if (card == null) return

        // The card is stored first and then appended to the view, without reloading the whole
        // list.
        dataManager.insert(card)
        view?.addCard(card)
    }

    override fun deleteSheba(sheba: IbanAccount?) {
        if (sheba == null) return

        view?.refresh()

        compositeDisposable.add(
                dataManager
                        .deleteIban(sheba.iban)
                        .compose(schedulerProvider.schedulerTransformer())
                        .subscribeWith(object : ApiObserver<SimpleResponse>(view) {
                            override fun onResult(result: SimpleResponse?) {
                                // goBack runs on every delivered result; only a successful one
                                // shows the message and removes the iban from the view.
                                view?.goBack()

                                if (result != null && result.isSuccess()) {
                                    view?.showResWarning(R.string.sheba_deleted)
                                    view?.removeIban(sheba)
                                }
                            }
                        })
        )
    }

    /** Shows the bank cards saved on this device, the user's own and the destination ones. */
    override fun loadDebitCards() {
        // Cards owned by the user come first in the list.
        view?.showDebitCards(dataManager.getByOwnership(true) + dataManager.getByOwnership(false))
    }

    /** Deletes a card saved on this device and shows the cards that remain. */
    override fun removeDebitCard(card: DebitCard?) {
        if (card == null) return
        dataManager.deleteById(card.id)
        // The list is reloaded from storage after the delete, so the deleted card is gone.
        loadDebitCards()
    }

    override fun refreshList() {
        // A null iban list is shown as an empty one, so the view always receives a list.
        val shebas = dataManager.user?.ibans
        if (shebas != null)
            view?.showIbans(shebas)
        else
            view?.showIbans(arrayListOf())
    }

}
