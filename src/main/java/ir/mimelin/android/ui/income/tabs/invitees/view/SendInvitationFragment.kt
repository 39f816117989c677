/*
 * Lets the user pick one of their referral ids and send an editable invitation message built from
 * it. The injected presenter is attached in setupViews, then loads ids and answers through
 * showInvitees, which fills the dropdown and preselects the first entry; selectInvitee rewrites
 * the message. Accept either opens a share chooser or, outside SMS mode, checks the contacts
 * permission and hands the id, checkbox state and message to ContactActivity, closing the host
 * activity.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.appcompat.app.AlertDialog

import app.invite.MyReferIdsResponse
import app.ui.ScreenView
import app.ui.createToolbar
import app.util.Logger
import app.util.hide
import app.view.tree.LayoutSizes
import app.view.tree.LinearLayoutFactories

import dagger.hilt.android.AndroidEntryPoint

import ir.mimelin.android.R
import ir.mimelin.android.widget.DialogFragmentInvitation
import ir.mimelin.android.widget.FragmentSendInvitation

import javax.inject.Inject

import ui.invitees.InviteeListPresenter

import org.jetbrains.anko.internals.AnkoInternals

@AndroidEntryPoint
class SendInvitationFragment : SendInvitationView, Hilt_SendInvitationFragment() {

    @Inject
    lateinit var mPresenter: InviteeListPresenter<SendInvitationView>

    /**
     * Assigned in onCreateView; every handler and presenter callback below reads it, so none of
     * them may run before the view is created.
     */
    lateinit var layout: FragmentSendInvitation
    lateinit var dialog: AlertDialog
    lateinit var dialogLayout: DialogFragmentInvitation

    var sendSmsChecked = false
    // ------------------------------------------------------------------------
    // APP BAR//

    lateinit var appBarUi: ScreenView
    var selectedId: String = ""
    var inviteCount: String = ""

    /**
     * Last list delivered by showInvitees, searched by selectInvitee to map an id to its
     * referralLink.
     */
    var invitees = ArrayList<MyReferIdsResponse.DataItem>()
    var selectedContactId: String = ""

    // ------------------------------------------------------------------------
    // ON-CREATE/VIEW-CREATED//

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // LAYOUT //
        layout = FragmentSendInvitation(requireContext())

        // TOOLBAR //

        appBarUi = requireContext().createToolbar(
            R.string.invitation_title, navigationIconClickListener = {
                (requireActivity() as InviteActivity).finish()
            }
        )

        // container holding the app bar and the invitation form, attached to the container's context
        val v = container?.context?.let { ctx ->
            val linearLayout = LinearLayoutFactories.linearLayout(AnkoInternals.wrapContextIfNeeded(ctx, 0))
            linearLayout.addView(appBarUi.root, ViewGroup.LayoutParams(LayoutSizes.width(), LayoutSizes.height()))
            linearLayout.addView(layout, ViewGroup.LayoutParams(LayoutSizes.width(), LayoutSizes.height()))
            AnkoInternals.addView(ctx, linearLayout)
            linearLayout
        }
        return v ?: layout
    }

    override fun setupViews(view: View) {

        // DIALOG //

        dialogLayout = DialogFragmentInvitation(requireContext())

        AlertDialog.Builder(requireContext()).apply {
            setView(dialogLayout)
            dialog = create()
        }

        // ARGS //

        sendSmsChecked = requireActivity().intent?.getStringExtra("sendSmsChecked")?.toBooleanStrictOrNull() ?: true
        // sendSmsChecked, set just above, defaults to true when the extra is absent or is not
        // exactly "true" or "false"; it picks which string template the message uses.
        layout.edtInvitation.setText(getString(if (sendSmsChecked) R.string.invite_text else R.string.invite_text_no_sms, inviteCount))

        // PRESENTER //

        mPresenter.attachView(this)
        baseActivity()?.setPresenter(mPresenter)
        refresh()

        mPresenter.loadInviteeList()

        // VALUE CHANGE LISTENERS //

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Picking an id from the dropdown enables accept only for a non-empty id and rewrites the
        // message for it.
        layout.edtChooseId.setOnItemClickListener { parent, view, position, id ->
            selectedContactId = parent.getItemAtPosition(position).toString()
            layout.updateAcceptState(selectedContactId.isNotEmpty())
            selectInvitee(selectedContactId)
        }

        // In SMS mode accept opens the share chooser; otherwise it goes to the contact picker,
        // requesting READ_CONTACTS first if needed.
        layout.btnAccept.setOnClickListener {
            showSuccess()
            if (sendSmsChecked) {
                shareInvitation()
            } else {
                checkContactsPermission()
            }
        }
        dialogLayout.sendInvitationLayout.setOnClickListener {
            if (sendSmsChecked) {
                sendInvitationSms()
                dialog.dismiss()
            } else shareInvitation()
        }
        dialogLayout.inviteFriendsLayout.setOnClickListener {
            dialog.dismiss()
            checkContactsPermission()
        }
        if (sendSmsChecked) {
            setToolbarTitle(R.string.menu_send_invite_sms)
            layout.cbSendSms.hide()
        } else setToolbarTitle(R.string.menu_send_invite)
    }

    /**
     * Scans every invitee, so with repeated ids the last match wins, and with no match inviteCount
     * keeps its previous value. Example: ids a→L1 and b→L2; selecting b sets inviteCount to L2 and
     * formats the template with it.
     */
    fun selectInvitee(id: String) {
        selectedId = id
        if (invitees.isNotEmpty()) {
            invitees.forEach {
                if (selectedId == it.id) inviteCount = it.referralLink.toString()
            }
        }
        layout.edtInvitation.setText(getString(if (sendSmsChecked) R.string.invite_text else R.string.invite_text_no_sms, inviteCount))
    }

    /**
     * Passes the chosen id, checkbox state and current message text as extras, then finishes the
     * host activity so this screen closes once the picker starts.
     */
    fun openContactPicker() {
        val intent = Intent(activity, ContactActivity::class.java).apply {
            putExtra("ID", selectedContactId)
            putExtra("SMS_CHECKED", layout.cbSendSms.isChecked)
            putExtra("SMS_BODY", layout.edtInvitation.text.toString())
        }
        startActivity(intent)
        requireActivity().finish()
    }

    override fun onDetach() {
        super.onDetach()
        mPresenter.hideProgress()
    }

    // ------------------------------------------------------------------------
    // PERMISSIONS

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // Request code 200 must match the one passed in checkContactsPermission; only a grant of
        // the first requested permission opens the picker, and a denial does nothing.
        if (requestCode == 200 && grantResults.isNotEmpty() && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            openContactPicker()
            Logger.logDebug("contactActivity id: $selectedContactId")
        }

    }

    // ------------------------------------------------------------------------
    // BINDER//

    override fun showInvitees(ids: ArrayList<MyReferIdsResponse.DataItem>) {
        // Stored so selectInvitee can resolve referralLink by id; entries with a null id are kept
        // here but left out of the dropdown.
        this.invitees = ids
        val stringIds: MutableList<String> = mutableListOf()
        ids.forEach {
            it.id?.let { it1 -> stringIds.add(it1) }
        }
        ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, stringIds).also { adapter ->
            layout.edtChooseId.setAdapter(adapter)
            // Focusing or tapping the field shows every id without typing; losing focus hides the
            // list.
            layout.edtChooseId.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    layout.edtChooseId.showDropDown()
                } else layout.edtChooseId.dismissDropDown()
            }

            layout.edtChooseId.setOnClickListener {
                layout.edtChooseId.showDropDown()
            }
        }
        // Preselects the first id as both the selection and the hint; accept is enabled even when
        // that first id is null. An empty list leaves the form unchanged.
        if (ids.isNotEmpty()) {
            ids.first().id?.let {
                selectedContactId = it
                layout.edtChooseId.hint = it
                selectInvitee(it)
            }
            layout.updateAcceptState(true)
        }

    }

    // ------------------------------------------------------------------------
    // HELPERS//

    fun shareInvitation() {
        Intent(Intent.ACTION_SEND).also {
            layout.edtInvitation.text
            it.type = "text/plain"
            it.putExtra(Intent.EXTRA_TEXT, layout.edtInvitation.text.toString())
            startActivity(Intent.createChooser(it, "ارسال دعوتنامه"))
        }
    }

    fun sendInvitationSms() {
        // An sms: URI without a number, plus the sms_body extra, opens the messaging app with the
        // message text but no recipient.
        Intent(Intent.ACTION_VIEW).also {
            it.data = Uri.parse("sms:")
            it.putExtra("sms_body", layout.edtInvitation.text.toString())
            startActivity(it)
        }
    }

    fun setToolbarTitle(titleRes: Int) {
        appBarUi.setTitle(getString(titleRes))
    }

    /**
     * Opens the picker directly when READ_CONTACTS is held; otherwise the result arrives in
     * onRequestPermissionsResult under code 200.
     */
    fun checkContactsPermission() {
        when {
            hasPermission(Manifest.permission.READ_CONTACTS) -> {
                openContactPicker()
            }
            else -> requestPermissionsCompat(arrayOf(Manifest.permission.READ_CONTACTS), 200)
        }
    }

    companion object

}
