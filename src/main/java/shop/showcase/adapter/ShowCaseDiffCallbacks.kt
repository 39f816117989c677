/*
 * Holds four DiffUtil.ItemCallback objects, for ShopShowCaseData, ShopShowCaseMarker, WrappedStore
 * and Category, and each answers false to both checks. Because areItemsTheSame is always false,
 * DiffUtil never pairs an old item with a new one and never calls areContentsTheSame. Any list
 * update therefore becomes a full remove and insert. getItemDiffCallback exposes the WrappedStore
 * callback, which ProductDetails passes to its paging base class.
 */
package shop.showcase.adapter

import androidx.recyclerview.widget.DiffUtil
import api.shop.response.WrappedStore
import api.shop.response.Category

object ShowCaseDiffCallbacks {

    val shopShowCaseDiff = object : DiffUtil.ItemCallback<ShopShowCaseData>() {
        override fun areItemsTheSame(
            oldItem: ShopShowCaseData,
            newItem: ShopShowCaseData
        ): Boolean = false

        override fun areContentsTheSame(
            oldItem: ShopShowCaseData,
            newItem: ShopShowCaseData
        ): Boolean = false
    }

    val storeDiff = object : DiffUtil.ItemCallback<ShopShowCaseMarker>() {
        override fun areItemsTheSame(
            oldItem: ShopShowCaseMarker, newItem: ShopShowCaseMarker
        ): Boolean = false

        override fun areContentsTheSame(
            oldItem: ShopShowCaseMarker,
            newItem: ShopShowCaseMarker
        ): Boolean = false
    }

    val itemDiff = object : DiffUtil.ItemCallback<WrappedStore>() {
        override fun areItemsTheSame(
            oldItem: WrappedStore, newItem: WrappedStore
        ): Boolean = false

        override fun areContentsTheSame(
            oldItem: WrappedStore,
            newItem: WrappedStore
        ): Boolean = false
    }

    val optionDiff = object : DiffUtil.ItemCallback<Category>() {
        override fun areContentsTheSame(
            oldItem: Category,
            newItem: Category
        ): Boolean = false

        override fun areItemsTheSame(
            oldItem: Category,
            newItem: Category
        ): Boolean = false
    }

    /**
     * Returns the same itemDiff instance on every call.
     */
    fun getItemDiffCallback() = itemDiff
}
