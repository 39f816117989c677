/*
 * Reads phone rows from the contacts provider and folds them into one Contact per lookup key. A
 * contact's first row with a usable number creates the Contact, and later rows only add numbers.
 * load calls its callback before it returns, on the caller's thread.
 */
package helper

import android.provider.ContactsContract
import ir.mimelin.android.Base

/**
 * The phone book: reads the contacts that have a phone number from the system contacts provider,
 * one [Contact] per contact with all of its numbers.
 */
object ContactsHelper {

    /**
     * A phone-book entry. [id] is the contact's lookup key, [contactId] its row id; names come
     * from the display name (the last word is the last name).
     */
    class Contact(
        val contactId: Int,
        val id: String,
        val firstName: String?,
        val lastName: String?,
        val phoneNumbers: ArrayList<String>,
    )

    /** Reads the contacts of a provider. */
    class Source {
        /** Reads every contact with a phone number and hands them, in provider order, to [callback]. */
        fun load(callback: (List<Contact>) -> Unit) {
            val byKey = LinkedHashMap<String, Contact>()
            // The column order fixes the indexes read below: 0 contact id, 1 lookup key, 2 display
            // name, 3 number.
            val projection = arrayOf(
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
            )
            // A null cursor skips the loop, so the callback then gets an empty list.
            Base.getAppContext().contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val contactId = cursor.getInt(0)
                    // A row without a lookup key is grouped under its contact id as text, e.g. id
                    // 42 gives key "42".
                    val key = cursor.getString(1) ?: contactId.toString()
                    val number = normalize(cursor.getString(3) ?: continue)
                    if (number.isEmpty()) continue
                    val contact = byKey.getOrPut(key) {
                        val name = cursor.getString(2)?.trim().orEmpty()
                        // The name is split at the last space: "A B C" gives "A B" and "C". A name
                        // without a space is all first name.
                        val cut = name.lastIndexOf(' ')
                        Contact(
                            contactId, key,
                            if (cut > 0) name.substring(0, cut) else name,
                            if (cut > 0) name.substring(cut + 1) else null,
                            ArrayList(),
                        )
                    }
                    // Numbers are compared after normalizing, so "12 34" and "12-34" on one
                    // contact are kept once.
                    if (number !in contact.phoneNumbers) contact.phoneNumbers.add(number)
                }
            }
            callback(ArrayList(byKey.values))
        }
    }

    fun source(): Source = Source()

    /** First and last name joined by a space; either may be missing. */
    fun displayName(firstName: String?, lastName: String?): String =
        listOfNotNull(firstName?.takeIf { it.isNotBlank() }, lastName?.takeIf { it.isNotBlank() })
            .joinToString(" ")

    /** Keeps the digits of a number (and a leading +), dropping spaces, dashes and brackets. */
    private fun normalize(number: String): String {
        val digits = number.filter { it.isDigit() }
        // The plus is checked on the trimmed original: " +1 23" gives "+123", while "1+23" gives
        // "123".
        return if (number.trim().startsWith("+")) "+$digits" else digits
    }
}
