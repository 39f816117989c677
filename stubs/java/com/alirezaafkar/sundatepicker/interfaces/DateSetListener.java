// Stand-in for SunDatePicker (not served by the registry): only the members this app calls.
package com.alirezaafkar.sundatepicker.interfaces;

import androidx.annotation.Nullable;
import java.util.Calendar;

/** Told of the picked date: the picker's id, the date as a Gregorian calendar, and its Jalali fields. */
public interface DateSetListener {
    void onDateSet(int id, @Nullable Calendar calendar, int day, int month, int year);
}
