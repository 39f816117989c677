// Stand-in for the hamsaa Persian date picker (not served by the registry): only the members this app calls.
package ir.hamsaa.persiandatepicker.api;

/** Told when the user picks a date, and when the dialog closes without one. */
public interface PersianPickerListener {
    void onDateSelected(PersianPickerDate persianPickerDate);

    void onDismissed();
}
