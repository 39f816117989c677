/*
 * Declares a class that implements DatePickerListener and adds only an empty companion object.
 */
package app.ui.transactionresult

import app.datepicker.DatePickerListener

class BottomSheetDefaults : DatePickerListener {
    companion object
}
