/*
 * Fills the number field's suggestion list with the saved landline bills. The field is made
 * read-only with a phone icon. Each landline becomes a suggestion, and PhoneNumberChoiceHandler
 * handles choosing one. The add-number action goes to AddNumberClickListener. A null list changes
 * nothing.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

import ir.mimelin.android.R
import app.invite.UserPhoneNumber
import bills.SavedBill
import util.toArrayList

class LandlineSuggestionsLoader(private val activity: BillPhoneActivity) {
    suspend fun load(list: ArrayList<SavedBill>?) {
        if (list != null) {

            activity.getEtNumber().apply {
                isEditable = false
                leftIcon = R.drawable.ic_phone_blue_24dp
            }

            // Only landline entries become suggestions, so a suggestion's index counts positions
            // in this filtered list.
            list.filter { it.billType == "landline" }
                .also { filteredList ->
                    val userPhoneNumbers = filteredList.map {
                        // A bill without landline info still gets a suggestion, with an empty
                        // phone number.
                        UserPhoneNumber(
                            phoneNumber = it.info?.landline?.phoneNumber ?: "",
                            nickname = it.billTitle,
                        )
                    }.toArrayList()

                    // The handler receives the unfiltered list, and LaunchLandlineContact filters
                    // it again with the same predicate, so the indices line up.
                    activity.getEtNumber().setSuggestionListPhone(
                        phones = userPhoneNumbers,
                        fastBuying = arrayListOf(),
                        onSuggest = PhoneNumberChoiceHandler(activity, list),
                    )
                    activity.getEtNumber().mAddNumberListener = AddNumberClickListener(activity)
                }

        }

    }
}
