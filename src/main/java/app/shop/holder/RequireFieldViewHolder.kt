/*
 * Base type for every required-field row, bound with its item and adapter position.
 */
package app.shop.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.data.model.api.shop.Product.RequiredField

abstract class RequireFieldViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(requiredField: RequiredField, position: Int)
}
