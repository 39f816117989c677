/*
 * Shows the app settings screen as a list of rows built from the presenter's settingModel, and
 * reacts to row taps. Browser and credit taps flip the matching flag on settingModel and assign it
 * back to the presenter. A password row opens ChangePasswordActivity for a result. On an OK result
 * the cached user info is marked as having a password and stored through updateUserInfo, and the
 * list is redrawn with a change-password row on top.
 */
package ir.mimelin.android.ui.main.sections.profile.appSetting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.profile.tabs.others.changepass.view.ChangePasswordActivity
import org.jetbrains.anko.intentFor
import app.inject.base.PaymentView
import app.settings.AppSettingListView
import app.settings.AppSettingListViewImpl
import app.settings.AppSettingPresenter
import app.model.base.UserInfoResponse
import javax.inject.Inject

@AndroidEntryPoint
class AppSettingActivity : Hilt_AppSettingActivity() {

    /**
     * Created in onCreate, and onActivityResult relies on it already being set.
     */
    lateinit var ui : AppSettingListView
    @Inject
    lateinit var mPresenter: AppSettingPresenter<PaymentView>

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == PASSWORD_CHANGE_REQ) {
            // Skipped when getUserInfo returns null, but the list is still redrawn below.
            mPresenter.getUserInfo()?.let{
                it.passwordIsSet = true
                mPresenter.updateUserInfo(UserInfoResponse(true, it))
            }
            // Rebuilt from scratch so the switch states reflect settingModel as it is now.
            ui showSettings listOf(
                AppSettingModel(
                    title = R.string.text_change_password,
                    subTitle = R.string.du_password_did_description
                ),
                AppSettingModel(
                    title = R.string.app_settings_browser,
                    subTitle = R.string.app_settings_browser_description,
                    hasSwitch = true,
                    switchState = mPresenter.settingModel.userInAppBrowser
                ),
                AppSettingModel(
                    title = R.string.app_settings_credit,
                    subTitle = R.string.payment_method_Credit_description,
                    hasSwitch = true,
                    switchState = mPresenter.settingModel.isPayWithCredit,
                    hasDivider = false
                )
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt injects mPresenter during super.onCreate, so settingModel is read only after this
        // call.
        super.onCreate(savedInstanceState)
        ui = AppSettingListViewImpl(this)

        setContentView(ui.root)
        // The first render has two rows and no password row.
        ui showSettings listOf(
            AppSettingModel(
                title = R.string.app_settings_browser,
                subTitle = R.string.app_settings_browser_description,
                hasSwitch = true,
                switchState = mPresenter.settingModel.userInAppBrowser
            ),
            AppSettingModel(
                title = R.string.app_settings_credit,
                subTitle = R.string.payment_method_Credit_description,
                hasSwitch = true,
                switchState = mPresenter.settingModel.isPayWithCredit,
                hasDivider = false
            )
        )

        ui setOnItemClickListener {
            when (it.title) {
                R.string.text_change_password, R.string.text_set_password -> startActivityForResult(
                    intentFor<ChangePasswordActivity>()
                        .putExtra(HAS_PASS, mPresenter.getUserInfo()?.passwordIsSet ?: false),
                    PASSWORD_CHANGE_REQ)
                // apply flips the flag in place and returns the same object, which is then
                // assigned back through the settingModel property.
                R.string.app_settings_browser -> mPresenter.settingModel = mPresenter.settingModel.apply {
                    userInAppBrowser = !userInAppBrowser
                }
                R.string.app_settings_credit -> mPresenter.settingModel = mPresenter.settingModel.apply {
                    isPayWithCredit = !isPayWithCredit
                }
            }
        }

    }

    companion object {
        /**
         * Links the request made in the click listener to the check in onActivityResult.
         */
        private const val PASSWORD_CHANGE_REQ = 1238
        private const val HAS_PASS = "HAS_PASS"
    }

}
