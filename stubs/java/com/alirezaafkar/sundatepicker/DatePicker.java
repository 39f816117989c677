// Stand-in for SunDatePicker (not served by the registry): only the members this app calls.
package com.alirezaafkar.sundatepicker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import com.alirezaafkar.sundatepicker.components.JDF;
import com.alirezaafkar.sundatepicker.interfaces.DateSetListener;
import java.util.Calendar;

/**
 * A Jalali date picker dialog: year, month and day wheels limited to [minDate, maxDate], opening on
 * the given date (today by default). The positive button reports the date to the listener with
 * the picker's id.
 */
public class DatePicker extends DialogFragment {
    private static final String ARG_ID = "id", ARG_MIN = "min", ARG_MAX = "max", ARG_DATE = "date", ARG_YEAR_FIRST = "yearFirst";
    private DateSetListener listener;

    public DatePicker() {
    }

    private static int[] fields(JDF date) {
        return new int[] {date.getYear(), date.getMonth(), date.getDay()};
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final int id = args.getInt(ARG_ID);
        int[] min = args.getIntArray(ARG_MIN);
        int[] max = args.getIntArray(ARG_MAX);
        int[] date = args.getIntArray(ARG_DATE);
        final JDF minDate = min != null ? new JDF(min[0], min[1], min[2]) : new JDF(new JDF().getYear() - 100, 1, 1);
        final JDF maxDate = max != null ? new JDF(max[0], max[1], max[2]) : new JDF(new JDF().getYear() + 100, 12, 29);
        JDF start = date != null ? new JDF(date[0], date[1], date[2]) : new JDF();
        if (start.compareTo(minDate) < 0) start = minDate;
        if (start.compareTo(maxDate) > 0) start = maxDate;

        final NumberPicker yearPicker = new NumberPicker(requireContext());
        final NumberPicker monthPicker = new NumberPicker(requireContext());
        final NumberPicker dayPicker = new NumberPicker(requireContext());
        yearPicker.setMinValue(minDate.getYear());
        yearPicker.setMaxValue(maxDate.getYear());
        yearPicker.setWrapSelectorWheel(false);
        final Runnable limits = () -> {
            int year = yearPicker.getValue();
            int firstMonth = year == minDate.getYear() ? minDate.getMonth() : 1;
            int lastMonth = year == maxDate.getYear() ? maxDate.getMonth() : 12;
            monthPicker.setDisplayedValues(null);
            monthPicker.setMinValue(firstMonth);
            monthPicker.setMaxValue(lastMonth);
            String[] names = new String[lastMonth - firstMonth + 1];
            System.arraycopy(JDF.MONTH_NAMES, firstMonth - 1, names, 0, names.length);
            monthPicker.setDisplayedValues(names);
            int month = monthPicker.getValue();
            int firstDay = year == minDate.getYear() && month == minDate.getMonth() ? minDate.getDay() : 1;
            int lastDay = JDF.monthLength(year, month);
            if (year == maxDate.getYear() && month == maxDate.getMonth()) lastDay = Math.min(lastDay, maxDate.getDay());
            dayPicker.setMinValue(firstDay);
            dayPicker.setMaxValue(lastDay);
        };
        yearPicker.setValue(start.getYear());
        limits.run();
        monthPicker.setValue(start.getMonth());
        limits.run();
        dayPicker.setValue(start.getDay());
        NumberPicker.OnValueChangeListener onChange = (picker, oldValue, newValue) -> limits.run();
        yearPicker.setOnValueChangedListener(onChange);
        monthPicker.setOnValueChangedListener(onChange);

        LinearLayout wheels = new LinearLayout(requireContext());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheels.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
        NumberPicker[] order = args.getBoolean(ARG_YEAR_FIRST)
                ? new NumberPicker[] {yearPicker, monthPicker, dayPicker}
                : new NumberPicker[] {dayPicker, monthPicker, yearPicker};
        for (NumberPicker picker : order) {
            wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }

        return new AlertDialog.Builder(requireContext())
                .setView(wheels)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    JDF picked = new JDF(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
                    if (listener != null) {
                        listener.onDateSet(id, picked.getGregorianCalendar(), picked.getDay(), picked.getMonth(), picked.getYear());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /** Options of the picker; [build] makes the dialog fragment. */
    public static class Builder {
        private int id;
        private int[] minDate, maxDate, date;
        private boolean showYearFirst;

        public Builder id(int id) {
            this.id = id;
            return this;
        }

        /** Earliest date, Jalali day, month (1-12) and year. */
        public Builder minDate(int day, int month, int year) {
            minDate = new int[] {year, month, day};
            return this;
        }

        public Builder minDate(Calendar calendar) {
            minDate = fields(new JDF(calendar));
            return this;
        }

        public Builder maxDate(int day, int month, int year) {
            maxDate = new int[] {year, month, day};
            return this;
        }

        public Builder maxDate(Calendar calendar) {
            maxDate = fields(new JDF(calendar));
            return this;
        }

        /** The date the wheels open on, Jalali day, month (1-12) and year. */
        public Builder date(int day, int month, int year) {
            date = new int[] {year, month, day};
            return this;
        }

        public Builder date(Calendar calendar) {
            date = fields(new JDF(calendar));
            return this;
        }

        public Builder showYearFirst(boolean showYearFirst) {
            this.showYearFirst = showYearFirst;
            return this;
        }

        public DatePicker build(DateSetListener listener) {
            DatePicker picker = new DatePicker();
            Bundle args = new Bundle();
            args.putInt(ARG_ID, id);
            args.putIntArray(ARG_MIN, minDate);
            args.putIntArray(ARG_MAX, maxDate);
            args.putIntArray(ARG_DATE, date);
            args.putBoolean(ARG_YEAR_FIRST, showYearFirst);
            picker.setArguments(args);
            picker.listener = listener;
            return picker;
        }
    }
}
