/*
 * Collects a bank card's number, owner name, optional expiry date and optional IBAN, looks up the
 * issuing bank from the first six digits, and hands a filled DebitCard to the injected presenter
 * to save. onCreate attaches the presenter and then calls initViews, which reads the intent to
 * choose add mode or edit mode, builds the toolbar, ownership toggle and delete sheet, and
 * prefills the fields when editing. Every field's text change re-runs isFormValid, which refreshes
 * the bank label and enables or disables the submit button. Submit validates again and builds the
 * card; the presenter then answers through onCardSaved or onCardAdded, and both of these finish
 * the activity.
 */
package ir.mimelin.android.ui.vitrin.cards.cards.add.view

import addcard.BaseViewCallbacks
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.transactionresult.ActionBottomSheetView
import app.ui.transactionresult.actionBottomSheet
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import datepicker.PersianDatePicker
import debitcard.DebitCardView2
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToggleView
import javax.inject.Inject
import persiandate.PersianCalendar
import app.ui.ScreenView
import app.ui.createToolbar
import app.util.AppHelpers
import app.util.Logger
import app.util.disable
import app.util.enable
import app.util.getDrawableOrNull
import app.util.getStringRes
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

/**
 * Hilt injects mPresenter during super.onCreate, so the presenter can only be used after that
 * call.
 */
@AndroidEntryPoint
class AddCardActivity : Hilt_AddCardActivity(),
    BaseViewCallbacks,
    CustomEditText.TextChangeListener {

    /**
     * Card being edited, taken from the intent only in edit mode; the delete sheet passes it to
     * the presenter and it may be null.
     */
    private var debitCard: DebitCard? = null
    /**
     * True when the card belongs to the user. It controls whether the expiry fields are shown,
     * whether submit requires an expiry date, and whether a fetched owner name is accepted.
     */
    private var ownsTheCard = false
    /**
     * Tells isFormValid whether a bank is currently shown, so the display is reset only once when
     * the number drops below six characters.
     */
    private var bankFound = false
    private lateinit var customToggle: CustomToggleView
    private lateinit var mToolbar: ScreenView

    private lateinit var confirmBottomSheet: ActionBottomSheetView

    /**
     * Keeps the last picked expiry date, so reopening the picker starts from that date.
     */
    private var calendar: PersianCalendar = PersianCalendar()
    /**
     * An empty string means no bank matched the card's first six digits; submit rejects the form
     * in that case.
     */
    private var bankName = ""
    override fun onDataCleared() {}
    /**
     * -1 means add mode; any other value is the "page" index from an edit intent, which is sent
     * back to the caller in the result.
     */
    private var editPage: Int = -1

    /**
     * The picker allows years from the current Persian year up to twenty years ahead. The chosen
     * date is written as two-digit text: year 1405 gives 1405 mod 100 = 5, written "05", and month
     * 3 is written "03". A null result leaves both fields unchanged.
     */
    private fun showExpireDatePicker(view: View) {
        PersianDatePicker.showDatePicker(
            context = this,
            title = getString(R.string.toll_expDate),
            maxYear = PersianCalendar().year + 20,
            minYear = PersianCalendar().year,
            selectedYear = calendar.year,
            selectedMonth = calendar.month,
            selectedDay = calendar.day,
        ) {
            it?.let {
                calendar.setSelectedDate(it.timestamp)
                findViewById<CustomEditText>(R.id.etExpireYear)!!.setText(
                    String.format(
                        "%02d",
                        it.persianYear.mod(100),
                    ),
                )
                findViewById<CustomEditText>(R.id.etExpireMonth)!!.setText(
                    String.format(
                        "%02d",
                        it.persianMonth,
                    ),
                )
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure. A card number shorter than 16 characters,
     * such as a 15-digit one, is rejected. The expiry date is checked only when ownsTheCard is
     * true, and each part must be exactly two characters.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onSubmitClick(view: View) {
        showSuccess()
        // check form validation
        if (findViewById<CustomEditText>(R.id.etCard)!!.getText() == "") {
            findViewById<CustomEditText>(R.id.etCard)!!.setError(R.string.error_message_empty_card_number)
            return
        } else if (findViewById<CustomEditText>(R.id.etCard)!!.getText().length < 16) {
            findViewById<CustomEditText>(R.id.etCard)!!.setError(R.string.error_invalid_4wallet_card)
            return
        } else if (findViewById<CustomEditText>(R.id.etOwnerName)!!.getText() == "") {
            findViewById<CustomEditText>(R.id.etCard)!!.setError(R.string.emptyOwnerNameValidation)
            return
        } else if (bankName == "") {
            findViewById<CustomEditText>(R.id.etCard)!!.setError(R.string.message_28)
            return
        }

        // all is good:
        var card = DebitCard()
        card.bankName = bankName
        card.cardNumber = findViewById<CustomEditText>(R.id.etCard)!!.getText()
        card.ownerName = findViewById<CustomEditText>(R.id.etOwnerName)!!.getText()
        card.isOwnsTheCard = ownsTheCard
        if (ownsTheCard) {
            if (findViewById<CustomEditText>(R.id.etExpireMonth)!!.getText().length != 2 || findViewById<CustomEditText>(R.id.etExpireYear)!!.getText().length != 2) {
                findViewById<CustomEditText>(R.id.etCard)!!.setError(R.string.errorNotValidExpiryDate)
                return
            }
            card.expYear = findViewById<CustomEditText>(R.id.etExpireYear)!!.getText()
            card.expMonth = findViewById<CustomEditText>(R.id.etExpireMonth)!!.getText()
        }
        // The IBAN is optional. "IR" is added in front only for the validity check; the field text
        // is stored without that prefix.
        if (findViewById<CustomEditText>(R.id.edtSheba)!!.getText().isNotEmpty()) {
            if (!AppHelpers.isValidSheba(
                    "IR" +
                        findViewById<CustomEditText>(R.id.edtSheba)!!.getText(),
                )
            ) {
                findViewById<CustomEditText>(R.id.etCard)!!.setError(R.string.iban_invalid)
                return
            }
            card.iban = findViewById<CustomEditText>(R.id.edtSheba)!!.getText()
        }

        showSuccess()
        Logger.logVerbose("card =====> $editPage")
        // The second argument is true in edit mode, so the presenter can tell an update from a new
        // card.
        mPresenter.showDebitCardForm(card, editPage != -1)
    }

    override fun onCardAdded(card: DebitCard) {
        finish()
    }

    /**
     * The result always carries the saved card under "param_object". In edit mode it also carries
     * "page", so the caller knows which list position the card belongs to.
     */
    override fun onCardSaved(debitCard: DebitCard) {
        showSuccess()
        val intent = Intent()
        if (editPage == -1) {
            intent.putExtra("param_object", debitCard)
        } else {
            intent.putExtra("param_object", debitCard)
            intent.putExtra("page", editPage)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Besides returning a value, this updates the bank name and logo. With six or more characters
     * it runs the bank lookup; with fewer it clears the display, but only if a bank was found
     * before. It returns false when the owner name is empty, when ownsTheCard is set and both
     * expiry fields are empty, or when a non-empty IBAN fails the check after "IR" is added.
     */
    fun isFormValid(): Boolean {
        val cardNumber = findViewById<CustomEditText>(R.id.etCard)!!.getText()

        if (cardNumber.length >= 6) {
            updateBankInfo(cardNumber)
        } else if (cardNumber.length < 6 && bankFound) {
            bankFound = false
            findViewById<TextView>(R.id.tvBankName)!!.setText("")
            bankName = ""
            findViewById<TextView>(R.id.tvBankName)!!.background =
                getDrawableOrNull(R.drawable.ic_empty_input_2)
            findViewById<ImageView>(R.id.ivLogo)!!.setImageDrawable(
                getDrawableOrNull(R.drawable.ic_empty_input_2),
            )
        }
        if (findViewById<CustomEditText>(R.id.etOwnerName)!!.getText().isEmpty()) {
            return false
        } else if (findViewById<CustomEditText>(R.id.etCard)!!.getText().isEmpty() && findViewById<CustomEditText>(R.id.etCard)!!.getText().length != 16) {
            return false
        } else if (ownsTheCard && findViewById<CustomEditText>(R.id.etExpireYear)!!.getText().isEmpty() && findViewById<CustomEditText>(R.id.etExpireMonth)!!.getText().isEmpty()
        ) {
            return false
        } else if (findViewById<CustomEditText>(R.id.edtSheba)!!.getText().isNotEmpty() && !AppHelpers.isValidSheba(
                "IR" +
                    findViewById<CustomEditText>(R.id.edtSheba)!!.getText(),
            )
        ) {
            return false
        }
        return true
    }

    /**
     * The text must be at least six characters, because substring(0, 6) throws otherwise. The
     * break leaves only the inner loop over bins, so the outer loop keeps scanning, and a later
     * bank with the same bin would overwrite the display. With no match, the name, bankName and
     * logo go back to the empty placeholder.
     */
    fun updateBankInfo(it: String) {
        bankFound = false
        for (debitCards in DebitCard.getAllCards()) {
            for (card in debitCards.bins!!) {
                if (card == it.substring(0, 6)) {
                    findViewById<TextView>(R.id.tvBankName)!!.setText(debitCards.getPersianName())
                    findViewById<TextView>(R.id.tvBankName)!!.background = null
                    bankName = debitCards.bankName
                    findViewById<ImageView>(R.id.ivLogo)!!.setImageDrawable(getDrawableOrNull(debitCards.logo))
                    bankFound = true
                    break
                }
            }
        }
        if (!bankFound) {
            findViewById<TextView>(R.id.tvBankName)!!.setText("")
            bankName = ""
            findViewById<TextView>(R.id.tvBankName)!!.background =
                getDrawableOrNull(R.drawable.ic_empty_input_2)
            findViewById<ImageView>(R.id.ivLogo)!!.setImageDrawable(
                getDrawableOrNull(R.drawable.ic_empty_input_2),
            )
        }
    }

    /**
     * The fetched name is shown only when the card is marked as the user's own and the name is
     * non-empty. It is also kept in ownerName, so switching the toggle back restores it.
     */
    override fun onOwnerNameFetched(name: String?) {
        if (ownsTheCard && !name.isNullOrEmpty()) {
            findViewById<CustomEditText>(R.id.etOwnerName)?.setText(name)
            ownerName = name
        }
    }

    /**
     * Last owner name from the presenter. The toggle listener writes it back into the field when
     * ownership is switched on.
     */
    private var ownerName = ""

    @Inject
    lateinit var mPresenter: DebitCardView2<BaseViewCallbacks>

    /**
     * This listener is registered on all five input fields, so the submit button's state follows
     * every edit.
     */
    override fun onTextChanged(text: String?) {
        if (isFormValid()) {
            enable(findViewById<MaterialButton>(R.id.btnSubmit)!!)
        } else {
            disable(findViewById<MaterialButton>(R.id.btnSubmit)!!)
        }
    }

    fun initViews() {
        // A missing extra, or a null intent, counts as not owning the card.
        ownsTheCard = intent?.getBooleanExtra("owns_the_card", false) ?: false
        if ("action_edit" == intent?.action) {
            editPage = intent.getIntExtra("page", -1)
        }
        confirmBottomSheet = actionBottomSheet(
            this,
        )
        // Accept deletes debitCard through the presenter and closes the sheet; the trailing lambda
        // only closes it.
        confirmBottomSheet.setClickListeners(
            onBtnAcceptListener = {
                mPresenter.deleteDebitCard(debitCard)
                confirmBottomSheet.dismiss()
            },
        ) {
            confirmBottomSheet.dismiss()
        }
        findViewById<CustomEditText>(R.id.etExpireYear)!!.setHint(getString(R.string.year))
        mToolbar = createToolbar(titleRes = R.string.label_add_card)
        findViewById<FrameLayout>(R.id.flToolbar)!!.addView(
            mToolbar.root,
            ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT),
        )
        findViewById<FrameLayout>(R.id.frameExpireDate)!!.setOnClickListener { showExpireDatePicker(it) }
        // The keyboard's Next action on the owner name moves focus to the card number.
        findViewById<CustomEditText>(R.id.etOwnerName)!!.apply {
            setImeOption(EditorInfo.IME_ACTION_NEXT)
            setEditorActionListener {
                findViewById<CustomEditText>(R.id.etCard)!!.requestInputFocus()
            }
        }
        // The focus chain depends on ownership: card, then expiry month, then IBAN when the expiry
        // fields are shown, and card straight to IBAN when they are hidden.
        if (ownsTheCard) {
            findViewById<CustomEditText>(R.id.etCard)!!.apply {
                setImeOption(EditorInfo.IME_ACTION_NEXT)
                setEditorActionListener {
                    showSuccess()
                    findViewById<CustomEditText>(R.id.etExpireMonth)!!.requestInputFocus()
                }
            }
            findViewById<CustomEditText>(R.id.etExpireMonth)!!.apply {
                setImeOption(EditorInfo.IME_ACTION_NEXT)
                setEditorActionListener {
                    findViewById<CustomEditText>(R.id.edtSheba)!!.requestInputFocus()
                }
            }
        } else {
            findViewById<CustomEditText>(R.id.etCard)!!.apply {
                setImeOption(EditorInfo.IME_ACTION_NEXT)
                setEditorActionListener {
                    findViewById<CustomEditText>(R.id.edtSheba)!!.requestInputFocus()
                }
            }
        }
        findViewById<CustomEditText>(R.id.edtSheba)!!
            .setLeftIconColorTint(ir.mimelin.android.R.color.colorText2)
        customToggle =
            CustomToggleView(
                context = this,
                activeColor = R.color.colorPrimary,
                inactiveColor = R.color.colorText2,
                rightSelected = ownsTheCard,
            )
        customToggle.setRightTitle(customToggle.getStringRes(R.string.label_card_other_owner))
        customToggle.setLeftTitle(customToggle.getStringRes(R.string.label_card_mine))
        customToggle.clearIcons()
        // The click passes a Boolean that becomes ownsTheCard. True shows the expiry fields and
        // restores ownerName; false hides them and empties the owner name field.
        customToggle.setOnItemClickListener { it ->
            ownsTheCard = it
            if (it) {
                findViewById<CustomEditText>(R.id.etOwnerName)!!.getText() == ""
                findViewById<CustomEditText>(R.id.etOwnerName)!!.setText(ownerName)
                findViewById<LinearLayout>(R.id.layoutExpire)!!.visibility = View.VISIBLE
            } else if (!it) {
                findViewById<CustomEditText>(R.id.etOwnerName)!!.getText() == ownerName
                findViewById<CustomEditText>(R.id.etOwnerName)!!.setText("")
                findViewById<LinearLayout>(R.id.layoutExpire)!!.visibility = View.GONE
            }
        }
        findViewById<FrameLayout>(R.id.cardType)!!.addView(customToggle)
        // Hides the expiry fields at start, matching the toggle's initial state.
        if (!ownsTheCard) {
            findViewById<LinearLayout>(R.id.layoutExpire)!!.visibility = View.GONE
        }
        findViewById<MaterialButton>(R.id.btnSubmit)!!.setOnClickListener { onSubmitClick(it) }
        // In edit mode the form is filled from the serialized card. The expiry date is filled only
        // when both year and month are non-empty, and the IBAN only when it is non-empty. The
        // submit label and toolbar title change, and the toolbar gets a trash icon that opens the
        // delete sheet with the current owner name in its description.
        if ("action_edit" == intent?.action) {
            val obj = intent?.extras?.getSerializable("param_object")
            debitCard = obj as DebitCard?
            if (debitCard != null) {
                findViewById<CustomEditText>(R.id.etCard)!!.setText(debitCard?.cardNumber ?: "")
                updateBankInfo(debitCard?.cardNumber ?: "")
                findViewById<CustomEditText>(R.id.etOwnerName)!!.setText(debitCard?.ownerName ?: "")

                if (debitCard?.expYear != null && debitCard?.expYear != "") {
                    if (debitCard?.expMonth != null && debitCard?.expMonth != "") {
                        findViewById<CustomEditText>(R.id.etExpireMonth)!!.setText(
                            debitCard?.expMonth ?: "",
                        )
                        findViewById<CustomEditText>(R.id.etExpireYear)!!.setText(
                            debitCard?.expYear ?: "",
                        )
                    }
                }
                if (debitCard?.iban != null && debitCard?.iban != "") {
                    findViewById<CustomEditText>(R.id.edtSheba)!!.setText(debitCard?.iban ?: "")
                }
            }
            findViewById<MaterialButton>(R.id.btnSubmit)!!.setText(R.string.label_edit)
            mToolbar.setTitle(getString(R.string.edit_card))
            mToolbar.setIconButton(R.drawable.ic_trash_card) {
                confirmBottomSheet.setTexts(
                    title = getString(R.string.delete_bank_card_title),
                    description = getString(
                        R.string.message_remove_form,
                        "کارت",
                        findViewById<CustomEditText>(R.id.etOwnerName)!!.getText(),
                    ),
                    titleBtnAccept = getString(R.string.delete),
                    titleBtnCancel = getString(R.string.cancle),
                )
                confirmBottomSheet.show()
            }
        }
        // Text listeners are registered after this, so the setText calls above run before any
        // listener is attached.
        mPresenter.resetForm()

        findViewById<CustomEditText>(R.id.etCard)!!.setMTextChangeListener(this)
        findViewById<CustomEditText>(R.id.etOwnerName)!!.setMTextChangeListener(this)
        findViewById<CustomEditText>(R.id.etExpireMonth)!!.setMTextChangeListener(this)
        findViewById<CustomEditText>(R.id.etExpireYear)!!.setMTextChangeListener(this)
        findViewById<CustomEditText>(R.id.edtSheba)!!.setMTextChangeListener(this)
    }

    /**
     * Returns RESULT_CANCELED with no data to the caller.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        showSuccess()
        setResult(RESULT_CANCELED, null)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_card)
        // The presenter must be attached before initViews, which calls resetForm on it.
        mPresenter.attachView(this)
        initViews()
    }

    /**
     * Detaches before the activity is torn down, so presenter callbacks stop reaching a destroyed
     * view.
     */
    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }

    companion object
}
