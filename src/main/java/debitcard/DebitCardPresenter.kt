package debitcard

import android.os.Handler
import androidx.compose.runtime.internal.StabilityInferred
import app.presenter.base.BasePresenter
import cardform.PresenterView
import app.data.UserSession
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import io.reactivex.disposables.CompositeDisposable
import app.util.SchedulerProvider

/**
 * Presenter behind the debit card form. For a logged-in user it stores or removes a card through
 * the session, clears the inputs and shows a notice. About 1500 ms later it tells the view that
 * the card was saved or deleted. The view is read again when each delayed callback runs, so a view
 * detached by then receives nothing.
 */
@StabilityInferred(parameters = 0)
class DebitCardPresenter<V : PresenterView>(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), DebitCardView2<V> {

    fun addDebitCard(debitCard: DebitCard) {
        dataManager.update(debitCard)
        view?.clearInputs()
        view?.showResWarning(R.string.info_save_card_success)
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, normally the main thread.
        Handler().postDelayed({ view?.onCardSaved(debitCard) }, 1500L)
    }

    fun editDebitCard(debitCard: DebitCard) {
        dataManager.insert(debitCard)
        view?.clearInputs()
        view?.showResMessage(R.string.info_register_card_success)
        Handler().postDelayed({ view?.onCardSaved(debitCard) }, 1500L)
    }

    override fun showDebitCardForm(debitCard: DebitCard, isEditMode:Boolean) {
        // Without a login nothing is stored: the form closes and the login dialog is shown.
        if (!dataManager.isLoggedIn()) {
            view?.goBack()
            view?.showMustLoginDialog(true)
            return
        }
        if (isEditMode) editDebitCard(debitCard) else addDebitCard(debitCard)
    }

    override fun deleteDebitCard(card: DebitCard?) {
        // A null card is ignored without touching storage or the view.
        card ?: return
        dataManager.deleteById(card.id)
        view?.clearInputs()
        view?.showMessage("حذف با موفقیت انجام شد")
        Handler().postDelayed({ view?.deleteDebitCard(card) }, 1500L)
    }

    override fun resetForm() {
        super.resetForm()
        val profile = dataManager.user
        // A missing profile passes null as the name.
        view?.showUserName(profile?.name)
    }

    override fun attachView(view: V?) {
        super.attachView(view)
    }

}
