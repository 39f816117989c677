/*
 * Shows penalty passengers in a RecyclerView, one row each with name, state, total amount,
 * refundable amount and a checkbox that is shown only for passengers not yet refunded. Checked
 * passengers are held in an id set inside the adapter, so each bound row shows its stored state.
 * Each click updates that set first and then reports the passenger id and new state to the
 * optional PersonCheckListener. setCheckListener can be chained onto the constructor.
 */
package app.ui.flight

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.R
import app.util.AppHelpers
import app.util.setVisibleOrGone
import flight.booking.PenaltyPassengers
import kotlin.math.abs

class PersonAdapter(val items: ArrayList<PenaltyPassengers>, val context: Context, val itemClickListener: (Boolean) -> Unit) : RecyclerView.Adapter<PersonAdapter.PersonViewHolder>() {

    /**
     * Optional; while it is null, clicks still update the checked set but nobody is told.
     */
    var checkListener: PersonCheckListener? = null

    /** Ids of the passengers checked, so a recycled row shows its own passenger's check. */
    private val checkedIds = HashSet<String>()

    class PersonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var nameView: TextView = itemView.findViewById<TextView>(R.id.person_name)!!
        var statusView: TextView = itemView.findViewById<TextView>(R.id.status_of_esterdad)!!
        var amountView: TextView = itemView.findViewById<TextView>(R.id.amount)!!
        var esterdadAmountView: TextView = itemView.findViewById<TextView>(R.id.esterdad_amount)!!
        var checkBox: AppCompatCheckBox = itemView.findViewById<AppCompatCheckBox>(R.id.check)!!
    }

    override fun onBindViewHolder(holder: PersonViewHolder, position: Int) {
        holder.nameView.text = items[position].passengerInfo?.firstName + " " + items[position].passengerInfo?.lastName
        holder.statusView.text = items[position].passengerInfo?.persianState
        // amounts are displayed divided by 10
        holder.amountView.text = AppHelpers.formatNumber(items[position].totalAmount.toLong()/10)
        // Refundable amount is the total minus the absolute penalty, so a penalty stored as
        // negative or positive gives the same result, then divided by 10 as a Long; for example a
        // total of 120000 with a penalty of -20000 shows 10000.
        holder.esterdadAmountView.text = AppHelpers.formatNumber(((items[position].totalAmount - abs(items[position].penaltyAmount)).toLong())/10)
        // The checkbox is hidden only when isRefunded is true; false or a missing passengerInfo
        // leaves it visible.
        holder.checkBox.setVisibleOrGone(items[position].passengerInfo?.isRefunded != true)
        // Both this lookup and the click handler use the id's string form, so the two always match
        // for the same passenger.
        holder.checkBox.isChecked = items[position].passengerInfo?.id.toString() in checkedIds
        // The item is read at click time using the position captured when the row was bound.
        // The check is kept for the row; the listener is told only while one is set.
        holder.checkBox.setOnClickListener {
            val id = items[position].passengerInfo?.id.toString()
            // The set is updated before the listener is called, so a listener that reads the
            // adapter already sees the new state.
            if (holder.checkBox.isChecked) checkedIds.add(id) else checkedIds.remove(id)
            checkListener?.onPersonChecked(id, holder.checkBox.isChecked)

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_person, parent, false)
        return PersonViewHolder(view)
    }

    /**
     * Returns the same adapter so it can be chained after construction.
     */
    fun setCheckListener(listener: PersonCheckListener): PersonAdapter {
        this.checkListener = listener
        return this
    }

    override fun getItemCount() = items.size

    interface PersonCheckListener {
        fun onPersonChecked(id: String, isChecked: Boolean)
    }
}
