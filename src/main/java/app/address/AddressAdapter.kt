/*
 * Adapts a fixed address list to RecyclerView. Each holder's listeners look up their address by
 * the holder's current adapter position at tap time. Binding copies the address's fields into the
 * row and shows missing ones as empty text. The list is held as given, so any change to it needs
 * the adapter to be notified.
 */
package app.address

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import addressitem.AddressItemView
import addressitem.createAddressItemView
import ir.mimelin.android.data.model.api.shop.address.Address

/**
 * A list of addresses, one row each (addressitem's AddressItemView): the row's select button hands
 * its address to [onAddressSelected], its edit button to [onAddressRemoved].
 */
class AddressAdapter(
    private val addresses: List<Address>,
    private val onAddressSelected: (Address) -> Unit,
    private val onAddressRemoved: (Address) -> Unit
) : RecyclerView.Adapter<AddressAdapter.AddressHolder>() {

    inner class AddressHolder(val view: AddressItemView) : RecyclerView.ViewHolder(view.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressHolder {
        /**
         * lateinit lets the click lambdas refer to the holder they are built into. They read it
         * only when a tap happens, after the assignment.
         */
        lateinit var holder: AddressHolder
        holder = AddressHolder(parent.context.createAddressItemView(
            onSelectClickListener = { onAddressSelected(addresses[holder.bindingAdapterPosition]) },
            isForList = true,
            onEditClickListener = { onAddressRemoved(addresses[holder.bindingAdapterPosition]) }
        ))
        /**
         * Gives the row RecyclerView params so that it fills the list's width.
         */
        holder.itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return holder
    }

    override fun onBindViewHolder(holder: AddressHolder, position: Int) {
        // The selected mark comes from the address's own isSelected flag, not from any state in
        // the adapter.
        val a = addresses[position]
        holder.view.setInfo(
            a.title.orEmpty(),
            a.province?.nameFa.orEmpty(),
            a.city?.nameFa.orEmpty(),
            a.address.orEmpty(),
            a.postalCode.orEmpty(),
            a.isSelected
        )
    }

    override fun getItemCount(): Int = addresses.size
}
