/*
 * Builds a vertical right-to-left sheet of two tappable rows, each an icon beside a bold title and
 * a smaller description, and can show itself in a bottom sheet. The constructor builds the rows
 * through titleView, descriptionView and row, and gives both rows default titles. setData later
 * replaces the titles, descriptions and icons, and reveals the descriptions, which start hidden.
 * open builds the BottomSheetDialog once and keeps it in dialog, so close can only dismiss a sheet
 * that open has built, and later opens reuse the same dialog with this view still inside.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.util.FontProvider
import app.util.getColorCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.mimelin.android.R
import splitties.dimensions.dip

/**
 * A sheet of two choices, each a row with an icon, a title and a description:
 * [sendInvitationLayout] first, [inviteFriendsLayout] second. The host either puts this view in
 * its own dialog, or calls [open] and [close], which show it in a bottom sheet.
 */
class DialogFragmentInvitation(context: Context) : LinearLayout(context) {

    /**
     * The public rows below are built from these six views when they are initialised, so these
     * declarations must stay above them.
     */
    private val firstIcon = ImageView(context)
    private val firstTitle = titleView()
    private val firstDescription = descriptionView()
    private val secondIcon = ImageView(context)
    private val secondTitle = titleView()
    private val secondDescription = descriptionView()

    val sendInvitationLayout: LinearLayout = row(firstIcon, firstTitle, firstDescription)
    val inviteFriendsLayout: LinearLayout = row(secondIcon, secondTitle, secondDescription)

    private var dialog: BottomSheetDialog? = null

    init {
        orientation = VERTICAL
        // Children inherit this direction, so in each row the icon sits at the right edge and the
        // text column to its left, whatever the device locale.
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        setBackgroundColor(context.getColorCompat(R.color.colorForegroundMenu))
        setPadding(dip(16), dip(16), dip(16), dip(16))
        firstTitle.setText(R.string.invitation_sms)
        secondTitle.setText(R.string.invite_friends)
        addView(sendInvitationLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(inviteFriendsLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = dip(8)
        })
    }

    /** The texts and icons of the first and the second row. */
    fun setData(
        @StringRes titleFirst: Int,
        @StringRes descriptionFirst: Int,
        @StringRes titleSecond: Int,
        @StringRes descriptionSecond: Int,
        @DrawableRes iconFirst: Int,
        @DrawableRes iconSecond: Int
    ) {
        firstTitle.setText(titleFirst)
        firstDescription.setText(descriptionFirst)
        // Descriptions are built GONE, so an unset one takes no space; setData is the only place
        // that shows them.
        firstDescription.visibility = View.VISIBLE
        secondTitle.setText(titleSecond)
        secondDescription.setText(descriptionSecond)
        secondDescription.visibility = View.VISIBLE
        firstIcon.setImageResource(iconFirst)
        secondIcon.setImageResource(iconSecond)
    }

    /** Shows this view in a bottom sheet, made on the first call. */
    fun open() {
        // On the first call this view leaves any parent it had, since a view can have only one
        // parent, and becomes the sheet's content. Later calls find dialog already set and just
        // show it again.
        val sheet = dialog ?: BottomSheetDialog(context).also {
            (parent as? ViewGroup)?.removeView(this)
            it.setContentView(this)
            dialog = it
        }
        sheet.show()
    }

    /**
     * Does nothing if open was never called.
     */
    fun close() {
        dialog?.dismiss()
    }

    private fun titleView() = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        typeface = FontProvider.getBoldFont(context)
        setTextColor(context.getColorCompat(R.color.grey_100))
    }

    private fun descriptionView() = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        typeface = FontProvider.getMediumFont(context)
        setTextColor(context.getColorCompat(R.color.grey_300))
        visibility = View.GONE
    }

    private fun row(icon: ImageView, title: TextView, description: TextView) = LinearLayout(context).apply {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        val outValue = TypedValue()
        // Resolves the theme's selectableItemBackground to a resource id, which gives the row the
        // platform's touch highlight; true follows references to the final resource.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        setBackgroundResource(outValue.resourceId)
        setPadding(dip(8), dip(12), dip(8), dip(12))
        addView(icon, LayoutParams(dip(32), dip(32)))
        // The text column has zero width and weight 1, so it takes the room left beside the 32dp
        // icon and its 12dp margin, and long titles wrap instead of pushing the icon out.
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(title)
            addView(description)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = dip(12) })
    }
}
