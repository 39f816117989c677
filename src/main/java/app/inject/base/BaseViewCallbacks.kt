package app.inject.base

/**
 * The view side shared by the view-model screens (navigators) and the MVP views: everything a
 * [PaymentView] does, plus a loading indicator that the screen shows and hides on request.
 */
interface BaseViewCallbacks : PaymentView {
    fun showLoading()

    fun hideLoading()
}
