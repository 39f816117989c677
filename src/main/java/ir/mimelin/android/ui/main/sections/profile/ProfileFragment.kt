/*
 * Builds the profile screen: onCreateView creates the layout and turns each row click, matched by
 * the row's title string resource, into either starting another activity or sending an Action2
 * event through the view model's eventFlow. setUp gets the view model from the hosting activity
 * and starts coroutines that collect its event, pair and error flows to update the layout or open
 * a markup bottom sheet, then fills the row list. The user-role guide is a round trip: a click
 * shows loading and sends OpenMarkupAction("userRolesGuide"), and the matching pair arriving on
 * pairsFlow hides loading and opens the sheet. Row handlers read mViewModel, which only setUp
 * assigns, so setUp must have run before any row is clicked.
 */
package ir.mimelin.android.ui.main.sections.profile

import app.action.Action2
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.main.sections.profile.appSetting.AppSettingActivity
import ir.mimelin.android.ui.main.viewmodel.MainViewModel
import ir.mimelin.android.ui.profile.sections.identityVerification.self.view.IdentityVerificationActivity
import ir.mimelin.android.ui.profile.tabs.others.changepass.view.ChangePasswordActivity
import ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserInfoActivity
import ir.mimelin.android.ui.profile.tabs.others.identifier_code.view.IdentifierCodeActivity
import ir.mimelin.android.ui.profile.tabs.others.numbers.view.NumbersActivity
import ir.mimelin.android.ui.profile.tabs.others.shortcuts.view.ShortcutsActivity
import ir.mimelin.android.ui.profile.tabs.others.user_account.view.UserAccountActivity
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import app.markup.MarkupResponse
import org.jetbrains.anko.support.v4.intentFor
import presenter.MobileNetPresenter
import app.injection.profile.ConfirmBottomSheet
import app.injection.profile.ProfileLayout
import app.injection.profile.ProfileRow
import app.injection.profile.ProfileScreen
import app.injection.profile.createProfileLayout

/**
 * Hilt injects mPresenter into this fragment, which the change-password row reads when it is
 * clicked.
 */
@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment() {


    /**
     * Created in onCreateView and used again in setUp, so every listener, item list and binding
     * goes through this one layout instance.
     */
    private lateinit var ui: ProfileLayout

    /**
     * Assigned in setUp from the activity's ViewModelProvider, so the instance is scoped to the
     * activity rather than to this fragment.
     */
    private lateinit var mViewModel: ProfileScreen

    /**
     * Holds the last non-empty markup list received for the "userRolesGuide" key; it stays null
     * until such a list arrives.
     */
    private var userRoles: ArrayList<MarkupResponse.MarkupItem>? = null

    @Inject
    lateinit var mPresenter: MobileNetPresenter


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // onRowClick picks its branch by row.title, so each branch must match a title given in
        // setItems; because the when has no else, a title with no branch does nothing.
        ui = createProfileLayout(
            requireContext(),
            onRowClick = { _, row ->
                when (row.title) {
                    R.string.profileIdentityVerification -> {
                        startActivity(
                            Intent(
                                activity,
                                IdentityVerificationActivity::class.java
                            )
                        )
                    }
                    // HAS_PASS falls back to false when the presenter has no user profile, and the
                    // activity is started under request code 1238.
                    R.string.change_password -> startActivityForResult(
                        intentFor<ChangePasswordActivity>()
                            .putExtra("HAS_PASS", mPresenter.userProfile()?.passwordIsSet ?: false),
                        1238
                    )

                    /**Rules****/
                    R.string.user_role_guide -> {
                        // send is a suspending call, so it runs in a coroutine tied to this
                        // fragment's lifecycle that starts once the state reaches CREATED.
                        lifecycleScope.launchWhenCreated {
                            // This loading indicator is cleared by the pairsFlow collector in
                            // setUp when any pair arrives.
                            showLoading()
                            mViewModel.eventFlow.send(
                                Action2.OpenMarkupAction("userRolesGuide")
                            )
                        }
                    }

                    /**Identity****/
                    R.string.profile_identifier -> {
                        startActivity(Intent(activity, IdentifierCodeActivity::class.java))
                    }

                    /**About****/
                    R.string.profile_about7030 -> {
                        // The about, terms and contact rows send OpenUrlAction events for the
                        // eventFlow consumer to handle, while the support row calls openUrl
                        // directly with isInAppBrowser set to true.
                        lifecycleScope.launchWhenCreated {
                            mViewModel.eventFlow.send(
                                Action2.OpenUrlAction("https://company.example/about")
                            )
                        }
                    }

                    R.string.profile_terms -> {
                        lifecycleScope.launchWhenCreated {
                            mViewModel.eventFlow.send(
                                Action2.OpenUrlAction("https://company.example/terms")
                            )
                        }

                    }

                    R.string.profile_contact_us -> {
                        lifecycleScope.launchWhenCreated {
                            mViewModel.eventFlow.send(
                                Action2.OpenUrlAction("https://company.example/contact")
                            )
                        }

                    }
                    R.string.profile_support -> {
                        openUrl("https://company.example/support", isInAppBrowser = true)
                    }

                    // IDENTITY_BADGE carries the same isReady value that sets showBadge on the
                    // identity verification row.
                    R.string.label_user_account -> startActivity(
                        Intent(activity, UserAccountActivity::class.java)
                            .putExtra("IDENTITY_BADGE", mViewModel.isReady)
                    )
                    R.string.numbers -> startActivity(Intent(activity, NumbersActivity::class.java))
                    R.string.quick_access -> startActivity(Intent(activity, ShortcutsActivity::class.java))

                    R.string.profile_settings -> {
                        startActivity(
                            Intent(
                                activity,
                                AppSettingActivity::class.java
                            )
                        )
                    }
                    R.string.profile_check_update_available -> openUpdateUrl()
                    // A new confirm sheet is built on each click; the OK button sends BackAction,
                    // and only the cancel button dismisses the sheet here.
                    R.string.logOutTitle -> {

                        val logOutBottomSheet = ConfirmBottomSheet()
                        logOutBottomSheet
                            .setListeners(
                                onOkClickListener = {
                                    lifecycleScope.launchWhenCreated {
                                        mViewModel.eventFlow.send(Action2.BackAction)
                                    }
                                },
                                onCancelClickListener = {
                                    logOutBottomSheet.dismiss()
                                }
                            )
                            .show(childFragmentManager, "logout bottomsheet")
                    }

                }
            },
            onUserRoleClick = {
                showLoading()
                lifecycleScope.launchWhenCreated {
                    // Same request as the user_role_guide row, except that showLoading is called
                    // before the coroutine is launched rather than inside it.
                    mViewModel.eventFlow.send(
                        Action2.OpenMarkupAction("userRolesGuide")
                    )
                }
            }
        )

        // The root view gets MATCH_PARENT for both width and height, which replaces any layout
        // params it already had.
        return ui.root.apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * Wires the layout and the view model together. The view model has to be assigned before any
     * of the coroutines below read it.
     */
    override fun setUp(view: View) {
        // This listener opens EditUserInfoActivity and is separate from the onUserRoleClick
        // callback given to createProfileLayout.
        ui.setOnUserRoleClickListener {
            startActivity(Intent(activity, EditUserInfoActivity::class.java))
        }
        mViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]

        // A CloseAction is sent once each time setUp runs.
        lifecycleScope.launchWhenCreated {
            mViewModel.eventFlow.send(Action2.CloseAction)
        }

        // Events are collected only while the fragment is resumed; collectLatest drops work on an
        // older event when a newer one arrives, and events whose dynamic is null change nothing.
        lifecycleScope.launchWhenResumed {
            mViewModel.observeEvents()
                .collectLatest {
                    it?.dynamic?.let { dynamic ->
                        ui.bindUserRole(dynamic)
                    }
                }
        }
        lifecycleScope.launchWhenCreated {
            mViewModel.pairsFlow.collectLatest { item ->
                hideLoading()
                // hideLoading above runs for every pair, so an empty list or a pair with another
                // key still clears the loading indicator without opening the sheet.
                if (item.second.isNotEmpty() && item.first == "userRolesGuide") {
                    userRoles = item.second
                    hideLoading()
                    userRoles?.let { data ->
                        MarkupBottomSheet(requireContext())
                            .setTitle(getString(R.string.user_role_guide))
                            .setButtonTitle(getString(R.string.ok))
                            .setConfirmListener {
                                // Both confirming and dismissing the sheet call onStart on the
                                // view model.
                                mViewModel.onStart()
                            }
                            .setDismissListener {
                                mViewModel.onStart()
                            }
                            .setDataList(data)
                            .show()
                    }
                }
            }

        }
        mViewModel.preferences.updateUrl

        lifecycleScope.launchWhenCreated {
            // Each non-null model from errorFlow is passed to ui.setUser, and null models are
            // skipped.
            mViewModel.errorFlow.collectLatest { model ->

                model?.let {
                    ui.setUser(it)
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            // The rows appear in this order. Each title must match a branch in onRowClick. The
            // log-out row has no arrow and is drawn in brick_red, and the identity row's badge
            // uses isReady as it stands when this coroutine runs.
            ui.setItems(
                listOf(
                    ProfileRow.ProfileRowItem(
                        ProfileRowModel(icon = R.drawable.ic_person, title = R.string.label_user_account)
                    ),
                    ProfileRow.ProfileRowItem(
                        ProfileRowModel(icon = R.drawable.ic_sim_card, title = R.string.numbers)
                    ),
                    ProfileRow.ProfileRowItem(
                        ProfileRowModel(icon = R.drawable.ic_flash, title = R.string.quick_access)
                    ),
                    ProfileRow.ProfileRowItem(
                        ProfileRowModel(
                            icon = R.drawable.ic_setting,
                            title = R.string.profile_settings
                        )
                    ),
                    ProfileRow.ProfileRowItem(
                        ProfileRowModel(
                            icon = R.drawable.ic_identity_verification,
                            title = R.string.profileIdentityVerification,
                            showBadge = mViewModel.isReady
                        )
                    ),
                    ProfileRow.ProfileRowItem(
                        ProfileRowModel(
                            icon = R.drawable.ic_identifier,
                            title = R.string.profile_identifier
                        )
                    ),
                    ProfileRow.ProfileRowItem(
                        ProfileRowModel(
                            icon = R.drawable.ic_account_set_pw,
                            title = R.string.change_password
                        )
                    ),
                    ProfileRow.ProfileRowItem(
                        ProfileRowModel(
                            icon = R.drawable.ic_gerd,
                            title = R.string.profile_about7030
                        )
                    ),
                    ProfileRow.ProfileRowItem(
                        ProfileRowModel(
                            icon = R.drawable.ic_terms_of_use,
                            title = R.string.profile_terms
                        )
                    ),
                    ProfileRow.ProfileRowItem(
                        ProfileRowModel(
                            icon = R.drawable.ic_connect7030,
                            title = R.string.profile_contact_us
                        )
                    ),
                    ProfileRow.ProfileRowItem(
                        ProfileRowModel(
                            icon = R.drawable.ic_website,
                            title = R.string.logOutTitle,
                            hasArrow = false,
                            titleAndIconColor = R.color.brick_red
                        )
                    ),
                    ProfileRow.VersionRowItem("5.6.1")
                )
            )
        }


    }

    /**
     * Nothing is sent when updateUrl is null.
     */
    private fun openUpdateUrl() {
        // updateUrl is read when this coroutine runs, not at the moment of the click.
        lifecycleScope.launchWhenCreated {
            mViewModel.preferences.updateUrl?.let { url ->
                mViewModel.eventFlow.send(Action2.OpenUrlAction(url))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
