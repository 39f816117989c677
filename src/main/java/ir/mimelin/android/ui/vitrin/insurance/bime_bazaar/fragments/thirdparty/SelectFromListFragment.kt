/*
 * Shows a form step where the user picks either one entry from a list or a Persian calendar date,
 * and then confirms the choice. Subclasses supply the items, the text and icon resources, and the
 * callbacks. onViewCreated applies those resources to the binding and opens the picker straight
 * away, and tapping the container opens it again. isDatePicker decides which picker
 * showSelectDialog opens. A pick writes readable text into inputField, enables the submit button
 * and passes the value to onItemSelected or onDateSelected, while the submit button only runs
 * onConfirmAction.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import ir.hamsaa.persiandatepicker.api.PersianPickerDate
import app.databinding.TextInputFormBinding
import datepicker.PersianDatePicker
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.SelectItemBottomSheet
import app.uimodel.TitledLogoItem

abstract class SelectFromListFragment<T : TitledLogoItem> : ThirdPartyBaseFragment() {

    /**
     * Year bounds limit what the date picker offers, and currentYear, currentMonth and currentDay
     * preselect the date it opens on.
     */
    @Keep
    data class DateInfo(
        val currentYear: Int,
        val minYear: Int,
        val maxYear: Int,
        val currentMonth: Int,
        val currentDay: Int
    )

    /**
     * This is assigned in onCreateView, so onViewCreated, showSelectDialog and the click handlers
     * may only run after the view has been created.
     */
    lateinit var binding: TextInputFormBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TextInputFormBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    abstract val items: ArrayList<T>
    abstract val titleRes: Int
    /**
     * A null optional resource leaves the layout's own hint, text or icon as it is, because
     * onViewCreated applies only non-null ones.
     */
    open val firstHintRes: Int? = null
    open val secondaryHintRes: Int? = null

    open val dialogTitleRes: Int? = null
    open val iconRes: Int? = null
    open val buttonTextRes: Int? = null
    open val emptyMessageRes: Int? = null

    /**
     * When true, showSelectDialog ignores items and opens the date picker instead, and then
     * dateInfo must be non-null or no picker appears.
     */
    open val isDatePicker: Boolean = false

    open val dateInfo: DateInfo? = null

    open val onItemSelected: ((T) -> Unit)? = null
    open val onDateSelected: ((Int, Int, Int) -> Unit)? = null
    /**
     * This is abstract but nullable, so a subclass that returns null makes the submit button do
     * nothing.
     */
    abstract val onConfirmAction: (() -> Unit)?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            captionText.setText(getString(titleRes))
            // The first hint goes on the field itself and the secondary hint on its surrounding
            // layout.
            firstHintRes?.let { inputField.setHint(getString(it)) }
            secondaryHintRes?.let { inputLayout.setHint(getString(it)) }
            buttonTextRes?.let { submitButton.setText(it) }
            iconRes?.let {
                inputField.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(requireContext(), it)?.apply {
                        setBounds(0, 0, 0, 0)
                    },
                    null,
                    null,
                    null
                )
            }
            container.setOnClickListener(::onSelectClick)
            submitButton.setOnClickListener(::onConfirmClick)
        }
        // The picker opens as soon as the view is ready, so the user starts directly at the
        // choice.
        showSelectDialog()
    }

    fun showSelectDialog() {
        with(binding) {
            val field = inputField
            if (isDatePicker) {
                // Without dateInfo the date branch leaves the with block silently, and no picker
                // is shown.
                val dateInfo = dateInfo ?: return@with
                PersianDatePicker.showDatePicker(
                    requireContext(),
                    requireContext().getString(secondaryHintRes ?: titleRes),
                    minYear = dateInfo.minYear,
                    maxYear = dateInfo.maxYear,
                    selectedYear = dateInfo.currentYear,
                    selectedMonth = dateInfo.currentMonth,
                    selectedDay = dateInfo.currentDay,
                ) { date: PersianPickerDate ->
                    date?.let {
                        submitButton.isEnabled = true
                        // The field shows day, month and year in that order, separated by hyphens,
                        // while onDateSelected receives them as year, month and day.
                        field.setText("${it.persianDay}-${it.persianMonth}-${it.persianYear}")
                        onDateSelected?.invoke(it.persianYear, it.persianMonth, it.persianDay)
                    }
                }
            } else {
                // A null dialog title falls back to the empty-choice message, then R.string.select.
                SelectItemBottomSheet(requireActivity(), -1)
                    .setTitle(getString(dialogTitleRes ?: emptyMessageRes ?: R.string.select))
                    .setGridMode(false)
                    .setOnItemClickListener(object : SelectItemBottomSheet.OnItemClickListener {
                        override fun onItemClick(position: Int, tag: Int) {
                            // Submit is enabled here, once a value has actually been chosen.
                            submitButton.isEnabled = true
                            // items is read again here, so position must index the same
                            // list that was passed to setItems.
                            val selectedItem = items[position]
                            field.setText(selectedItem.title)
                            onItemSelected?.invoke(selectedItem)
                        }
                    })
                    .setItems(items)
                    .show()
            }
        }
    }

    /**
     * The unused View parameter lets this be passed as a method reference to setOnClickListener.
     */
    fun onSelectClick(view: View) {
        showSelectDialog()
    }

    fun onConfirmClick(view: View) {
        onConfirmAction?.invoke()
    }
}
