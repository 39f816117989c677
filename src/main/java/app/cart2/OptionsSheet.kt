/*
 * Shows a list of text options in a material bottom sheet dialog. Each setHeader call appends a
 * TitleIconSpec to options and notifies the adapter. The adapter renders one clickable TextView
 * per entry, and a click passes this sheet and the option's title to the listener. The dialog, its
 * content container and the sheet behavior are all set up during construction, so the sheet is
 * already configured as expanded with zero peek height before show is called.
 */
package app.cart2

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view
import app.ui.core.wrapCtxIfNeeded
import app.feed.holders.dpToPx
import app.util.FontProvider
import app.util.getColorCompat
import splitties.resources.color
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.mimelin.android.R
import splitties.views.dsl.recyclerview.R as RecyclerViewR
import splitties.views.inflate

class OptionsSheet(
    private val context: Context,
    private val listener: ((dialog: TitledDialogView, option: String) -> Unit)?
) : TitledDialogView {

    /**
     * The adapter reads this list directly. Changes made through the public field, rather than
     * through setHeader, send no notify call to the RecyclerView.
     */
    var options = ArrayList<TitleIconSpec>()

    private val background = GradientDrawable().apply {
        setColor(context.getColorCompat(R.color.colorForegroundMenu))
        // The 16dp radius is converted by hand from display density, so density 3 gives 48px.
        cornerRadius = context.resources.displayMetrics.density * 16f
    }

    private val iconView = context.view<ImageView> {
        setImageResource(R.drawable.img_drag_bottom_sheet)
    }

    private val adapter = OptionsAdapter()

    private val recyclerView = context.wrapCtxIfNeeded(0)
        .inflate<RecyclerView>(RecyclerViewR.layout.recyclerview_with_scrollbars).apply {
            layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
            setAdapter(this@OptionsSheet.adapter)
        }

    private val container = context.verticalLayout {
        background = this@OptionsSheet.background
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        addView(
            iconView,
            LinearLayout.LayoutParams(32.dpToPx(context), 4.dpToPx(context)).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = 12.dpToPx(context)
            }
        )
        addView(recyclerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * setContentView places container inside the dialog's bottom sheet frame, with a 20dp bottom
     * margin. The behavior field below relies on this: it reads container.parent, which only
     * exists after this call. Since Kotlin runs property initializers in declaration order, dialog
     * must stay declared above behavior.
     */
    private var dialog = BottomSheetDialog(
        context,
        R.style.ThemeOverlay_App_BottomSheetDialog
    ).apply {
        setContentView(container.apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 0, 0, 20.dpToPx(context))
            }
        })
    }

    /**
     * Expanded state with peek height 0 opens the sheet at full content height instead of a partly
     * shown peek.
     */
    private var behavior: BottomSheetBehavior<View> =
        BottomSheetBehavior.from(container.parent as View).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            setPeekHeight(0, true)
        }

    override val ctx: Context
        get() = context

    override val root: LinearLayout
        get() = container

    override fun setHeader(
        title: String,
        icon: Int?,
        iconColor: Int?,
        textColorRes: Int?
    ) {
        // Duplicates are allowed. After the add, lastIndex is the new item's position, so adding a
        // third option notifies position 2.
        options.add(TitleIconSpec(title, icon, iconColor, textColorRes))
        adapter.notifyItemInserted(options.lastIndex)
    }

    override fun show() {
        dialog.show()
    }

    override fun dismiss() {
        dialog.dismiss()
        // Swaps in an empty dismiss listener after dismissing.
        dialog.setOnDismissListener { }
    }

    inner class OptionsAdapter : RecyclerView.Adapter<OptionsAdapter.OptionViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            val view = context.view<TextView> {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                typeface = FontProvider.getMediumFont(ctx)
                setTextColor(context.color(2131099795))
                // Resolves the theme's selectableItemBackground so each row gets the theme's touch
                // feedback as its background.
                val typedValue = TypedValue()
                context.theme.resolveAttribute(
                    android.R.attr.selectableItemBackground,
                    typedValue,
                    true
                )
                setBackgroundResource(typedValue.resourceId)
                // Padding uses absolute sides (left, top, right, bottom), so it is 8dp left, 16dp
                // top, 16dp right and 8dp bottom even under RTL.
                setPadding(
                    8.dpToPx(context),
                    16.dpToPx(context),
                    16.dpToPx(context),
                    8.dpToPx(context)
                )
                gravity = Gravity.CENTER_VERTICAL
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
            }
            return OptionViewHolder(view)
        }

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            holder.bind(options[position], position)
        }

        override fun getItemCount(): Int {
            return options.size
        }

        inner class OptionViewHolder(
            val titleView: TextView
        ) : RecyclerView.ViewHolder(titleView) {

            fun bind(model: TitleIconSpec, position: Int) {

                titleView.text = model.title

                titleView.gravity = Gravity.CENTER_VERTICAL
                // When textColorRes is null, the view keeps the color it last had: either the
                // default from onCreateViewHolder, or the color from an earlier bind if the holder
                // was recycled.
                model.textColorRes?.let {
                    val color = titleView.context.color(it)
                    titleView.setTextColor(color)
                }


                model.icon?.let {
                    // The icon goes in the right slot (third argument) at its intrinsic size, with
                    // 16dp between it and the text.
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, it, 0)
                    titleView.compoundDrawablePadding = 16.dpToPx(titleView.context)

                    model.iconColor?.let {
                        // compoundDrawables returns left, top, right, bottom, so index 2 is the
                        // icon set just above. It is tinted only when iconColor is present.
                        val drawable = titleView.compoundDrawables
                        val w = drawable[2]
                        w?.setTint(titleView.context.getColorCompat(it))
                    }
                }

                // The listener receives the title, not the position, so two options with the same
                // title are indistinguishable to it. A null listener makes the click do nothing.
                titleView.setOnClickListener {
                    listener?.invoke(this@OptionsSheet, model.title)
                }

            }
        }
    }
}
