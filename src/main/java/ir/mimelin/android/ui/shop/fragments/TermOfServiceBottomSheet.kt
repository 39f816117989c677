/*
 * A bottom sheet fragment that lists terms-of-service items in a vertical RecyclerView, with a
 * divider and a full-width button below it that dismisses the sheet. Callers fill the shared items
 * list with replaceItems, which returns the fragment for chaining. onCreateView builds the view
 * tree and stores the list in rv. onViewCreated then gives rv a layout manager and an adapter that
 * reads that same list. Each row shows a bold title over a regular description, both laid out
 * right to left.
 */
package ir.mimelin.android.ui.shop.fragments

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.createDividerView
import app.util.getBoldFont
import app.util.getDividerHeight
import app.util.getRegularFont
import app.view.tree.applyBackground
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.mimelin.android.data.model.api.shop.TermsOfServicesItem
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.linearLayout
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapCtxIfNeeded
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.dsl.recyclerview.R
import splitties.views.inflate
import splitties.views.onClick
import splitties.views.textColor
import java.util.ArrayList

class TermOfServiceBottomSheet : BottomSheetDialogFragment() {

    /**
     * The adapter reads this list directly on every bind. replaceItems sends it no change
     * notification, so fill it before the sheet is shown.
     */
    private val items = ArrayList<TermsOfServicesItem>()

    /**
     * Assigned in onCreateView and first used in onViewCreated; reading it before onCreateView
     * runs throws UninitializedPropertyAccessException.
     */
    private lateinit var rv: RecyclerView

    /**
     * The view is built on the activity's context; inflater and container are not used.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ) = requireActivity().linearLayout {
        orientation = LinearLayout.VERTICAL
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        applyBackground(2131231691)

        rv = context.wrapCtxIfNeeded(0).inflate<RecyclerView>(R.layout.recyclerview_with_scrollbars)
        // A height of 0 with weight 1 gives the list all the space left after the divider and
        // button, so the button stays at the bottom however many items there are.
        addView(rv, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0).apply {
            topMargin = dip(24)
            weight = 1f
        })
        // Divider
        addView(createDividerView(context), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getDividerHeight()))

        // The same height is set on the button and also used as its corner radius.
        val buttonHeight = context.resources.getDimension(2131165281).toInt()
        addView(MaterialComponentsStyles(context).button.unelevated {
            val buttonTextSize = 14f
            val buttonTextColor = color(2131099918)

            includeFontPadding = false
            setTextColor(buttonTextColor)
            typeface = ResourcesCompat.getFont(context, 2131296263)
            textSize = buttonTextSize
            setText(ir.mimelin.android.R.string.ok)
            // Zero insets let the button's background fill its full measured height instead of
            // leaving vertical gaps.
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(2131099889)
            cornerRadius = buttonHeight
            setHeight(context.resources.getDimension(2131165281).toInt())
            // The first state set that matches wins; the negated attribute matches a disabled
            // button, so it gets the second color.
            backgroundTintList = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                    intArrayOf(ContextCompat.getColor(context, 2131099888), ContextCompat.getColor(context, 2131099819)))
            onClick { dismiss() }

        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            val m16 = dip(16)
            val m24 = dip(24)
            rightMargin = m16
            leftMargin = m16
            topMargin = m16
            bottomMargin = m24
        })

    }

    /**
     * Clears, then copies, so the caller's list is not kept. Duplicates stay, and an empty list
     * leaves the sheet with no rows.
     */
    fun replaceItems(items: List<TermsOfServicesItem>): TermOfServiceBottomSheet {
        this.items.clear()
        this.items.addAll(items)
        return this@TermOfServiceBottomSheet
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Vertical and not reversed, so items appear in list order from the top.
        rv.layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
        rv.adapter = TermsAdapter()
    }


    /**
     * Inner class, so it reads the fragment's items list without a copy.
     */
    inner class TermsAdapter : RecyclerView.Adapter<TermsAdapter.TermViewHolder>() {
        inner class TermViewHolder(private val mItemView: ItemView) : RecyclerView.ViewHolder(mItemView) {

            fun bind(data: TermsOfServicesItem) {
                mItemView.tvTitle.text = data.title
                mItemView.tvDescription.text = data.description

                // ItemView is created without layout params; setting MATCH_PARENT width here makes
                // each row span the list and wrap its text height.
                mItemView.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

        override fun onBindViewHolder(holder: TermViewHolder, position: Int) {
            holder.bind(items[position])
        }

        /**
         * viewType is ignored because there is only one kind of row.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TermViewHolder(ItemView(parent.context))

        override fun getItemCount(): Int = items.size

        inner class ItemView(context: Context) : LinearLayout(context) {
            val tvTitle: TextView
            val tvDescription: TextView
            init {
                tvTitle = textView {
                    typeface = getBoldFont(context)
                    textSize = 14f
                    textColor = color(2131099782)
                    textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                }
                tvDescription = textView {
                    typeface = getRegularFont(context)
                    textSize = 12f
                    textColor = color(2131099780)
                    textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    // justificationMode exists only from API 29; on older devices the description
                    // keeps default alignment.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
                    }
                }

                // With this direction, the VIEW_START alignment set above puts both texts against
                // the right edge.
                layoutDirection = LAYOUT_DIRECTION_RTL
                orientation = VERTICAL

                addView(tvTitle, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { rightMargin = dip(16); leftMargin = dip(16); topMargin = dip(16) })
                addView(tvDescription, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { rightMargin = dip(16); leftMargin = dip(16); topMargin = dip(8) })
            }
        }

    }

}
