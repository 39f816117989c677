/*
 * Backs a bill-number autocomplete dropdown over SavedBillState entries. Saved entries show a
 * typed bill with an icon and an identifier, and Empty entries show a highlighted hint row. The
 * constructor list is copied into allItems, which every filter pass reads. filteredItems is the
 * list that getCount, getItem and getView expose. The Filter builds matches in performFiltering,
 * and publishResults swaps them into filteredItems and notifies the dropdown. One shared text
 * watcher is attached to saved rows' titles and detached from hint rows.
 */
package app.deeplink

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import androidx.annotation.LayoutRes
import bills.SavedBill
import bills.SavedBill.SavedBillState
import bills.SavedBill.SavedBillState.Empty
import bills.SavedBill.SavedBillState.Saved
import ir.mimelin.android.R
import ir.mimelin.android.widget.AutoCompleteBillListItemView
import app.util.FontProvider
import app.util.getColorCompat
import app.util.getDrawableOrNull

class AutoCompleteBillAdapter(
    private val mContext: Context,
    @LayoutRes private val viewResourceId: Int,
    private val items: ArrayList<SavedBillState>
) :
    ArrayAdapter<SavedBillState>(mContext, viewResourceId, items) {

    /**
     * Snapshot of the constructor list that filtering reads from; filteredItems is the list
     * actually shown, and publishResults replaces or refills it.
     */
    private var allItems: ArrayList<SavedBillState> = arrayListOf()
    private var filteredItems: ArrayList<SavedBillState> = arrayListOf()

    init {
        // clone makes a shallow copy, so adding to or removing from the list held by ArrayAdapter
        // does not change allItems.
        allItems = items.clone() as ArrayList<SavedBillState>
        filteredItems.addAll(allItems)
    }

    companion object

    /**
     * One watcher instance is shared by all rows, and rows are recycled, so saved rows attach it
     * and hint rows must remove it again.
     */
    private val titleTextWatcher: GroupSpacingTextWatcher =
        GroupSpacingTextWatcher(context, 4f)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view: AutoCompleteBillListItemView?
        view = convertView as AutoCompleteBillListItemView?
        try {
            // convertView is a recycled row of this view type, or null when the list needs a new
            // one.
            if (view == null) {
                view = AutoCompleteBillListItemView(context)
            }

            val item = filteredItems[position]
            when (item) {
                is Saved -> {
                    view!!.setIconColor(null)
                    view.setTitleTextWatcher(titleTextWatcher)
                    view.setTitle(item.savedBill.billTitle)
                    // The subtitle depends on billType: water and electricity show the bill id,
                    // ticket shows the car card number, and the two gas types show the
                    // subscription code or the gas bill id.
                    if (item.savedBill.billType == "water") {
                        view.setIcon(context.getDrawableOrNull(R.drawable.water))
                        view.setSubTitle(item.savedBill.info?.water?.billId)
                    } else if (item.savedBill.billType == "electricity") {
                        view.setIcon(context.getDrawableOrNull(R.drawable.electricity))
                        view.setSubTitle(item.savedBill.info?.electricity?.billId)
                    } else if (item.savedBill.billType == "ticket") {
                        view.setIcon(context.getDrawableOrNull(R.drawable.traffic_fines))
                        view.setSubTitle(item.savedBill.info?.ticket?.carCardNumber)
                    } else if (item.savedBill.billType == BillType.GASSUBSCRIPTIONCODE.value) {
                        view.setIcon(context.getDrawableOrNull(R.drawable.ic_gas_bill))
                        view.setSubTitle(item.savedBill.info?.gasSubscriptionCode?.subscriptionCode)
                    } else if (item.savedBill.billType == BillType.GASBILLID.value) {
                        view.setIcon(context.getDrawableOrNull(R.drawable.ic_gas_bill))
                        view.setSubTitle(item.savedBill.info?.gasBillId?.billId)
                    }
                    view.setTitleColor(context.getColorCompat(R.color.colorSecondary_Text))
                    view.setTitleTypeFace(
                        FontProvider.getRegularFont(context)
                    )
                }
                is Empty -> {
                    // Detached here because a recycled view may still carry the watcher from a
                    // saved row.
                    view!!.removeTitleTextWatcher(titleTextWatcher)
                    view.setTitle(context.getString(R.string.mobile_autocomplete_hint))
                    view.setSubTitle(null)
                    view.setIcon(context.getDrawableOrNull(R.drawable.hint))
                    view.setTitleColor(context.getColorCompat(R.color.colorHighlight))
                    view.setTitleTypeFace(FontProvider.getBoldFont(context))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return view!!
    }

    /**
     * Both getItem and getCount read filteredItems rather than ArrayAdapter's own list, so the
     * dropdown's size and rows follow the latest filter result.
     */
    override fun getItem(position: Int): SavedBillState? {
        return filteredItems[position]
    }

    override fun getCount(): Int {
        return filteredItems.size
    }

    override fun getFilter(): Filter {
        return itemFilter
    }

    private val itemFilter: Filter = object : Filter() {
        // Runs on the Filter's worker thread; a null constraint yields an empty result with count
        // 0, which publishResults treats as a reset.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            val allMatches: ArrayList<SavedBillState> =
                ArrayList()

            if (constraint != null) {
                // Every saved bill matches; the constraint is not used for narrowing
                for (i in allItems) {
                    allMatches.add(i)
                }
                results.values = allMatches
                results.count = allMatches.size
            } else {
                return FilterResults()
            }
            return results
        }

        // Items are SavedBillState rather than SavedBill, so saved items are unwrapped to their bill;
        // other items give an empty string.
        override fun convertResultToString(resultValue: Any): String {
            // Only the water bill id is read, so a saved bill without water info yields an empty
            // string in the field.
            return when (resultValue) {
                is Saved -> resultValue.savedBill.info?.water?.billId ?: ""
                is SavedBill -> resultValue.info?.water?.billId ?: ""
                else -> ""
            }
        }

        // Runs on the UI thread. With matches, filteredItems becomes the new list. With a null
        // constraint it is refilled with at most the first six saved entries, so 9 entries give 6
        // and 4 give all 4. A non-null constraint with no matches leaves the current list in
        // place.
        override fun publishResults(
            constraint: CharSequence?,
            results: FilterResults?
        ) {

            if (results != null && results.count > 0) {

                filteredItems =
                    results.values as ArrayList<SavedBillState>
                notifyDataSetChanged()
            } else if (constraint == null) {
                filteredItems.clear()
                filteredItems.addAll(allItems.subList(0, if (allItems.size > 6) 6 else allItems.size))
                notifyDataSetInvalidated()
            }
        }
    }
}
