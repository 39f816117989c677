/*
 * Form for adding or editing a Sheba record made of first name, last name and IBAN number. While
 * the number is typed, a 24-character value is looked up for a bank name, and the label shows the
 * Persian name of a stored card from that bank. Submitting validates the fields in order and hands
 * a new Sheba to mPresenter, flagged as an edit when the activity was opened with action_edit and
 * a page. The presenter's call to finishWithResult returns the record to the caller, together with
 * the page when editing.
 */
package ir.mimelin.android.ui.vitrin.cards.myCards.add.view

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import dagger.hilt.android.AndroidEntryPoint
import app.invite.Sheba
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToolbar
import javax.inject.Inject
import sheba.ShebaPresenter
import shebaview.ShebaView
import kotlinx.android.synthetic.main.activity_add_sheba.*
import app.deeplink.CardNumberSpacingWatcher
import app.util.AppHelpers
import app.util.getPrimaryColor

@AndroidEntryPoint
class AddShebaActivity : Hilt_AddShebaActivity(), ShebaView {


    @Inject
    lateinit var mPresenter: ShebaPresenter<ShebaView>

    /**
     * Filled only in edit mode, from the param_object extra.
     */
    private var editingSheba: Sheba? = null
    /**
     * An empty value means no bank was recognised, and submitting is refused until one is.
     */
    private var bankName: String? = ""
    /**
     * -1 means adding; otherwise it holds the list position passed in as page, which
     * finishWithResult sends back unchanged.
     */
    private var editPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_sheba)
        mPresenter.onAttach(this as ShebaView)
        initViews()
    }

    private fun onSubmitClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // Checks run in order and only the first failure is reported. The number is validated in
        // the same ir_value-formatted form that is saved, and the second argument to saveSheba is
        // true only when editing.
        when {
            findViewById<CustomEditText>(R.id.etFirstName)!!.text == "" -> showResError(R.string.first_name_required)
            findViewById<CustomEditText>(R.id.etLastName)!!.text == "" -> showResError(R.string.family_name_requierd)
            !AppHelpers.isValidSheba(getString(R.string.ir_value, findViewById<CustomEditText>(R.id.etNumber)!!.text)) ->
                showResError(R.string.invalid_sheba)
            bankName == "" -> showResError(R.string.bank_name_required)
            else -> mPresenter.saveSheba(
                Sheba(
                    iban = getString(R.string.ir_value, findViewById<CustomEditText>(R.id.etNumber)!!.text),
                    firstName = findViewById<CustomEditText>(R.id.etFirstName)!!.text,
                    lastName = findViewById<CustomEditText>(R.id.etLastName)!!.text,
                    bankName = bankName ?: ""
                ), editPosition != -1
            )
        }
    }

    private fun onHelpClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        openUrl("https://www.company.example/sheba", true)
    }

    private fun initViews() {
        mToolbar.setIcon(R.drawable.ic_arrow_back)
        mToolbar.setTitle(getString(R.string.add_sheba))
        mToolbar.setBackgroundColor(getPrimaryColor(this))
        mToolbar.setOnActionIconClickListener(object : CustomToolbar.OnActionIconClickListener {})
        etNumber.setAmountUnit("IR")
        etNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Any other length clears both the bank name and its label.
                if (editable != null && editable.length == 24) {
                    bankName = Sheba.findBankName(etNumber.text.toString())
                    if (bankName != null) {
                        // The return leaves afterTextChanged at the first card whose bank matches.
                        // If no card matches, bankName stays set but the label keeps its old text.
                        DebitCard.getAllCards().forEach { card ->
                            if (bankName == card.bankName) {
                                tvBankName.setText(card.getPersianName())
                                return
                            }
                        }
                    } else {
                        // No bank is known for this number, so submitting is blocked.
                        bankName = ""
                        tvBankName.setText("")
                    }
                } else {
                    bankName = ""
                    tvBankName.setText("")
                }
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        etNumber.addTextChangedListener(CardNumberSpacingWatcher(this, 8f))
        btnSubmit.setOnClickListener { view -> onSubmitClicked(view) }
        if ("action_edit" == intent?.action) {
            editPosition = intent.getIntExtra("page", -1)
            if (editPosition != -1) {
                // The record is only read when a position came with the intent.
                editingSheba = intent?.extras?.getSerializable("param_object") as Sheba?
            }
            if (editingSheba != null) {
                findViewById<CustomEditText>(R.id.etFirstName)!!.setText(editingSheba?.firstName ?: "")
                findViewById<CustomEditText>(R.id.etLastName)!!.setText(editingSheba?.lastName ?: "")
                findViewById<CustomEditText>(R.id.etNumber)!!.setText(editingSheba?.getIbanDigits() ?: "")
                // The number cannot be changed while editing.
                findViewById<CustomEditText>(R.id.etNumber)!!.isEnabled = false
            }
            btnSubmit.setText(R.string.edit)
            mToolbar.setTitle(getString(R.string.edit_sheba))
        }
        btnHelp.setOnClickListener { view -> onHelpClicked(view) }
    }

    override fun finishWithResult(userIban: Sheba) {
        showSuccess()
        val data = Intent()
        // Both cases return the record, but page is added only for an edit, so the caller can tell
        // the two apart.
        if (editPosition == -1) {
            data.putExtra("param_object", userIban)
        } else {
            data.putExtra("param_object", userIban)
            data.putExtra("page", editPosition)
        }
        setResult(RESULT_OK, data)
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        showSuccess()
        setResult(0, null)
        finish()
    }

    override fun onDestroy() {
        // Pairs with the onAttach call in onCreate.
        mPresenter.onDetach()
        super.onDestroy()
    }

    companion object
}
