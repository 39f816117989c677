/*
 * Shows a Persian calendar date picker in a bottom sheet through one call with defaults.
 * showDatePicker sets the library's shared typeface, builds a PersianDatePickerDialog from its
 * arguments, attaches a DateSelectedListener that forwards the library callbacks to the caller's
 * lambdas, and then shows the dialog.
 */
package datepicker

import android.content.Context
import ir.hamsaa.persiandatepicker.api.PersianPickerDate
import ir.hamsaa.persiandatepicker.api.PersianPickerListener
import app.util.FontProvider
import ir.mimelin.android.R
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog

object PersianDatePicker {

    /**
     * A dismiss handler that does nothing, used when the caller passes no onDismiss.
     */
    object DefaultDismiss : () -> Unit {
        override fun invoke() {
        }
    }

    /**
     * Adapts two Kotlin lambdas to the library's PersianPickerListener interface.
     */
    class DateSelectedListener(
        val onDateSelected: (PersianPickerDate) -> Unit,
        val onDismiss: () -> Unit
    ) : PersianPickerListener {

        override fun onDateSelected(persianPickerDate: PersianPickerDate) {
            onDateSelected.invoke(persianPickerDate)
        }

        override fun onDismissed() {
            onDismiss()
        }
    }

    /**
     * Only context, minYear, maxYear and onDateSelected must be given; selectedYear falls back to
     * minYear and isCancelable defaults to false.
     */
    fun showDatePicker(
        context: Context,
        title: String? = null,
        minYear: Int,
        maxYear: Int,
        positiveButtonString: String = context.getString(R.string.confirm),
        negativeButtonString: String = context.getString(R.string.cancel_btn),
        selectedYear: Int = minYear,
        selectedMonth: Int = -2,
        selectedDay: Int = -3,
        isAutoDismiss: Boolean = true,
        showTodayButton: Boolean = false,
        onDismiss: () -> Unit = DefaultDismiss,
        isCancelable: Boolean = false,
        onDateSelected: (PersianPickerDate) -> Unit
    ) {
        // Font shared by the picker library
        PersianDatePickerDialog.typeFace = FontProvider.getRegularFont(context)
        // Each argument feeds one builder call, and the listener set last wraps onDateSelected and
        // onDismiss.
        val picker = PersianDatePickerDialog(context)
            .setPositiveButtonString(positiveButtonString)
            .setNegativeButton(negativeButtonString)
            .setTodayButton(context.getString(R.string.today))
            .setTitle(title)
            .setTodayButtonVisible(true)
            .setTodayButtonVisible(showTodayButton)
            .setMaxYear(maxYear)
            .setMinYear(minYear)
            .setMaxMonth(12)
            .setCancelable(isCancelable)
            .setAutoDismiss(isAutoDismiss)
            .setMaxDay(PersianDatePickerDialog.THIS_DAY)
            .setInitDate(selectedYear, selectedMonth, selectedDay)
            .setTypeFace(FontProvider.getRegularFont(context))
            .setTitleType(PersianDatePickerDialog.DAY_MONTH_YEAR)
            .setShowInBottomSheet(true)
            .setListener(DateSelectedListener(onDateSelected, onDismiss))
        // Nothing is returned, so the chosen date reaches the caller only through the listener
        // callbacks.
        picker.show()
    }


}
