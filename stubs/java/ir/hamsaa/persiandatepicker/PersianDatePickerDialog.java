// Stand-in for the hamsaa Persian date picker (not served by the registry): only the members this app calls.
package ir.hamsaa.persiandatepicker;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import androidx.appcompat.app.AlertDialog;
import ir.hamsaa.persiandatepicker.api.PersianPickerListener;
import ir.hamsaa.persiandatepicker.date.PersianDateImpl;
import ir.hamsaa.persiandatepicker.util.PersianCalendarUtils;

/**
 * A dialog that picks a Persian date with three wheels (year, month, day), limited to
 * [minYear, maxYear] and, in the last year, to [maxMonth] / [maxDay]. THIS_YEAR, THIS_MONTH and
 * THIS_DAY stand for today's values. The positive button reports the date, the negative button
 * and cancelling report a dismissal, the today button (when visible) moves the wheels to today.
 */
public class PersianDatePickerDialog {
    public static final int THIS_YEAR = -1;
    public static final int THIS_MONTH = -2;
    public static final int THIS_DAY = -3;

    public static final int NO_TITLE = 0;
    public static final int WEEKDAY_DAY_MONTH_YEAR = 1;
    public static final int DAY_MONTH_YEAR = 2;

    /** Font used by every dialog that has no font of its own. */
    public static Typeface typeFace;

    private final Context context;
    private String positiveButtonString = "تایید";
    private String negativeButtonString = "انصراف";
    private String todayButtonString = "امروز";
    private boolean todayButtonVisible;
    private String title;
    private int minYear = 1300;
    private int maxYear = THIS_YEAR;
    private int maxMonth = 12;
    private int maxDay = 31;
    private int initYear = THIS_YEAR, initMonth = THIS_MONTH, initDay = THIS_DAY;
    private boolean cancelable = true;
    private boolean autoDismiss = true;
    private Typeface dialogTypeFace;
    private int titleType = WEEKDAY_DAY_MONTH_YEAR;
    private boolean showInBottomSheet;
    private PersianPickerListener listener;

    public PersianDatePickerDialog(Context context) {
        this.context = context;
    }

    public PersianDatePickerDialog setPositiveButtonString(String text) {
        positiveButtonString = text;
        return this;
    }

    public PersianDatePickerDialog setNegativeButton(String text) {
        negativeButtonString = text;
        return this;
    }

    public PersianDatePickerDialog setTodayButton(String text) {
        todayButtonString = text;
        return this;
    }

    public PersianDatePickerDialog setTodayButtonVisible(boolean visible) {
        todayButtonVisible = visible;
        return this;
    }

    public PersianDatePickerDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public PersianDatePickerDialog setMinYear(int minYear) {
        this.minYear = minYear;
        return this;
    }

    public PersianDatePickerDialog setMaxYear(int maxYear) {
        this.maxYear = maxYear;
        return this;
    }

    public PersianDatePickerDialog setMaxMonth(int maxMonth) {
        this.maxMonth = maxMonth;
        return this;
    }

    public PersianDatePickerDialog setMaxDay(int maxDay) {
        this.maxDay = maxDay;
        return this;
    }

    public PersianDatePickerDialog setInitDate(int year, int month, int day) {
        initYear = year;
        initMonth = month;
        initDay = day;
        return this;
    }

    public PersianDatePickerDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** Whether the positive button closes the dialog (else it only reports the date). */
    public PersianDatePickerDialog setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public PersianDatePickerDialog setTypeFace(Typeface typeFace) {
        dialogTypeFace = typeFace;
        return this;
    }

    public PersianDatePickerDialog setTitleType(int titleType) {
        this.titleType = titleType;
        return this;
    }

    /** Kept for the caller; this stand-in always shows a centred dialog. */
    public PersianDatePickerDialog setShowInBottomSheet(boolean showInBottomSheet) {
        this.showInBottomSheet = showInBottomSheet;
        return this;
    }

    public PersianDatePickerDialog setListener(PersianPickerListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        final PersianDateImpl today = new PersianDateImpl();
        final int lastYear = maxYear == THIS_YEAR ? today.getPersianYear() : maxYear;
        final int lastMonth = maxMonth == THIS_MONTH ? today.getPersianMonth() : Math.min(Math.max(maxMonth, 1), 12);
        final int firstYear = Math.min(minYear == THIS_YEAR ? today.getPersianYear() : minYear, lastYear);

        final NumberPicker yearPicker = new NumberPicker(context);
        final NumberPicker monthPicker = new NumberPicker(context);
        final NumberPicker dayPicker = new NumberPicker(context);
        yearPicker.setMinValue(firstYear);
        yearPicker.setMaxValue(lastYear);
        yearPicker.setWrapSelectorWheel(false);
        monthPicker.setMinValue(1);
        dayPicker.setMinValue(1);

        final Runnable limits = () -> {
            int year = yearPicker.getValue();
            int months = year == lastYear ? lastMonth : 12;
            monthPicker.setDisplayedValues(null);
            monthPicker.setMaxValue(months);
            String[] names = new String[months];
            System.arraycopy(PersianCalendarUtils.MONTH_NAMES, 0, names, 0, months);
            monthPicker.setDisplayedValues(names);
            int days = PersianCalendarUtils.monthLength(year, monthPicker.getValue());
            if (year == lastYear && monthPicker.getValue() == lastMonth) {
                int last = maxDay == THIS_DAY ? today.getPersianDay() : maxDay;
                if (last > 0) days = Math.min(days, last);
            }
            dayPicker.setMaxValue(days);
        };
        final Runnable toToday = () -> {
            yearPicker.setValue(today.getPersianYear());
            limits.run();
            monthPicker.setValue(today.getPersianMonth());
            limits.run();
            dayPicker.setValue(today.getPersianDay());
        };
        yearPicker.setValue(initYear == THIS_YEAR ? today.getPersianYear() : initYear);
        limits.run();
        monthPicker.setValue(initMonth == THIS_MONTH ? today.getPersianMonth() : initMonth);
        limits.run();
        dayPicker.setValue(initDay == THIS_DAY ? today.getPersianDay() : initDay);
        NumberPicker.OnValueChangeListener onChange = (picker, oldValue, newValue) -> limits.run();
        yearPicker.setOnValueChangedListener(onChange);
        monthPicker.setOnValueChangedListener(onChange);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheels.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        wheels.addView(dayPicker, lp);
        wheels.addView(monthPicker, new LinearLayout.LayoutParams(lp));
        wheels.addView(yearPicker, new LinearLayout.LayoutParams(lp));

        final boolean[] picked = {false};
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(wheels)
                .setCancelable(cancelable)
                .setPositiveButton(positiveButtonString, null)
                .setNegativeButton(negativeButtonString, null);
        // In this stub the title is only the fixed text given to setTitle. It is shown for any
        // titleType except NO_TITLE and never changes as the wheels move. The library's dialog
        // instead writes the selected date into its header, in the format that titleType names.
        if (title != null && titleType != NO_TITLE) builder.setTitle(title);
        if (todayButtonVisible) builder.setNeutralButton(todayButtonString, null);
        final AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(d -> {
            if (!picked[0] && listener != null) listener.onDismissed();
        });
        dialog.show();

        // This stub gives the font only to the three buttons. The library's dialog also applies it
        // to the wheels and the header text.
        Typeface font = dialogTypeFace != null ? dialogTypeFace : typeFace;
        for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button != null && font != null) button.setTypeface(font);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            PersianDateImpl date = new PersianDateImpl();
            date.setDate(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
            if (listener != null) listener.onDateSelected(date);
            if (autoDismiss) {
                picked[0] = true;
                dialog.dismiss();
            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> dialog.dismiss());
        Button todayButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        if (todayButton != null) todayButton.setOnClickListener(v -> toToday.run());
    }
}
