/*
 * Backs a phone-number autocomplete dropdown over UserPhoneNumber entries, where rank picks the
 * row style: 10 for a contact row, 12 for a hint row and 15 for an app-info row. allItems is a
 * copy of the constructor list that the filter searches, and filteredItems is what the dropdown
 * reads through getCount, getItem and getView. The filter matches numbers by substring after digit
 * normalization, and publishResults swaps the matches in. Contact rows can show a delete button
 * that reports the row position and item to onDeleteClickListener.
 */
package app.deeplink

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import androidx.annotation.LayoutRes
import app.invite.UserPhoneNumber
import ir.mimelin.android.R
import ir.mimelin.android.widget.AutoCompletePhoneListItemView
import app.util.FontProvider
import app.util.getColorCompat
import app.util.getDrawableOrNull
import app.util.toEnglishDigits

class AutoCompletePhoneAdapter(
    private val mContext: Context,
    @LayoutRes private val viewResourceId: Int,
    private val items: ArrayList<UserPhoneNumber>,
    private var onDeleteClickListener: ((position: Int, item: UserPhoneNumber) -> Unit)?
) :
    ArrayAdapter<UserPhoneNumber>(mContext, viewResourceId, items) {

    companion object

    private var allItems: ArrayList<UserPhoneNumber> = arrayListOf()
    private var filteredItems: ArrayList<UserPhoneNumber> = arrayListOf()

    /**
     * One watcher is shared by every row, so contact rows attach it and hint and app-info rows
     * remove it from recycled views.
     */
    private val titleTextWatcher: GroupSpacingTextWatcher =
        GroupSpacingTextWatcher(context, 4f)

    /**
     * Only the displayed list changes; allItems keeps the constructor entries, so the next filter
     * pass searches those again rather than these numbers.
     */
    fun replaceItems(userPhoneNumbers: ArrayList<UserPhoneNumber>) {
        filteredItems.clear()
        filteredItems.addAll(userPhoneNumbers)
        notifyDataSetChanged()
    }

    init {
        // clone makes a shallow copy, so changes to the list held by ArrayAdapter do not reach
        // allItems.
        allItems = items.clone() as ArrayList<UserPhoneNumber>
        filteredItems.addAll(allItems)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view: AutoCompletePhoneListItemView?
        view = convertView as AutoCompletePhoneListItemView?
        try {
            if (view == null) {
                view = AutoCompletePhoneListItemView(context)
            }
            view.let {
                when (filteredItems[position].rank) {
                    10 -> {
                        view.setIconColor(null)
                        // The delete button is hidden first and shown again only for deletable
                        // entries, because a recycled view may still show it from an earlier row.
                        view.hideDeleteButton()
                        view.setTitleTextWatcher(titleTextWatcher)
                        view.setTitle(filteredItems[position].nickname)
                        view.setSubTitle(filteredItems[position].phoneNumber)
                        if (filteredItems[position].isDeletable) {
                            view.showDeleteButton()
                            // The listener receives the position bound here, and the item is read
                            // from filteredItems when the click happens.
                            view.setDeleteClick { onDeleteClickListener?.let {
                                it(position, filteredItems[position])
                            } }
                        }
                        // When no logo resource is found, the null becomes 0, and 0 selects the
                        // generic customer icon.
                        val icon = Operator.getLogoRes(Operator.fromPhoneNumber(filteredItems[position].phoneNumber)) ?: 0
                        view.setIcon(context.getDrawableOrNull(if (icon == 0) R.drawable.ic_customer else icon))
                        view.setTitleColor(context.getColorCompat(R.color.colorSecondary_Text))
                        view.setTitleTypeFace(FontProvider.getRegularFont(context))
                    }
                    12 -> {
                        // The hint row drops the delete button and watcher and uses a bold
                        // highlighted title with no subtitle.
                        view.hideDeleteButton()
                        view.removeTitleTextWatcher(titleTextWatcher)
                        view.setTitle(context.getString(R.string.invite_autocomplete_hint))
                        view.setSubTitle(null)
                        view.setIcon(context.getDrawableOrNull(R.drawable.hint))
                        view.setTitleColor(context.getColorCompat(R.color.colorHighlight))
                        view.setTitleTypeFace(FontProvider.getBoldFont(context))
                    }
                    15 -> {
                        view.hideDeleteButton()
                        view.removeTitleTextWatcher(titleTextWatcher)
                        view.setTitle(null)
                        view.setSubTitle(context.getString(R.string.app_info))
                        view.setIcon(null)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return view!!
    }

    /**
     * getItem and getCount read filteredItems, so the dropdown follows the last filter result or
     * replaceItems call.
     */
    override fun getItem(position: Int): UserPhoneNumber? {
        return filteredItems[position]
    }

    override fun getCount(): Int {
        return filteredItems.size
    }

    override fun getFilter(): Filter {
        return itemFilter
    }

    private val itemFilter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            val allMatches: ArrayList<UserPhoneNumber> =
                ArrayList()

            if (constraint != null) {
                // Match on the phone number with digits normalized to English
                for (i in allItems) {
                    // Example: typing 912 matches 09121234567; an empty constraint matches every
                    // entry, because every string contains the empty string.
                    if (i.phoneNumber.toEnglishDigits().contains(constraint.toString().toEnglishDigits())) {
                        allMatches.add(i)
                    }
                }
                results.values = allMatches
                results.count = allMatches.size
            } else {
                return FilterResults()
            }
            return results
        }

        override fun convertResultToString(resultValue: Any): String {
            // A selected entry puts its phone number into the text field; anything else gives an
            // empty string.
            return (resultValue as? UserPhoneNumber)?.phoneNumber ?: ""
        }

        override fun publishResults(
            constraint: CharSequence?,
            results: FilterResults?
        ) {
            // Runs on the UI thread. Matches replace filteredItems. A null constraint refills it
            // with at most the first six entries, so 10 entries give 6. A non-null constraint with
            // no matches leaves the current rows.
            if (results != null && results.count > 0) {

                filteredItems =
                    results.values as ArrayList<UserPhoneNumber>
                notifyDataSetChanged()
            } else if (constraint == null) {
                filteredItems.clear()
                filteredItems.addAll(allItems.subList(0, if (allItems.size > 6) 6 else allItems.size))
                notifyDataSetInvalidated()
            }
        }
    }
}
