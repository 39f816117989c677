/*
 * Extends the shared presenter contract for the settings screen: settingModel reads and writes the
 * whole AppConfig, and the user calls read or store the profile.
 */
package app.settings

import app.inject.base.PaymentView
import app.invite.UserProfile
import app.model.AppConfig
import app.model.base.UserInfoResponse
import app.presenter.base.TransactionPresenter

/**
 * The app settings screen's presenter: the stored settings, read and saved as a whole, and the
 * stored user that the password row depends on.
 */
interface AppSettingPresenter<V : PaymentView> : TransactionPresenter<V> {

    /** The stored settings; assigning saves them. */
    var settingModel: AppConfig

    fun getUserInfo(): UserProfile?

    fun updateUserInfo(response: UserInfoResponse)
}
