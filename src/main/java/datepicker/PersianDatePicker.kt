package datepicker

import android.content.Context
import api.PersianPickerDate
import api.PersianPickerListener
import app.util.FontProvider
import ir.mimelin.android.R
import ir.hamsaa.persiandatepicker.b_2
import ir.hamsaa.persiandatepicker.l_2

object PersianDatePicker {

    /**
     * A no-op default, so callers of showDatePicker may leave out onDismiss.
     */
    object DefaultDismiss : () -> Unit {
        override fun invoke() {
        }
    }

    /**
     * Wraps the caller's callbacks in a PersianPickerListener. Only onDateSet is overridden here,
     * and it forwards the picked date unchanged.
     */
    class DateSelectedListener(
        val onDateSelected: (PersianPickerDate) -> Unit,
        val onDismiss: () -> Unit
    ) : PersianPickerListener {

        override fun onDateSet(persianPickerDate: PersianPickerDate) {
            onDateSelected(persianPickerDate)
        }
    }

    /**
     * minYear and maxYear are required. selectedYear defaults to minYear, so with no explicit year
     * the picker opens at the earliest year. The dialog is not cancelable unless isCancelable is
     * passed as true.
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
        b_2.a = FontProvider.getRegularFont(context)
        val picker = l_2(context)
            .o(positiveButtonString)
            .n(negativeButtonString)
            .s(context.getString(R.string.today))
            .q(title)
            .t(true)
            .t(showTodayButton)
            .m(maxYear)
            .l(minYear)
            .k(12)
            .f(isCancelable)
            .g(isAutoDismiss)
            .j(-3)
            .h(selectedYear, selectedMonth, selectedDay)
            .u(FontProvider.getRegularFont(context))
            .r(2)
            .p(true)
            .i(DateSelectedListener(onDateSelected, onDismiss))
        picker.v()
    }


}
