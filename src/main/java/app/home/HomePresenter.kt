/*
 * Binds the base presenter's data manager, scheduler provider and disposable container to a
 * BaseNavigator view, adding no behaviour of its own.
 */
package app.home

import app.data.AppDataManager
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import ui.base.viewmodel.BaseNavigator

class HomePresenter(
    dataManager: AppDataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<BaseNavigator>(dataManager, schedulerProvider, compositeDisposable)
