package app.datepicker

/**
 * Marker for a listener of the date picker sheets; BottomSheetDefaults implements it with no members.
 */
interface DatePickerListener
