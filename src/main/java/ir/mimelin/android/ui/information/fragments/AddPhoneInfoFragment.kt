/*
 * Builds a screen in code for adding or editing a saved mobile number with an owner name and an
 * optional carrier choice, then sends either a save request or a delete request to the view model.
 * onCreateView creates every view and calls setupToolbar, which picks the button text and toolbar
 * from args.action and starts observeResult. setupViews then attaches listeners to those views, so
 * it relies on onCreateView having already assigned the lateinit fields. Text listeners on both
 * fields enable the save button only for an 11-character number that AppHelpers.isValidMobile
 * accepts, together with a name longer than one character. selectedOperator is shared by the
 * switch, the operator radio group, updateOperator and savePhoneInfo, and savePhoneInfo copies it
 * into the single paymentRequest the fragment holds.
 */
package ir.mimelin.android.ui.information.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Bundle
import android.provider.ContactsContract
import android.text.InputType
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.transactionresult.ActionBottomSheetView
import app.ui.transactionresult.actionBottomSheet
import com.google.android.material.button.MaterialButton
import app.invite.UserPhoneNumber
import app.debitcard.DebitCardRequest
import app.debitcard.DebitCardToggleView
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.information.viewModel.MyInformationViewModel
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.OperatorListRadioGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.deeplink.Operator
import app.navigation.information.AddPhoneInfoFragmentArgs
import ui.base.viewmodel.BaseNavigator
import app.payment.model.InformationListResponse
import app.payment.model.PaymentRequest
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.core.add
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.textColorResource
import app.ui.ScreenView
import app.ui.createToolbar
import app.util.AppHelpers
import app.util.disable
import app.util.enable
import app.util.FontProvider.getMediumFont
import app.util.getStringRes
import app.util.hide
import app.util.show
import ir.mimelin.android.ui.vitrin.bill.inquiry.phone.parseContactPick

/**
 * Hilt entry point that also serves as the view model's navigator once setupViews calls
 * attachNavigator.
 */
@AndroidEntryPoint
class AddPhoneInfoFragment : Hilt_AddPhoneInfoFragment(), BaseNavigator {

    /**
     * The view model is created as MyInformationViewModel. The fragment sends requests through
     * observeRequests and reacts to the observeEnabled and observeBusy flows.
     */
    private val viewModel: DebitCardToggleView by viewModels<MyInformationViewModel>()
    /**
     * action selects the mode ("edit" or "save"). id, phoneNumber and owner are nullable and are
     * read only for prefill, save and delete.
     */
    private val args: AddPhoneInfoFragmentArgs by navArgs()
    /**
     * A single request object created with the NUMBER item type and reused for every save. Each
     * save overwrites its number info, and also its id when args.id is present.
     */
    private val paymentRequest: PaymentRequest = PaymentRequest(InformationListResponse.ItemType.NUMBER.type)

    private lateinit var layout: ConstraintLayout
    private lateinit var mToolbar: ScreenView
    private lateinit var btnSave: MaterialButton
    private lateinit var etName: CustomEditText
    private lateinit var etPhone: CustomEditText
    private lateinit var clTransport: ConstraintLayout
    private lateinit var rgTransport: OperatorListRadioGroup
    private lateinit var sbTransport: SwitchCompat
    private lateinit var tvTransport: TextView
    /**
     * Carrier picked by the user or detected from the number. It stays null until the switch or
     * the radio group sets it, and savePhoneInfo falls back to detection from the number while it
     * is null.
     */
    private var selectedOperator: Operator? = null

    /**
     * Registered in a property initializer because activity result launchers must be registered
     * before the fragment is started. A pick that is not RESULT_OK, or that returns no data,
     * leaves both fields untouched.
     */
    private val contactPicker: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { r: ActivityResult ->
            if (r.resultCode == Activity.RESULT_OK) r.data?.let {
                val userPhone = requireContext().parseContactPick(it)
                etPhone.setText(userPhone?.phoneNumber.toString())
                etName.setText(userPhone?.nickname.toString())
            }
        }

    /**
     * Created in setupViews. The edit toolbar's delete action reads this field only when the icon
     * is tapped, so it needs setupViews to have run before that tap.
     */
    private lateinit var confirmBottomSheet: ActionBottomSheetView

    /**
     * "edit" shows the complete-info button text and a toolbar with a delete icon that opens the
     * confirm sheet. "save" shows the save text and a toolbar with only the back action. Any other
     * value sets nothing. In both modes the back action pops the back stack, and observeResult is
     * always started here.
     */
    private fun setupToolbar() {
        when (args.action) {
            "edit" -> {
                setButtonText(R.string.complete_info_add_phone)
                mToolbar = requireContext().createToolbar(
                    titleRes = R.string.information,
                    navigationIconClickListener = { findNavController().popBackStack() },
                    actionIconRes = R.drawable.ic_delete,
                    actionIconClickListener = {
                        confirmBottomSheet.show()
                    }
                )
            }
            "save" -> {
                setButtonText(R.string.save)
                mToolbar = requireContext().createToolbar(
                    titleRes = R.string.information,
                    navigationIconClickListener = { findNavController().popBackStack() }
                )
            }
        }

        observeResult()
    }

    private fun setButtonText(@StringRes resId: Int) {
        btnSave.text = getString(resId)
    }

    /**
     * Reads etPhone, etName, sbTransport and the other views built in onCreateView, so it must run
     * after that method has assigned them.
     */
    override fun setupViews(view: View) {
        viewModel.attachNavigator(this)
        confirmBottomSheet = requireContext().actionBottomSheet()
        etPhone.setMListener(object : CustomEditText.PhoneInputListener {
            override fun onContactClick(view: View) {
                // With READ_CONTACTS already granted, the picker opens at once. Otherwise the
                // permission is requested, and onRequestPermissionsResult opens the picker if the
                // answer is a grant.
                if (hasPermission(Manifest.permission.READ_CONTACTS)) openContactPicker()
                else requestPermissionsCompat(arrayOf(Manifest.permission.READ_CONTACTS), REQUEST_CODE)
            }

            fun onRightIconClick(view: View) {}
            override fun onPhoneNumberSelected(userPhoneNumber: UserPhoneNumber?) {}
        })

        etPhone.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            // Example: a 10-character number that isValidMobile accepts enables the switch and
            // preselects the detected operator, but save stays disabled. At 11 characters with a
            // 2-character name, save becomes enabled. Nothing here disables the switch again; only
            // onTextCleared does that, and only while the switch is checked.
            override fun onTextChanged(text: String?) {
                text?.let {
                    val isValidMobile = AppHelpers.isValidMobile(it)
                    if (isValidMobile) {
                        sbTransport.enable()
                        val detectedOperator = Operator.fromPhoneNumber(it)
                        rgTransport.setSelectedOperator(detectedOperator)
                    }
                    if (it.length == 11 && etName.text.length > 1) {
                        if (isValidMobile) btnSave.enable()
                    } else {
                        if (isValidMobile) sbTransport.enable()
                        btnSave.disable()
                    }
                }
            }

            override fun onTextCleared() {
                // Returns the carrier section to its default label, with the chooser cleared and
                // hidden and the switch turned off and disabled. This happens only if the switch
                // was on.
                if (sbTransport.isChecked) {
                    sbTransport.isChecked = false
                    tvTransport.text = getString(R.string.transport_type_default)
                    rgTransport.clearCheck()
                    rgTransport.visibility = View.GONE
                    sbTransport.disable()
                }
            }
        })

        etName.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            // Repeats the phone field's check from the name side, so the button state is correct
            // whichever field is edited last.
            override fun onTextChanged(text: String?) {
                text?.let {
                    if (it.length > 1 && etPhone.text.length == 11) {
                        if (AppHelpers.isValidMobile(etPhone.text)) btnSave.enable()
                    } else btnSave.disable()
                }
            }

            override fun onTextCleared() {}
        })

        // Null arguments become empty fields. The prefill must come before the confirm sheet's
        // text is built below.
        if (args.action == "edit") {
            etPhone.setText(args.phoneNumber ?: "")
            etName.setText(args.owner ?: "")
        }

        btnSave.setOnClickListener {
            showSuccess()
            savePhoneInfo()
        }

        // The message is built once, when the views are set up, so it shows the number that was in
        // the field at that moment. In edit mode that is args.phoneNumber, filled in just above.
        confirmBottomSheet.setTexts(
            requireContext().getString(R.string.delete_phone_number_title),
            requireContext().getString(
                R.string.are_u_sure_to_delete_item,
                " شماره همراه ",
                etPhone.text
            ),
            getString(R.string.delete),
            getString(R.string.cancel_btn)
        )

        confirmBottomSheet.setClickListeners(
            onBtnAcceptListener = {
                args.id?.let {
                    // send is a suspending call, so it runs in a coroutine that also waits until
                    // the fragment is resumed.
                    lifecycleScope.launchWhenResumed {
                        viewModel.observeRequests().send(DebitCardRequest.InfoRequest(it))
                    }
                    confirmBottomSheet.dismiss()
                }
            },
            onBtnCancelListener = {
                confirmBottomSheet.dismiss()
            }
        )

        sbTransport.setOnCheckedChangeListener { _, checked ->
            if (etPhone.text.isEmpty()) {
                etPhone.setError(R.string.please_fill_phone_number)
                return@setOnCheckedChangeListener
            }

            // Turning the switch on shows the chooser and takes the operator that etPhone reports.
            // Turning it off hides the chooser, and updateOperator(null) falls back to detecting
            // the operator from the number.
            if (checked) {
                tvTransport.text = getString(R.string.transport_type_me)
                selectedOperator = etPhone.getOperator()
                rgTransport.show()
            } else {
                tvTransport.text = getString(R.string.transport_type_default)
                rgTransport.hide()
                updateOperator(null)
            }
        }

        rgTransport.mCheckedChangeListener = (object : OperatorListRadioGroup.OnOperatorSelectedListener {
            override fun onOperatorSelected(operator: Operator?) {
                updateOperator(operator)
            }
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // A different request code, an empty result array or a denial all lead to the warning
        // instead of the picker.
        if (requestCode == REQUEST_CODE && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) openContactPicker()
        else showResWarning(R.string.allow_to_access_contacts)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The whole layout is built with the Splitties DSL in right-to-left direction. Views are
        // created first and added last. The toolbar, phone, name and transport section are chained
        // downward from the top, while the save button is pinned to the bottom of the parent.
        return requireContext().constraintLayout {
            layout = this
            layoutDirection = View.LAYOUT_DIRECTION_RTL

            etPhone = CustomEditText(requireContext()).apply {
                setInputType(InputType.TYPE_CLASS_PHONE)
                setTitle(requireContext().getString(R.string.phone_number))
                setLeftIcon(R.drawable.ic_contact_2)
            }

            /* et name owner  */
            etName = CustomEditText(requireContext()).apply {
                setInputType(InputType.TYPE_CLASS_TEXT)
                setTitle(requireContext().getString(R.string.phone_number_owner))
                setImeOption(EditorInfo.IME_ACTION_DONE)
                // The keyboard's Done action clicks save only while the button is enabled, so it
                // goes through the same checks as the text listeners.
                setEditorActionListener { if (btnSave.isEnabled) btnSave.performClick() }
            }

            etPhone.setImeOption(EditorInfo.IME_ACTION_NEXT)
            // Next on the phone field moves focus to the name field.
            etPhone.setEditorActionListener { etName.focusInput() }

            /* btn save phone info */
            btnSave = MaterialComponentsStyles(requireContext()).button.unelevated {
                includeFontPadding = false
                setTextColor(color(R.color.white))
                typeface = ResourcesCompat.getFont(context, R.font.iran_sans_regular)
                textSize = 14f
                setText(R.string.save)
                insetBottom = 0
                insetTop = 0
                setRippleColorResource(R.color.rippleColor)
                cornerRadius = dip(8)
                setHeight(context.resources.getDimension(R.dimen.button_height).toInt())
                // The first matching state wins. Enabled buttons get primaryColor, and the negated
                // state_enabled entry gives disabled buttons disabledColor.
                backgroundTintList = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_enabled),
                        intArrayOf(-android.R.attr.state_enabled)
                    ),
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.primaryColor),
                        ContextCompat.getColor(context, R.color.disabledColor)
                    )
                )
                // Starts disabled, and only the text listeners enable it.
                disable()
            }

            sbTransport = view(::SwitchCompat, theme = R.style.SwitchTheme) {
                // Stays disabled until the phone listener sees a valid mobile number.
                disable()
            }

            tvTransport = textView {
                typeface = getMediumFont(requireActivity())
                textColorResource = R.color.textColor
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                text = getStringRes(R.string.transport_type_default)
                setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_info, 0)
                compoundDrawablePadding = dip(8)
            }

            rgTransport = OperatorListRadioGroup(requireContext()).apply {
                setChipGroupData()
                // Hidden until the switch is turned on.
                hide()
            }

            clTransport = requireContext().constraintLayout {
                add(tvTransport, lParams(wrapContent, wrapContent) {
                    startOfParent()
                    topToTopOf(sbTransport)
                    bottomToBottomOf(sbTransport)
                })
                add(sbTransport, lParams(wrapContent, wrapContent) {
                    endOfParent()
                    topOfParent()
                })
                add(rgTransport, lParams(matchParent, wrapContent) {
                    topToBottomOf(sbTransport, dip(16))
                })
            }

            // Must run after btnSave is assigned, because both branches set its text; it must also
            // run before mToolbar.root is added below, since that is where mToolbar is first
            // assigned. An action other than "edit" or "save" leaves mToolbar unassigned, and the
            // add below then throws.
            setupToolbar()

            add(mToolbar.root, lParams(matchParent, wrapContent) {
                topOfParent()
            })

            add(etPhone, lParams(matchConstraints, wrapContent) {
                topToBottomOf(mToolbar.root, dip(30))
                endOfParent(dip(16))
                startOfParent(dip(16))
            })

            add(etName, lParams(matchConstraints, wrapContent) {
                topToBottomOf(etPhone, dip(28))
                endOfParent(dip(16))
                startOfParent(dip(16))
            })

            add(clTransport, lParams(matchParent, wrapContent) {
                topToBottomOf(etName, dip(16))
                horizontalMargin = dip(16)
            })

            add(btnSave, lParams(matchConstraints, wrapContent) {
                bottomOfParent(dip(20))
                endOfParent(dip(16))
                startOfParent(dip(16))
            })
        }
    }

    /**
     * A non-null operator is stored as given. Null falls back to Operator.fromPhoneNumber on the
     * current text, which can itself return null. The phone field then shows that operator's logo
     * and title, and a null operator passes a null title to setBottomInfo.
     */
    private fun updateOperator(operator: Operator?) {
        if (operator != null) this.selectedOperator = operator
        else this.selectedOperator = Operator.fromPhoneNumber(etPhone.text)
        etPhone.setRightIcon(Operator.getLogoRes(this.selectedOperator))
        etPhone.setBottomInfo(
            selectedOperator?.title?.let { getString(it) },
            null,
            R.font.iran_sans_medium
        )
    }

    private fun observeResult() {
        // The collector starts only once the fragment is resumed. true from observeEnabled leads
        // to a pop, while false and null are ignored.
        lifecycleScope.launchWhenResumed {
            viewModel.observeEnabled().collectLatest { isSuccess ->
                isSuccess?.let {
                    if (it) {
                        // The pop runs in its own coroutine in lifecycleScope rather than as a
                        // child of the collectLatest block. A newer value therefore does not
                        // cancel the pending 1.5 s pop.
                        lifecycleScope.launchWhenResumed {
                            delay(1500)
                            withContext(Dispatchers.Main) {
                                findNavController().popBackStack()
                            }
                        }
                    }
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            // The values from observeBusy are treated as errors. true pops the screen, and false
            // or null do nothing.
            viewModel.observeBusy().collectLatest { isError ->
                isError?.let {
                    if (it) {
                        // An error also leaves the screen after 1.5 s. The pop waits until the
                        // fragment is resumed and is dropped once the fragment is destroyed.
                        lifecycleScope.launch {
                            delay(1500)
                            whenResumed { findNavController().popBackStack() }
                        }
                    }
                }
            }
        }
    }

    private fun openContactPicker() {
        // ACTION_PICK on the phone content URI returns a single phone row, which parseContactPick
        // reads when the picker result comes back.
        val pickContact = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
        contactPicker.launch(pickContact)
    }

    /**
     * Checks run in order: the number must be 11 characters, then the name must not be empty. Each
     * failure sets an error on that field and returns without sending anything.
     */
    private fun savePhoneInfo() {
        args.id?.let { paymentRequest.setId(it) }
        val selectedOperatorValue = if (etPhone.text.length == 11) {
            if (etName.text.length > 0) {
                // Example: when selectedOperator is null and the number has 11 characters,
                // provider is the value of the operator detected from the number, or null if none
                // is detected.
                if (selectedOperator != null) selectedOperator?.value
                else Operator.fromPhoneNumber(etPhone.text)?.value
            } else {
                etName.setError("نام را وارد کنید")
                return
            }
        } else {
            etPhone.setError("شماره تلفن صحیح نیست")
            return
        }
        paymentRequest.setNumber(PaymentRequest.NumberInfo(
            phone = etPhone.text,
            provider = selectedOperatorValue,
            title = etName.text
        ))
        // The suspending send waits until the fragment is resumed before the filled request goes
        // to the view model.
        lifecycleScope.launchWhenResumed {
            viewModel.observeRequests().send(DebitCardRequest.CardRequestHolder(paymentRequest))
        }
    }

    companion object {
        /**
         * Passed with the READ_CONTACTS request and checked in onRequestPermissionsResult, so the
         * fragment can recognise that answer.
         */
        private const val REQUEST_CODE = 1000
    }
}
