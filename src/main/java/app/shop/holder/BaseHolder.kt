/*
 * The item is nullable, so subclasses must handle a null item, as the holders in ShopHolders do
 * with safe calls.
 */
package app.shop.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of one ShopItem row; the adapters bind each row with its item and position.
 */
abstract class BaseHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: T?, position: Int)
}
