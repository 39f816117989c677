/*
 * Keeps its own copy of the addresses and one row per address, and tracks the selection by address
 * id rather than by object. setAddresses rebuilds every row, while setSelectedAddress only rebinds
 * the existing rows. The row lambdas read the listener fields when a tap happens, so listeners set
 * after the rows exist still take effect.
 */
package address

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import addressitem.AddressItemView
import addressitem.createAddressItemView
import app.address.AddressListUi
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.address.Address
import splitties.dimensions.dip

/**
 * The checkout's address list: a selectable row (addressitem's AddressItemView) for each of the
 * user's addresses, with its edit button, and an "add new address" row under them.
 */
fun addressListView(ctx: Context): AddressListUi = AddressListView(ctx)

private class AddressListView(override val ctx: Context) : AddressListUi {

    // No-op defaults, so a tap before setClickListeners does nothing.
    private var onItemClick: (AddressListUi, Address) -> Unit = { _, _ -> }
    private var onEditItemClick: (AddressListUi, Address) -> Unit = { _, _ -> }
    // Must stay the same length as rows, because bindRows indexes rows by each address's position.
    private val addresses = arrayListOf<Address>()
    private val rows = arrayListOf<AddressItemView>()
    private var selected: Address? = null

    /** Set while rows are bound, so a row checked by binding is not taken for a tap. */
    private var binding = false

    private val rowsLayout = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }

    private val addButton = MaterialButton(ctx).apply {
        setText(R.string.add_new_address)
        // The add row goes through the same item listener as the listed rows, but with a freshly
        // built Address.
        setOnClickListener { onItemClick(this@AddressListView, Address()) }
    }

    override val root: View = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        addView(rowsLayout)
        addView(addButton, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            .apply { topMargin = ctx.dip(8) })
    }

    override fun getSelectedAddress(): Address? = selected

    override fun setClickListeners(
        onItemClickListener: (addressListView: AddressListUi, item: Address) -> Unit,
        onEditItemClickListener: (addressListView: AddressListUi, item: Address) -> Unit
    ) {
        onItemClick = onItemClickListener
        onEditItemClick = onEditItemClickListener
    }

    override fun setAddresses(addresses: List<Address>) {
        // A snapshot: the stored list is refilled from it and the rows are built from it, never
        // from the caller's list.
        val list = ArrayList(addresses)
        this.addresses.clear()
        this.addresses.addAll(list)
        // Drops a selection whose id is no longer listed: with id 7 selected and a new list
        // holding ids 3 and 5, nothing stays selected. A kept selection stays the old object and
        // is matched again by id.
        if (selected != null && list.none { it.addressId == selected?.addressId }) selected = null
        rowsLayout.removeAllViews()
        rows.clear()
        // Raised before the rows are created and lowered only after bindRows, so it covers both
        // row creation and binding.
        binding = true
        list.forEach { address ->
            val row = ctx.createAddressItemView(
                onSelectClickListener = { if (!binding) onItemClick(this, address) },
                isForList = true,
                onEditClickListener = { onEditItemClick(this, address) }
            )
            rows.add(row)
            rowsLayout.addView(row.root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .apply { topMargin = ctx.dip(8) })
        }
        bindRows()
        binding = false
    }

    override fun setSelectedAddress(address: Address) {
        selected = address
        // Same guard as in setAddresses, since rebinding changes which row is checked.
        binding = true
        bindRows()
        binding = false
    }

    private fun bindRows() {
        // A row is marked only when both ids are non-null and equal, so an address without an id
        // is never shown as selected, even when it is the selected object.
        addresses.forEachIndexed { i, a ->
            rows[i].setInfo(
                title = a.title.orEmpty(),
                province = a.province?.nameFa.orEmpty(),
                city = a.city?.nameFa.orEmpty(),
                address = a.address.orEmpty(),
                postalCode = a.postalCode.orEmpty(),
                isSelected = a.addressId != null && a.addressId == selected?.addressId
            )
        }
    }
}
