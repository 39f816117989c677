/*
 * Lets the user enter a referrer code, redeem it through the injected presenter, and view help
 * items in a bottom sheet. onCreate attaches this activity to the presenter before setupViews, so
 * resetForm and the later redeem call run with the view bound. The view callbacks feed the
 * screen's state: showProfile locks or unlocks the code field, and showMarkups stores the items
 * that the "more detail" link opens.
 */
package ir.mimelin.android.ui.profile.tabs.others.identifier_code.view

import android.os.Bundle
import android.view.View
import dagger.hilt.android.AndroidEntryPoint
import identifiercode.IdentifierCodeView
import invite.InvitePresenter
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import kotlinx.android.synthetic.main.activity_identifier_code.*
import app.markup.MarkupResponse
import app.model.base.RefererBody
import app.invite.UserProfile
import app.util.getPrimaryColor
import app.util.toEnglishDigits
import app.util.disable
import app.util.enable
import javax.inject.Inject

@AndroidEntryPoint
class IdentifierCodeActivity : Hilt_IdentifierCodeActivity(), IdentifierCodeView {

    @Inject
    lateinit var mPresenter: InvitePresenter<IdentifierCodeView>
    private var lastText: String = ""
    /**
     * Holds the last list from showMarkups; it starts empty, so the sheet cannot open until items
     * arrive.
     */
    private val markups = ArrayList<MarkupResponse.MarkupItem>()

    override fun showMarkups(markups: ArrayList<MarkupResponse.MarkupItem>) {
        // Clearing before adding makes each call replace the stored items rather than append to
        // them.
        this.markups.clear()
        this.markups.addAll(markups)
    }

    fun showMarkupSheet() {
        // The list is never null, so this only skips opening an empty sheet.
        if (markups.isNullOrEmpty()) return
        MarkupBottomSheet(this)
            .setTitle(getString(R.string.label_identifier_code))
            .setDataList(markups)
            .show()
    }

    private fun setupViews() {

        // Runs after attachView in onCreate, so the presenter already has this view when it resets
        // the form.
        mPresenter.resetForm()

        mToolbar.setIcon(R.drawable.ic_arrow_right)
        mToolbar.setTitle(getString(R.string.label_identifier_code))
        mToolbar.setBackgroundColor(getPrimaryColor())

        edtVerify.setOnClickListener {
            // Wait for the keyboard to open before scrolling to the bottom
            sv.postDelayed({
                sv.fullScroll(View.FOCUS_DOWN)
            }, 200)
        }

        more_detail.setOnClickListener {
            showMarkupSheet()
        }

        btn.setOnClickListener {
            refresh()
            // The field text passes through toEnglishDigits before it becomes the referer id.
            mPresenter.redeemReferral(RefererBody().apply {
                setRefererId(edtVerify.text.toEnglishDigits())
            })
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_identifier_code)
        mPresenter.attachView(this)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // Progress is hidden before super.onDestroy, while the activity and its views still exist.
        mPresenter.hideProgress()
        super.onDestroy()
    }

    override fun showProfile(user: UserProfile?) {
        // A null or empty referrer takes the else branch; any non-empty referrer is shown
        // read-only and the redeem button is disabled.
        if (!user?.referrer.isNullOrEmpty()) {
            edtVerify.setText(user?.referrer ?: "")
            edtVerify.disable()
            btn.isEnabled = false
        } else {
            edtVerify.enable()
            edtVerify.setBottomInfo(getString(R.string.inquiry_sanab_code_hint), R.color.mine_shaft)
            btn.isEnabled = true
        }
    }

    companion object

}
