/*
 * Lets the user edit their name, last name, email, gender and birth date, and passes the result to
 * the presenter's saveProfile. onCreate inflates the layout, attaches this activity to the
 * presenter and builds the gender and birthday fields. setupViews ends by asking the presenter to
 * load the profile, and onUserPhoneUpdated fills the fields and keeps that profile for comparison.
 * Gender and birth date are held in genderValue and birthDateMillis, which a bottom sheet and a
 * Persian date picker update, while the text fields are read only at submit time.
 */
package ir.mimelin.android.ui.profile.tabs.others.edituser.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import ir.hamsaa.persiandatepicker.date.PersianDateImpl
import callbacks.Departure
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.EditFormBinding
import datepicker.PersianDatePicker
import views.createTextField
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.useful.SelectItemBottomSheet
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToolbar
import javax.inject.Inject
import app.view.tree.LayoutSizes
import app.invite.UserProfile
import app.profile.EditProfileMvpPresenter
import time.SolarDate
import app.util.enable
import app.util.getPrimaryColor
import app.util.isValidEmail

@AndroidEntryPoint
class EditUserInfoActivity : Hilt_EditUserInfoActivity(), Departure, CustomEditText.TextChangeListener {
    @Inject
    lateinit var mPresenter: EditProfileMvpPresenter<Departure>

    private lateinit var binding: EditFormBinding

    /**
     * Profile from the last onUserPhoneUpdated call, the baseline that onSubmitClick compares
     * against to detect an unchanged form.
     */
    private var user: UserProfile? = null
    private var originalName: String = ""
    /**
     * -1 until a parseable birthDate is loaded or a date is picked; it is sent to saveProfile as
     * is.
     */
    private var birthDateMillis: Long = -1L
    private var genderValue = ""

    companion object {
        /**
         * Rejects an empty name, returns silently when nothing differs from the loaded profile,
         * and rejects a non-empty invalid email; otherwise saves with empty last name and email
         * sent as null. Example: name "Ali" unchanged, last name field empty (null) and
         * user.lastName null, same email, gender and birth millis, so nothing is saved.
         */
        fun onSubmitClick(binding: EditFormBinding, activity: EditUserInfoActivity, view: View) {
            if (binding.thirdEditText.text.isEmpty()) {
                activity.showResError(R.string.insert_name)
                return
            }
            // nothing has changed, so there is nothing to save
            if (activity.originalName == binding.thirdEditText.text) {
                // Empty fields become null so they compare equal to a missing value on the
                // profile, as saveProfile will receive them.
                val enteredLastName = binding.secondEditText.text.ifEmpty { null }
                if (enteredLastName == activity.user?.lastName) {
                    val enteredEmail = binding.firstEditText.text.ifEmpty { null }
                    if (enteredEmail == activity.user?.userEmail) {
                        if (activity.genderValue == activity.user?.gender) {
                            if (activity.user?.birthDate?.toLongOrNull() == activity.birthDateMillis) return
                        }
                    }
                }
            }
            // Email is optional, so the format is checked only when something was typed.
            if (binding.firstEditText.text.isNotEmpty()) {
                if (!binding.firstEditText.text.isValidEmail()) {
                    activity.showResError(R.string.invalid_email_format)
                    return
                }
            }
            activity.mPresenter.saveProfile(
                name = binding.thirdEditText.text,
                lastName = binding.secondEditText.text.ifEmpty { null },
                email = binding.firstEditText.text.ifEmpty { null },
                gender = activity.genderValue,
                birth = activity.birthDateMillis
            )
        }
    }

    private fun setupViews() {
        val genderField = createTextField(this, getString(R.string.gender))
        // Each entry pairs the stored value with its display name; genderValue holds the value,
        // the label shows the name.
        val genderList = arrayListOf(
            ValueName(
                getString(R.string.male_en),
                getString(R.string.male_fa),
                genderValue == getString(R.string.male_en)
            ),
            ValueName(
                getString(R.string.female_en),
                getString(R.string.female_fa),
                genderValue == getString(R.string.female_fa)
            )
        )
        // Initial label comes from the presenter's cached profile, matched by value; with no match
        // the label is empty.
        genderField.setLabel(genderList.firstOrNull { it.value == mPresenter.getUserProfile()?.gender }?.name ?: "")
        binding.firstContainer.addView(
            genderField.root,
            ViewGroup.LayoutParams(
                LayoutSizes.size(),
                LayoutSizes.size()
            )
        )
        genderField.setOnTextChanged {
            SelectItemBottomSheet(
                context = this@EditUserInfoActivity,
                mTag = 32465,
                isSearchEnable = false
            ).setItems(genderList)
                .setTitle(getString(R.string.select_your_gender))
                .setSelectedItemId(genderValue)
                .setOnItemClickListener(object : SelectItemBottomSheet.OnItemClickListener {
                    // getOrNull keeps an out-of-range position from throwing and leaves
                    // genderValue "" instead.
                    override fun onItemClick(clickedItemPosition: Int, requestCode: Int) {
                        binding.submitButton.enable()
                        genderField.setLabel(genderList.getOrNull(clickedItemPosition)?.name ?: "")
                        genderValue = genderList.getOrNull(clickedItemPosition)?.value ?: ""
                    }
                }).show()
        }

        val birthField = createTextField(this, getString(R.string.birthday))
        val date = PersianDateImpl()
        // Without a parseable stored birthDate, the label shows whatever a fresh PersianDateImpl
        // holds.
        mPresenter.getUserProfile()?.birthDate?.toLongOrNull()?.let { date.setDate(it) }
        birthField.setLabel(date.persianLongDate)
        binding.secondContainer.addView(
            birthField.root,
            ViewGroup.LayoutParams(
                LayoutSizes.size(),
                LayoutSizes.size()
            )
        )
        birthField.setOnTextChanged {
            val date = PersianDateImpl()
            date.setDate(birthDateMillis)
            birthField.setLabel(date.persianLongDate)
            // Year range runs from the current solar year back 120 years, opening on the date now
            // held in birthDateMillis.
            PersianDatePicker.showDatePicker(
                this@EditUserInfoActivity,
                getString(R.string.birthday),
                SolarDate.today().year,
                SolarDate.today().year - 120,
                selectedYear = date.persianYear,
                selectedMonth = date.persianMonth,
                selectedDay = date.persianDay,
                isCancelable = true
            ) { calendar2 ->
                birthField.setLabel("${calendar2?.persianDay} ${calendar2?.persianMonthName} ${calendar2?.persianYear}")
                binding.submitButton.enable()
                // A null timestamp keeps the previous birthDateMillis, though the label and submit
                // button have already been updated.
                calendar2?.timestamp?.let { birthDateMillis = it }
            }
        }

        binding.toolbar.setIcon(R.drawable.ic_back)
        binding.toolbar.setTitle(getString(R.string.edit_user_information))
        binding.toolbar.setBackgroundColor(getPrimaryColor())
        binding.toolbar.setOnActionIconClickListener(object : CustomToolbar.OnActionIconClickListener {})
        binding.firstEditText.setMaxLength(50)
        binding.firstEditText.setText(mPresenter.getUserProfile()?.userEmail ?: "")
        binding.secondEditText.setText(mPresenter.getUserProfile()?.lastName ?: "")

        // onSubmitClick reads the binding at click time, so it sees the latest text and the
        // current genderValue and birthDateMillis.
        binding.submitButton.setOnClickListener { onSubmitClick(binding, this, it) }

        // Called last, after every field and listener exists, since onUserPhoneUpdated writes into
        // these views.
        mPresenter.loadUserProfile()
    }

    /**
     * Only non-empty text enables submit; clearing a field does not, and onSubmitClick still
     * rejects an empty name.
     */
    override fun onTextChanged(text: String?) {
        if (text?.isNotEmpty() == true) {
            findViewById<MaterialButton>(R.id.submitButton)?.enable()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditFormBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // The presenter must be attached before setupViews calls getUserProfile and
        // loadUserProfile.
        mPresenter.attachView(this)

        setupViews()
    }

    override fun onDestroy() {
        // Detaching before super.onDestroy leaves the presenter no reference to a destroyed
        // activity.
        mPresenter.detachView()
        super.onDestroy()
    }

    override fun onUserPhoneUpdated(user: UserProfile?, userPhone: String) {
        this.user = user
        originalName = user?.name ?: ""
        binding.thirdEditText.setText(originalName)
        binding.firstEditText.setText(user?.userEmail ?: "")
        binding.secondEditText.setText(user?.lastName ?: "")
        // A null gender or unparseable birthDate keeps the current genderValue or birthDateMillis.
        user?.gender?.let { genderValue = it }
        user?.birthDate?.toLongOrNull()?.let { birthDateMillis = it }
        // Listeners are attached only after the fields are filled, so the setText calls above
        // happen before the activity listens for edits.
        findViewById<CustomEditText>(R.id.thirdEditText)?.setMTextChangeListener(this)
        findViewById<CustomEditText>(R.id.secondEditText)?.setMTextChangeListener(this)
        findViewById<CustomEditText>(R.id.firstEditText)?.setMTextChangeListener(this)
    }

    override fun onUpdateComplete() {}
}
