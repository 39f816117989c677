package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import calendar.PersianCalendar
import app.databinding.TextInputFormBinding
import datepicker.PersianDatePicker
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.SelectItemBottomSheet
import app.uimodel.TitledLogoItem

/**
 * Base for a one-field form whose value is picked from a list or a Persian date picker; the picker
 * opens as soon as the view is created.
 */
abstract class SelectFromListFragment<T : TitledLogoItem> : ThirdPartyBaseFragment() {

    @Keep
    data class DateInfo(
        val maxYear: Int,
        val minYear: Int,
        val initYear: Int,
        val initMonth: Int,
        val initDay: Int
    )

    lateinit var binding: TextInputFormBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with the fragment's own layoutInflater; the inflater parameter is left unused.
        binding = TextInputFormBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    abstract fun getItems(): ArrayList<T>
    abstract fun getTitleRes(): Int
    abstract fun getFirstHintRes(): Int
    abstract fun getSecondaryHintRes(): Int

    abstract fun getDialogTitleRes(): Int?
    abstract fun getIconRes(): Int?

    abstract fun isDatePicker(): Boolean

    abstract fun getDateInfo(): DateInfo?

    abstract fun getOnItemSelected(): ((T) -> Unit)?
    abstract fun getOnDateSelected(): ((Int, Int, Int) -> Unit)?
    abstract fun getOnConfirmAction(): (() -> Unit)

    /**
     * Submit is enabled only inside a picker callback, so confirm can fire only after a pick.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            captionText.setText(getString(getTitleRes()))
            inputField.setHint(getString(getFirstHintRes()))
            inputLayout.setHint(getString(getSecondaryHintRes()))
            getIconRes()?.let {
                inputField.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(requireContext(), it)?.apply {
                        // Zero bounds leave the icon with no visible size, although
                        // setCompoundDrawablesWithIntrinsicBounds sets the bounds again.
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
        // Opens the picker at once, so the user sees it without tapping the field.
        showSelectDialog()
    }

    fun showSelectDialog() {
        with(binding) {
            val field = inputField
            if (isDatePicker()) {
                // With no DateInfo the date branch returns without showing anything or enabling
                // submit.
                val dateInfo = getDateInfo() ?: return@with
                PersianDatePicker.showDatePicker(
                    requireContext(),
                    requireContext().getString(getSecondaryHintRes()),
                    dateInfo.maxYear,
                    dateInfo.minYear,
                    initYear = dateInfo.initYear,
                    initMonth = dateInfo.initMonth,
                    initDay = dateInfo.initDay,
                ) { date: PersianCalendar? ->
                    date?.let {
                        submitButton.isEnabled = true
                        // Shown as day-month-year, while the callback receives year, month, day.
                        field.setText("${it.day()}-${it.month()}-${it.year()}")
                        getOnDateSelected()?.invoke(it.year(), it.month(), it.day())
                    }
                }
            } else {
                // A null dialog title falls back to R.string.select.
                SelectItemBottomSheet(requireActivity(), -1)
                    .setTitle(getString(getDialogTitleRes() ?: R.string.select))
                    .setGridMode(false)
                    .setOnItemClickListener(object : SelectItemBottomSheet.OnItemClickListener {
                        override fun onItemSelected(position: Int, tag: Int) {
                            submitButton.isEnabled = true
                            // getItems() is called again here, so position must index the same
                            // list that was passed to setItems.
                            val selectedItem = getItems()[position]
                            field.setText(selectedItem.title)
                            getOnItemSelected()?.invoke(selectedItem)
                        }
                    })
                    .setItems(getItems())
                    .show()
            }
        }
    }

    fun onSelectClick(view: View) {
        showSelectDialog()
    }

    fun onConfirmClick(view: View) {
        getOnConfirmAction()()
    }
}
