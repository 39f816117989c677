/*
 * Collects a wimax, landline or mobile number with a nickname, checks it, resolves its operator
 * and passes it to the injected presenter. The presenter then reports back through
 * submitPhoneNumber, which returns the number as this activity's result. The "action_edit" and
 * "action_add_recently" intent actions prefill the fields from extras; "action_edit" also locks
 * the number field and flags the submit as an edit. Picking a contact runs in two steps: a
 * permission request with code 200, then a pick intent with code 105, whose result fills both
 * fields.
 */
package ir.mimelin.android.ui.profile.tabs.others.numbers.add.view

import app.inject.addnumber.PhoneNumberSubmitter
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import app.favorite.presenter.NumberEditContract
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToolbar
import kotlinx.android.synthetic.main.activity_add_number.*
import app.deeplink.Operator
import app.ui.transactionresult.ContactPicker
import app.invite.UserPhoneNumber
import app.util.AppHelpers
import app.util.Logger
import app.util.getPrimaryColor
import ir.mimelin.android.ui.vitrin.bill.inquiry.phone.parseContactPick
import javax.inject.Inject

@AndroidEntryPoint
class AddNumberActivity : Hilt_AddNumberActivity(), PhoneNumberSubmitter {

    @Inject
    lateinit var mPresenter: NumberEditContract<PhoneNumberSubmitter>

    private var phoneNumber: UserPhoneNumber? = null
    private var selectedNumber: String? = ""
    /**
     * -1 means the intent carried no "page" extra; any other value is returned with the result in
     * submitPhoneNumber.
     */
    private var requestedPage = -1
    /**
     * With READ_CONTACTS granted, this opens the phone picker under request code 105. Without it,
     * it requests the permission under code 200, and onRequestPermissionsResult starts the same
     * picker once the permission is granted.
     */
    private fun pickContact() {
        if (hasPermission(Manifest.permission.READ_CONTACTS)) {
            val intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            // An error is shown when no installed app can handle the pick intent.
            if (intent.resolveActivity(packageManager) != null) {
                startActivityForResult(intent, 105)
            } else {
                showResError(R.string.cant_open_contacts_app)
            }
        } else {
            requestPermissionsCompat(arrayOf(Manifest.permission.READ_CONTACTS), 200)
        }
    }

    private fun setupViews() {
        val aNumberType = intent?.getStringExtra("number_type")
        // A missing extra gives MOBILE, and fromType also maps any unrecognised string to MOBILE.
        val type = if (aNumberType != null) NumberType.fromType(aNumberType) else NumberType.MOBILE

        mToolbar.setIcon(R.drawable.ic_arrow_right_white)
        mToolbar.setTitle(
            getString(
                type.titleStringRes,
            ),
        )
        mToolbar.setBackgroundColor(getPrimaryColor())
        mToolbar.setOnActionIconClickListener(
            object : CustomToolbar.OnActionIconClickListener {

            },
        )

        etPhone.hint = getString(type.hint)
        if (type == NumberType.PHONE) {
            etPhone.setTitle(applicationContext.getString(R.string.land_phone_number))
        }

        btnSubmit.setOnClickListener {
            var number = etPhone.text
            // An empty number gets an error mark here and stops the submit for every number type.
            if (number == "") {
                etPhone.setError(R.string.error_no_phone)
                return@setOnClickListener
            }
            // Only PHONE and MOBILE get a format check; WIMAX accepts any non-empty text.
            when (type) {
                NumberType.PHONE -> {
                    if (AppHelpers.isValidLandline(etPhone.text).not()) {
                        etPhone.setError(R.string.invalid_phone_number)
                        return@setOnClickListener
                    }
                }
                NumberType.MOBILE -> {
                    if (AppHelpers.isValidMobile(etPhone.text).not()) {
                        etPhone.setError(R.string.invalid_phone_number)
                        return@setOnClickListener
                    }
                }
                else -> {}
            }
            val name = etName.text
            if (name == "") {
                etName.setError(R.string.insert_name)
            }
            val userPhoneNumber = UserPhoneNumber()
            userPhoneNumber.nickname = etName.text
            userPhoneNumber.clasz = type.type
            userPhoneNumber.phoneNumber = etPhone.text
            // A number with no recognised operator ends up with an empty provider, which leads to
            // the operator picker below.
            userPhoneNumber.provider = Operator.fromPhoneNumber(
                userPhoneNumber.phoneNumber,
            )?.value ?: ""

            // Without a known operator, ask the user to choose one before submitting
            if (userPhoneNumber.provider == "" || userPhoneNumber.provider == null) {
                // In this branch, submitting waits for the operator choice inside the callback
                // instead of happening right away.
                ContactPicker(this).setOnOperatorClickListener(
                    object : ContactPicker.Callback {
                        override fun onOperatorSelected(operator: Operator) {
                            userPhoneNumber.provider = operator.value
                            this@AddNumberActivity.mPresenter.submitNumber(userPhoneNumber, intent?.action == "action_edit")
                        }
                    },
                ).show()
            } else {
                this@AddNumberActivity.mPresenter.submitNumber(userPhoneNumber, intent?.action == "action_edit")
            }
            // This runs right after the click, so in the picker branch the logged provider is
            // still empty.
            Logger.logDebug("AddNumberActivity request=${Gson().toJson(userPhoneNumber)}")
        }

        if (intent?.action == "action_edit" || intent?.action == "action_add_recently") {
            // The stored number is read from "param_object" only when a "page" extra other than -1
            // is present; without one, the fields are not prefilled.
            requestedPage = this.intent.getIntExtra("page", -1)
            requestedPage
                ?.takeIf {
                    it != -1
                }?.let {
                    phoneNumber = this.intent?.extras?.getSerializable(
                        "param_object",
                    ) as? UserPhoneNumber
                }
            phoneNumber?.let {
                etPhone.setText(it.phoneNumber ?: "")
                etName.setText(it.nickname ?: "")
            }
        }

        if (intent?.action == "action_edit") {
            // In edit mode only the nickname can change, because the number field is locked.
            etPhone.disableInput()
            btnSubmit.setText(R.string.edit)
            mToolbar.setTitle(getString(R.string.edit_favorite_number))
        }

        btnAdd.setOnClickListener {
            this@AddNumberActivity.pickContact()
        }

        etPhone.setMTextChangeListener(
            object : CustomEditText.TextChangeListener {
                override fun onTextChanged(text: String?) {
                }

                override fun onTextCleared() {
                    Logger.logDebug("AddNumberActivity onRemovePhoneNumber")
                    selectedNumber = null
                }
            },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_number)
        mPresenter.attachView(this)
        setupViews()
    }

    override fun onDestroy() {
        mPresenter.hideProgress()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only code 200 with its first result granted opens the picker; a denial or empty result
        // does nothing.
        if (requestCode == 200 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            val intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            if (intent.resolveActivity(packageManager) != null) {
                startActivityForResult(intent, 105)
            } else {
                showResError(R.string.cant_open_contacts_app)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picked contact must pass isValidPhone; otherwise an error is shown and the current
        // fields stay as they were.
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            data?.let {
                val contact = parseContactPick(it)
                if (contact == null || !AppHelpers.isValidPhone(contact.phoneNumber)) {
                    showErrorMessage(getString(R.string.incorrect_selected_number))
                    return
                }
                etPhone.setText(contact.phoneNumber)
                etName.setText(contact.nickname)
            }
        }
    }

    /**
     * The number always comes back under "param_object"; "page" is added only when requestedPage
     * is not -1. For example, an intent with page 2 returns page 2 so the caller can place the
     * entry.
     */
    override fun submitPhoneNumber(userPhoneNumber: UserPhoneNumber) {
        showSuccess()
        val intent = Intent()
        if (requestedPage == -1) {
            intent.putExtra("param_object", userPhoneNumber)
        } else {
            intent.putExtra("param_object", userPhoneNumber)
            intent.putExtra("page", requestedPage)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        showSuccess()
        setResult(Activity.RESULT_CANCELED, null)
        finish()
    }

    companion object

    /**
     * Each constant supplies the value stored in UserPhoneNumber.clasz, the toolbar title and the
     * number field hint.
     */
    @Keep
    enum class NumberType(
        val type: String,
        @StringRes
        val titleStringRes: Int,
        var number: String = "",
        @StringRes val hint: Int,
    ) {
        WIMAX("wimax", R.string.title_wimax, hint = R.string.title_wimax),
        PHONE("phone", R.string.telephone, hint = R.string.telephone),
        MOBILE("mobile", R.string.title_cell_phone, hint = R.string.hint_enter_number),
        ;

        companion object {
            /**
             * Matching is exact and case-sensitive: "wimax" and "phone" map to their constants,
             * and every other string, including "mobile", maps to MOBILE.
             */
            fun fromType(type: String): NumberType {
                return if (type == "wimax") WIMAX else if (type == "phone") PHONE else MOBILE
            }
        }
    }
}
