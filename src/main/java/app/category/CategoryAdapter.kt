/*
 * Feeds a list of categories into a RecyclerView, one product card per item. The list is held here
 * and replaced as a whole. Every view holder gets the shop type and click callback the adapter was
 * built with, so binding only changes which category a card shows.
 */
package app.category

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import api.shop.response.Category
import api.shop.response.ShopType

class CategoryAdapter(
    private val productType: ShopType,
    private val onCategoryClickListener: (Category) -> Unit
) : RecyclerView.Adapter<CategoryViewHolder>() {

    private val categories = mutableListOf<Category>()

    @SuppressLint("NotifyDataSetChanged")
    fun replaceCategories(categories: List<Category>) {
        this.categories.clear()
        this.categories.addAll(categories)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(
            productType = productType,
            ui = parent.context.createProductCard(),
            onCategoryClickListener = onCategoryClickListener
        )
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // The position is always within range because getItemCount reports this same list's size.
        holder.bind(categories[position])
    }

    override fun getItemCount(): Int = categories.size
}
