/*
 * Shows a list of profile rows in a RecyclerView, as content rows or a version footer.
 * getItemViewType reports each row's type constant, onCreateViewHolder turns that constant into a
 * matching holder, and onBindViewHolder checks holder and row against each other again before
 * binding. A click on a content row first clears that row's badge and refreshes its position, then
 * reaches the listener given to the constructor.
 */
package app.injection.profile

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.FontProvider
import app.view.tree.LayoutSizes
import ir.mimelin.android.ui.main.sections.profile.ProfileRowModel
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.view

class ProfileRowAdapter(
    val onClickListener: (View, ProfileRowModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Backing list read by getItemCount, getItemViewType and onBindViewHolder.
     */
    val mList = ArrayList<ProfileRow>()

    /**
     * Appends rather than replaces, so passing the same rows twice shows them twice; the whole
     * list is then redrawn.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addItems(list: List<ProfileRow>) {
        mList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {

            ProfileRow.ProfileRowItem.CONTENT -> ContentHolder(ProfileRowLayout(parent.context), onClickListener)
            ProfileRow.VersionRowItem.VERSION -> {
                // The version text sits at the bottom centre of a frame whose width and top margin
                // are set later, in bindVersion.
                val frameLayout = parent.context.frameLayout {
                    addView(view<TextView> {
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        typeface = FontProvider.getRobotoFont(parent.context)
                        setTextColor(color(2131099822))
                    }, FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    })
                }
                VersionHolder(frameLayout)
            }
            else -> {
                // Unknown view types fall back to a content row
                ContentHolder(ProfileRowLayout(parent.context), onClickListener)
            }
        }
    }


    inner class VersionHolder(val frameLayout: FrameLayout) :
        RecyclerView.ViewHolder(frameLayout) {

        fun bindVersion(profileVersion: ProfileRow.VersionRowItem) {
            // The check guards the cast; the frame built in onCreateViewHolder holds the TextView
            // as its first child.
            if (frameLayout.getChildAt(0) is TextView)
                (frameLayout.getChildAt(0) as TextView).text = profileVersion.appVersion

            // Layout params are replaced on every bind, giving a full-width row pushed down 52 dp
            // from the row above it.
            frameLayout.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {

                topMargin = frameLayout.dip(52)
            }

        }
    }

    inner class ContentHolder(val ui: ProfileRowView, val onClickListener: (View, ProfileRowModel) -> Unit) :
        RecyclerView.ViewHolder(ui.root) {

        fun bind(profileRowModel: ProfileRow.ProfileRowItem, position: Int) {
            ui.root.layoutParams = FrameLayout.LayoutParams(
                LayoutSizes.width(),
                LayoutSizes.height()
            )
            // Clearing showBadge before notifyItemChanged means the rebind it triggers hides the
            // badge; the caller's listener runs only after that, with the updated model.
            ui.bind(profileRowModel.data) { view, profileRowModel ->
                profileRowModel.showBadge = false
                notifyItemChanged(position)
                onClickListener(view, profileRowModel)
            }

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mList[position]
        // Both the holder kind and the row kind are checked, so a mismatched pair is left unbound
        // instead of failing on a cast.
        if (holder is ContentHolder) {
            if (item is ProfileRow.ProfileRowItem) {
                holder.bind(item, position)
            }
        } else if (holder is VersionHolder) {
            if (item is ProfileRow.VersionRowItem) {
                holder.bindVersion(item)
            }
        }
    }
    override fun getItemCount() = mList.size
    /**
     * The row's type, 0 or 1, becomes the view type that onCreateViewHolder switches on.
     */
    override fun getItemViewType(position: Int) = mList[position].type
}
