/*
 * Phone-number helpers for bill inquiry: one formats a number for display in grouped Persian
 * digits, and the other turns a contact-picker result into a number and a name.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import app.invite.UserPhoneNumber

/**
 * The number in groups of [groupSize] digits from its start, separated by spaces, in Persian
 * digits (e.g. "09123456789" with 3 gives "۰۹۱ ۲۳۴ ۵۶۷ ۸۹").
 */
fun String.addSeparatorWithPersianNumber(groupSize: Int): String =
    filter { it.isDigit() }
        .chunked(groupSize)
        .joinToString(" ")
        .map { if (it in '0'..'9') '۰' + (it - '0') else it }
        .joinToString("")

/**
 * The contact picked with ACTION_PICK on the phone numbers table: its number (digits only) and its
 * name; null when nothing was picked or the row can't be read.
 */
fun Context.parseContactPick(data: Intent?): UserPhoneNumber? {
    val uri = data?.data ?: return null
    // The projection's order fixes the column indexes read below: index 0 is the number and index
    // 1 is the name.
    contentResolver.query(
        uri,
        arrayOf(
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
        ),
        null, null, null
    )?.use { cursor ->
        if (!cursor.moveToFirst()) return null
        // Keeps digits and '+', then swaps the country prefix: "+98 912 345 6789" becomes
        // "+989123456789" and then "09123456789".
        val number = cursor.getString(0).orEmpty().filter { it.isDigit() || it == '+' }
        val name = cursor.getString(1).orEmpty()
        return UserPhoneNumber(phoneNumber = number.replace("+98", "0"), nickname = name)
    }
    return null
}
