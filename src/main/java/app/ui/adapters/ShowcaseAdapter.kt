/*
 * Shows a row of cells that are either vitrin entries or charities, each wrapped in a ShowcaseItem
 * whose subclass fixes the view type. onCreateViewHolder builds the matching row view, and the
 * single ShowcaseViewHolder binds it through bindVitrin or bindCharity after checking the view's
 * class. Cell width comes from selectedPosition. Clicks go through vitrinClickListener or
 * charityClickListener, which are read at click time.
 */
package app.ui.adapters

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.donation.CharityInfo
import app.uimodel.VitrinRowItemModel
import ir.mimelin.android.ui.useful.CharityShowcaseItemRow
import ir.mimelin.android.ui.useful.VitrinRowItemView

class ShowcaseAdapter : RecyclerView.Adapter<ShowcaseAdapter.ShowcaseViewHolder>() {

    /**
     * Each subclass reports a fixed view type, 0 for vitrin rows and 1 for charity rows, which
     * getItemViewType returns directly.
     */
    abstract class ShowcaseItem {
        abstract fun getViewType(): Int

        class VitrinItem(val vitrin: VitrinRowItemModel? = null) : ShowcaseItem() {
            override fun getViewType(): Int {
                return 0
            }
        }

        class CharityItem(val charity: CharityInfo? = null) : ShowcaseItem() {
            override fun getViewType(): Int {
                return 1
            }
        }
    }

    private val items: ArrayList<ShowcaseItem> = arrayListOf()

    /**
     * Replaces the whole list and discards any charity items. setCharityItems does the same the
     * other way round, so these setters never leave both kinds mixed.
     */
    fun setVitrinItems(items: ArrayList<VitrinRowItemModel>) {
        this.items.clear()
        this.items.addAll(items.map { ShowcaseItem.VitrinItem(it) })
        notifyDataSetChanged()
    }

    fun setCharityItems(items: List<CharityInfo>) {
        this.items.clear()
        this.items.addAll(items.map { ShowcaseItem.CharityItem(it) })
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size
    override fun getItemViewType(position: Int): Int {
        return items[position].getViewType()
    }

    override fun onBindViewHolder(holder: ShowcaseViewHolder, position: Int) {
        val item = items[position]
        when (item) {
            is ShowcaseItem.VitrinItem -> holder.bindVitrin(item)
            is ShowcaseItem.CharityItem -> holder.bindCharity(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShowcaseViewHolder {
        // A throwaway VitrinItem supplies view type 0 for the comparison. Every other type, not
        // just 1, builds a charity row.
        val view = if (viewType == ShowcaseItem.VitrinItem().getViewType())
            VitrinRowItemView(parent.context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            }
        else
            CharityShowcaseItemRow(parent.context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            }
        return ShowcaseViewHolder(view as View)
    }

    inner class ShowcaseViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bindVitrin(item: ShowcaseItem.VitrinItem) {
            if (view is VitrinRowItemView) {
                // Width is selectedPosition divided by three using integer division, in pixels. A
                // value of 900 gives 300, so three cells fill that width.
                view.layoutParams =
                    RecyclerView.LayoutParams(
                        selectedPosition / 3, RecyclerView.LayoutParams.MATCH_PARENT
                    )

                // Requires a non-null vitrin and iconResId, because the !! operators throw
                // otherwise.
                item.vitrin!!.run {
                    view.setIconBackColor(iconBackgroundColor)
                    view.setIconTitleColor(iconTitleColor)
                    view.setIcon(iconResId!!)
                    view.setIconColor(iconColorResId)
                    view.setTitle(title)
                    view.setGravity(Gravity.CENTER)
                    view.showSoonBadge(isSoon)

                    // The listener property is read when the click happens, so assigning
                    // vitrinClickListener after binding still takes effect.
                    itemView.setOnClickListener {
                        vitrinClickListener?.invoke(item.vitrin)
                    }
                }
            }
        }

        fun bindCharity(item: ShowcaseItem.CharityItem) {
            if (view is CharityShowcaseItemRow) {
                view.layoutParams =
                    RecyclerView.LayoutParams(
                        selectedPosition / 3, RecyclerView.LayoutParams.MATCH_PARENT
                    )

                item.charity!!.run {
                    view.setIcon(icon)
                    view.setTitle(title)
                    view.setGravity(Gravity.CENTER)

                    view.setOnClickListener {
                        charityClickListener?.invoke(item.charity)
                    }
                    itemView.setOnClickListener {
                        charityClickListener?.invoke(item.charity)
                    }
                }
            }
        }

    }

    var vitrinClickListener: ((VitrinRowItemModel?) -> Unit)? = null
    var charityClickListener: ((CharityInfo?) -> Unit)? = null
    /**
     * Used only as the base for the cell width in both bind methods.
     */
    var selectedPosition: Int = -1
}
