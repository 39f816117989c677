/*
 * Presenter for a MessageDetailView that loads a markup guide and links a user by id. Both
 * requests run through schedulerProvider's transformer and are added to compositeDisposable, and
 * results reach the view through ApiObserver callbacks. addUser checks login first, and resetForm
 * reloads the guide after the base reset.
 */
package chat.presenter

import android.os.Handler
import androidx.compose.runtime.internal.StabilityInferred
import app.api.ApiObserver
import app.data.UserSession
import app.markup.MarkupResponse
import app.model.base.SimpleResponse
import app.presenter.base.BasePresenter
import app.userids.injection.MessageDetailView
import app.util.SchedulerProvider
import ir.mimelin.android.Base
import ir.mimelin.android.R
import io.reactivex.disposables.CompositeDisposable

@StabilityInferred(parameters = 0)
class ChatPresenter<V : MessageDetailView>
constructor(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : BasePresenter<V>(
    dataManager,
    schedulerProvider,
    disposable
),
    ChatPresenterContract<V> {

    fun loadGuide() {
        // Requests the markup stored under the key idGuide; dataManager and schedulerProvider must
        // be non-null here or the !! throws.
        compositeDisposable.add(dataManager!!.getMarkupRx("idGuide")
            .compose(schedulerProvider!!.schedulerTransformer())
            .subscribeWith(object : ApiObserver<MarkupResponse>(view, false) {
                override fun onSuccess(value: MarkupResponse?) {
                    view?.goBack()
                    if (value != null) {
                        if (value.isSuccess) {
                            if (value.data != null) {
                                // Markups are shown only for a successful response with data, and
                                // a null markups list inside that data throws at the !!.
                                view?.showMarkups(value.data?.markups!!)
                            }
                        }
                    }
                }


            })

        )
    }

    override fun addUser(id: String) {
        if (!dataManager!!.isLoggedIn()) {
            view?.goBack()
            view?.showMustLoginDialog(true)
        } else {
            view?.refresh()

            compositeDisposable.add(dataManager!!.updateReferId(id)
                .compose(schedulerProvider!!.schedulerTransformer())
                .subscribeWith(object : ApiObserver<SimpleResponse>(view) {

                    override fun onSuccess(value: SimpleResponse?) {
                        view?.goBack()

                        if (value != null) {
                            if (value.isSuccess()) {
                                // Falls back to the user_id_added string when the response has no
                                // info text.
                                view?.showMessage(value.getInfo() ?: Base.get().getString(R.string.user_id_added))
                                // Opens the detail for the same id 1500 ms after the message is
                                // shown; nothing is shown for a failed or null response.
                                Handler().postDelayed({
                                    view?.showMessageDetail(id)
                                }, 1500L)
                            }
                        }
                    }
                })
            )
        }
    }

    override fun resetForm() {
        super.resetForm()
        loadGuide()
    }
}
