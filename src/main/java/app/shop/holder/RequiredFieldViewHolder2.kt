/*
 * A button row for a product's required field; binding lays the button out and makes a click
 * report that field.
 */
package app.shop.holder

import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.widget.HSButton
import app.deeplink.LayoutParamsFactory

class RequiredFieldViewHolder2(private val mItem: HSButton, private val onItemCheckListener: (Product.RequiredField) -> Unit) : RequireFieldViewHolder(mItem) {
    override fun bind(requiredField: Product.RequiredField, position: Int) {
        mItem.layoutParams = LayoutParamsFactory.createFrameParamsMargins(LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent, 0, 16f, 16f, 16f)

        // The listener is replaced on each bind, so a recycled button reports the field it
        // currently shows.
        mItem.setOnClickListener {
            onItemCheckListener(requiredField)
        }
    }
}
