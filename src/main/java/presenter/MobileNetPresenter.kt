package presenter

import app.data.UserSession
import app.inject.base.PaymentView
import app.invite.UserProfile
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * The general presenter of screens that need no presenter of their own (charity, bills, plane
 * ticket, mobile top-up, profile, transaction result): BasePresenter for any PaymentView. Its
 * callers use BasePresenter's members: the profit is getCardSelector(), a markup key opens with
 * openMarkupPage(key), the user is inputView.
 */
class MobileNetPresenter(
    dataManager: UserSession,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<PaymentView>(dataManager, schedulerProvider, compositeDisposable) {

    /** The signed-in user's stored profile, or null. */
    fun userProfile(): UserProfile? = dataManager.user
}
