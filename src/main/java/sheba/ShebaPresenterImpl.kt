/*
 * Saves an IBAN account for the logged-in user, as a new entry or an edit, then mirrors it into
 * the stored profile. saveSheba checks login and picks addSheba or editSheba. Both follow one
 * shape: refresh the view, call dataManager, and on success show a message, update profile.ibans,
 * save the user and notify the view 1500 ms later.
 */
package sheba

import android.os.Handler
import app.api.ApiObserver
import app.data.UserSession
import app.invite.IbanAccount
import app.model.base.SimpleResponse
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import ir.mimelin.android.Base
import ir.mimelin.android.R
import io.reactivex.disposables.CompositeDisposable
import shebaview.ShebaView

class ShebaPresenterImpl<V : ShebaView>(
        dataManager: UserSession,
        schedulerProvider: SchedulerProvider,
        disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), ShebaPresenter<V> {

    /**
     * Adds nothing beyond the base attachView.
     */
    override fun attachView(view: V?) {
        super.attachView(view)

    }

    fun addSheba(i: IbanAccount) {
        // refresh is called before the request is sent.
        view?.refresh()
        compositeDisposable.add(dataManager.addIban(i.iban, i.firstName, i.lastName, i.bank)
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(
                        object : ApiObserver<SimpleResponse>(view) {
                            override fun onResult(result: SimpleResponse?) {
                                // goBack runs for any delivered result, even a null or
                                // unsuccessful one.
                                view?.goBack()
                                if (result == null)
                                    return
                                if (result.isSuccess()) {
                                    // The server's info text wins; the local sheba_added string is
                                    // used only when info is null.
                                    view?.showMessage(result.getInfo() ?: Base.get().getString(R.string.sheba_added))
                                    val profile = dataManager.user
                                    // If there is no stored user or its ibans list is null, the
                                    // safe calls skip the add, yet saveUser still runs with that
                                    // profile.
                                    profile?.ibans?.add(i)
                                    dataManager.saveUser(profile)
                                    // onShebaSaved fires 1500 ms after the message; view is read
                                    // when the delay ends, not now.
                                    Handler().postDelayed({ view?.onShebaSaved(i) }, 1500)
                                }

                            }
                        }
                ))
    }

    fun editSheba(i: IbanAccount) {
        view?.refresh()
        compositeDisposable.add(dataManager.updateIban(i.iban, i.firstName, i.lastName, i.bank)
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(
                        object : ApiObserver<SimpleResponse>(view) {
                            override fun onResult(result: SimpleResponse?) {
                                view?.goBack()
                                if (result == null)
                                    return
                                if (result.isSuccess()) {
                                    view?.showMessage(result.getInfo() ?: Base.get().getString(R.string.sheba_edited))

                                    val profile = dataManager.user

                                    // Replace the stored account that has the same IBAN
                                    profile?.ibans?.forEachIndexed { index, it ->

                                        if (it.iban == i.iban) {
                                            // Every matching entry is replaced, not only the
                                            // first; set keeps the list's size and order.
                                            profile.ibans?.set(index, i)
                                        }

                                    }
                                    dataManager.saveUser(profile)
                                    Handler().postDelayed({
                                        view?.onShebaSaved(i)
                                    }, 1500)
                                }

                            }
                        }
                ))
    }


    /**
     * A logged-out user sends no request; the view goes back and is asked to show the login dialog
     * instead.
     */
    override fun saveSheba(sheba: IbanAccount, isEditMode: Boolean) {

        if (dataManager.isLoggedIn()) {
            if (isEditMode) editSheba(sheba) else addSheba(sheba)
        } else {
            view?.goBack()
            view?.showMustLoginDialog(true)
        }
    }

}
