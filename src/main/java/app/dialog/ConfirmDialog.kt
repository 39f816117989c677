/*
 * Builds a dialog that can't be cancelled, entirely in code: a rounded card with a thick border
 * holds a scrollable column with an optional title bar, an optional 16:9 image, an optional
 * message and a fixed row of two buttons. Callers configure it through chained setters, which only
 * store values in private fields. onCreate reads those fields once to decide which sections to
 * build and how to colour them, so every setter has to run before the dialog is first shown. Each
 * of the three click paths reaches its stored listener only when itemId is set, and for the
 * confirm button linkUrl must be set too; otherwise the click just dismisses. A registered
 * listener replaces the dismiss, so it must close the dialog itself if that is wanted.
 */
package app.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.ui.createIconButton
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import splitties.views.dsl.constraintlayout.lParams
import splitties.resources.color
import app.util.theme.ContextThemeBuilder
import splitties.views.centerText
import app.util.context.themedContext
import app.util.FontProvider
import app.util.loadSmallRoundedImage
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import splitties.dimensions.dip
import splitties.views.dsl.material.R

/**
 * The constructor is internal, so instances are created only within this module; every setter
 * returns the same instance so calls can be chained.
 */
class ConfirmDialog internal constructor(context: Context) : AlertDialog(context) {

    /**
     * When title, message or imageUrl is null at onCreate time, its whole section is left out of
     * the layout rather than shown empty.
     */
    private var title: String? = null
    private var message: String? = null
    private var imageUrl: String? = null
    /**
     * Passed to confirmListener; while it is null the confirm button only dismisses.
     */
    private var linkUrl: String? = null
    /**
     * Gates all three listeners: with no item id, every button only dismisses.
     */
    private var itemId: String? = null

    /**
     * Used for both the card border and the close-icon tint; it is read only in onCreate, so
     * changing it later does not repaint a dialog that is already shown.
     */
    private var strokeColor: Int = Color.RED

    private
    /**
     * Fired by the confirm button with linkUrl and itemId, in place of dismissing.
     */
    var confirmListener: ((ConfirmDialog, link: String, itemId: String) -> Unit)? = null

    private
    /**
     * Fired by the close button in the title bar, not by the bottom button labelled ok; that close
     * button exists only when a title is set.
     */
    var positiveListener: ((ConfirmDialog, itemId: String) -> Unit)? = null

    private
    /**
     * Fired by the bottom button labelled later, in place of dismissing.
     */
    var negativeListener: ((ConfirmDialog, itemId: String) -> Unit)? = null


    /**
     * Builds the view tree from the inside out: each child is configured and added to its parent,
     * and the outer frame is set as the content view last. The order of the addView calls on
     * contentLayout fixes the order of the sections from top to bottom: title, image, message,
     * buttons.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Clears the window's own background so only the rounded, bordered card is visible.
        window?.setBackgroundDrawable(null)

        // The dialog can't be cancelled by back press or outside touch
        setCancelable(false)

        val rootLayout = FrameLayout(context.wrapCtxIfNeeded(0))
        rootLayout.id = View.NO_ID
        // 40dp of horizontal padding on each side keeps the card away from the screen edges; the
        // vertical padding is left as it is.
        val rootPadding = rootLayout.dip(40)
        rootLayout.setPadding(rootPadding, rootLayout.paddingTop, rootPadding, rootLayout.paddingBottom)

        val cardView = rootLayout.context.viewFactory.createView(
            MaterialCardView::class.java,
            rootLayout.context.wrapCtxIfNeeded(0)
        )
        cardView.id = View.NO_ID
        // Child views that don't set their own direction inherit right-to-left from here. So START
        // gravity and margins below resolve to the right side, and the first button added to the
        // row ends up on the right.
        cardView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        cardView.setStrokeColor(strokeColor)
        // A 10dp stroke with a 40dp corner radius draws a thick rounded border in strokeColor.
        cardView.strokeWidth = cardView.dip(10)
        cardView.radius = cardView.dip(40).toFloat()

        val contentLayout = LinearLayout(cardView.context.wrapCtxIfNeeded(0))
        contentLayout.id = View.NO_ID
        contentLayout.orientation = LinearLayout.VERTICAL
        val gradient = GradientDrawable()
        // Four colour stops, spread evenly across the content background.
        gradient.setColors(
            intArrayOf(
                Color.parseColor("#FFFFFF"),
                Color.parseColor("#F2F9FF"),
                Color.parseColor("#E5F3FF"),
                Color.parseColor("#BFDEFB")
            )
        )
        // Runs the gradient diagonally from the top-left corner to the bottom-right corner.
        gradient.orientation = GradientDrawable.Orientation.TL_BR
        contentLayout.background = gradient

        // Title section: a slightly raised card holding a frame, with the close button at one side
        // and the title text in the middle.
        title?.let { titleString ->
            val titleCard = contentLayout.context.viewFactory.createView(
                MaterialCardView::class.java,
                contentLayout.context.wrapCtxIfNeeded(0)
            )
            titleCard.id = View.NO_ID
            titleCard.radius = titleCard.dip(2).toFloat()
            titleCard.cardElevation = titleCard.dip(2).toFloat()
            titleCard.translationZ = titleCard.dip(2).toFloat()

            val titleFrame = FrameLayout(titleCard.context.wrapCtxIfNeeded(0))
            titleFrame.id = View.NO_ID

            val closeButton = titleFrame.context.createIconButton(
                2131231170,
                null,
                titleFrame.dip(6)
            )
            // Tinted with strokeColor so the icon matches the card border.
            closeButton.iconTint = ColorStateList.valueOf(strokeColor)
            // If itemId is set and positiveListener exists, the listener runs and the dialog stays
            // open; in every other case the click dismisses. The inner elvis fires only when
            // positiveListener is null, because invoke returns Unit and is never null.
            closeButton.setOnClickListener {
                itemId?.let { id ->
                    positiveListener?.invoke(this, id) ?: dismiss()
                } ?: dismiss()
            }
            val closeButtonParams = FrameLayout.LayoutParams(titleFrame.dip(20), titleFrame.dip(20))
            closeButtonParams.gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
            val closeButtonMargin = titleFrame.dip(8)
            closeButtonParams.leftMargin = closeButtonMargin
            closeButtonParams.topMargin = closeButtonMargin
            closeButtonParams.rightMargin = closeButtonMargin
            closeButtonParams.bottomMargin = closeButtonMargin
            // This gravity overrides the UNSPECIFIED value set above. Under the inherited RTL
            // direction, START places the 20dp button on the right, vertically centred, with 8dp
            // margins on all sides.
            closeButtonParams.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            titleFrame.addView(closeButton, closeButtonParams)

            val titleView = titleFrame.context.viewFactory.createView(
                TextView::class.java,
                titleFrame.context.wrapCtxIfNeeded(0)
            )
            titleView.id = View.NO_ID
            titleView.centerText()
            val titleVerticalPadding = titleView.dip(10)
            titleView.setPadding(titleView.paddingLeft, titleVerticalPadding, titleView.paddingRight, titleVerticalPadding)
            titleView.textSize = 14f
            titleView.typeface = FontProvider.getRegularFontAlt(titleView.context)
            titleView.text = titleString
            titleView.setTextColor(titleView.context.color(2131099793))
            val titleParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Centred within the whole frame, so the title's position does not depend on the close
            // button.
            titleParams.gravity = Gravity.CENTER
            titleFrame.addView(titleView, titleParams)

            val titleFrameParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            titleFrameParams.gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
            titleCard.addView(titleFrame, titleFrameParams)

            val titleCardParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Margins of 22dp above, 25dp on each side and 24dp below separate the title card from
            // the card edges and from the next section.
            titleCardParams.topMargin = contentLayout.dip(22)
            titleCardParams.leftMargin = contentLayout.dip(25)
            titleCardParams.rightMargin = titleCardParams.leftMargin
            titleCardParams.bottomMargin = contentLayout.dip(24)
            contentLayout.addView(titleCard, titleCardParams)
        }

        // Image section: a ConstraintLayout is used so that the ImageView's height can follow a
        // fixed width-to-height ratio.
        imageUrl?.let { url ->
            val imageLayout = ConstraintLayout(contentLayout.context.wrapCtxIfNeeded(0))
            imageLayout.id = View.NO_ID

            val imageView = imageLayout.context.viewFactory.createView(
                ImageView::class.java,
                imageLayout.context.wrapCtxIfNeeded(0)
            )
            imageView.id = View.NO_ID
            imageView.loadSmallRoundedImage(url)
            imageView.adjustViewBounds = true

            // Pin to the parent's start, end and top, keeping the current margins
            val imageParams = imageLayout.lParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            )
            // Each margin is read before its constraint is set and written back afterwards, so the
            // margins produced by lParams survive the constraint assignments.
            val marginStart = imageParams.marginStart
            imageParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            imageParams.marginStart = marginStart
            val marginEnd = imageParams.marginEnd
            imageParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            imageParams.marginEnd = marginEnd
            val topMargin = imageParams.topMargin
            imageParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            imageParams.topMargin = topMargin
            // The width matches the parent and the height is MATCH_CONSTRAINT, so the ratio
            // derives the height: an image 320px wide gets 180px (320 × 9 / 16).
            imageParams.dimensionRatio = "16:9"
            // validate() makes the params take in the constraint fields and the ratio set above
            // before the view is added.
            imageParams.validate()
            imageLayout.addView(imageView, imageParams)

            val imageLayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // 12dp above the image and no side margins, so the image spans the full content width.
            imageLayoutParams.topMargin = contentLayout.dip(12)
            imageLayoutParams.gravity = Gravity.CENTER
            contentLayout.addView(imageLayout, imageLayoutParams)
        }

        // Message section: bold, centred text with 20dp above it and 32dp margins on each side.
        message?.let {
            val messageView = contentLayout.context.viewFactory.createView(
                TextView::class.java,
                contentLayout.context.wrapCtxIfNeeded(0)
            )
            messageView.id = View.NO_ID
            messageView.text = it
            messageView.typeface = FontProvider.getBoldFontCompat(messageView.context)
            messageView.textSize = 14f
            messageView.setTextColor(messageView.context.color(2131099795))
            messageView.centerText()
            val messageParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            messageParams.topMargin = contentLayout.dip(20)
            messageParams.leftMargin = contentLayout.dip(32)
            messageParams.rightMargin = messageParams.leftMargin
            contentLayout.addView(messageView, messageParams)
        }

        // Bottom buttons
        val buttonsLayout = LinearLayout(contentLayout.context.wrapCtxIfNeeded(0))
        buttonsLayout.id = View.NO_ID
        // 24dp of horizontal padding inside the button row.
        val buttonsPadding = buttonsLayout.dip(24)
        buttonsLayout.setPadding(buttonsPadding, buttonsLayout.paddingTop, buttonsPadding, buttonsLayout.paddingBottom)

        // The corner radius and the height of both buttons come from the same dimension resource,
        // so the two buttons match in shape and size.
        val negativeCornerRadius = buttonsLayout.context.resources.getDimension(2131165281).toInt()
        // Each button is built on a themed wrapper of the row's context, with the unelevated
        // button style passed as its default style attribute.
        val negativeButton = MaterialButton(
            themedContext(ContextThemeBuilder(buttonsLayout.context).build()).wrapCtxIfNeeded(0),
            null,
            R.attr.Widget_MaterialComponents_Button_UnelevatedButton
        )
        negativeButton.id = View.NO_ID
        negativeButton.id = View.NO_ID
        negativeButton.includeFontPadding = false
        negativeButton.setTextColor(negativeButton.context.color(2131099918))
        negativeButton.typeface = ResourcesCompat.getFont(negativeButton.context, 2131296263)
        negativeButton.textSize = 14f
        negativeButton.setText(ir.mimelin.android.R.string.later)
        // Zeroing the top and bottom insets makes the height set below the visible height of the
        // button background.
        negativeButton.insetBottom = 0
        negativeButton.insetTop = 0
        negativeButton.setRippleColorResource(2131099889)
        negativeButton.cornerRadius = negativeCornerRadius
        negativeButton.setHeight(negativeButton.context.resources.getDimension(2131165281).toInt())
        // The first matching state wins: an enabled button takes the first colour, and the negated
        // state_enabled entry covers a disabled one.
        negativeButton.backgroundTintList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
            intArrayOf(
                ContextCompat.getColor(negativeButton.context, 2131099888),
                ContextCompat.getColor(negativeButton.context, 2131099819)
            )
        )
        // Same rule as the close button: negativeListener takes the place of dismiss only when
        // itemId is set.
        negativeButton.setOnClickListener {
            itemId?.let { id ->
                negativeListener?.invoke(this, id) ?: dismiss()
            } ?: dismiss()
        }
        // Zero width with weight 1 on both buttons splits the row equally. For example, if 322px
        // remain inside the padding and the two 11dp margins take 22px at 1x density, each button
        // gets 150px.
        val negativeParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        negativeParams.marginEnd = buttonsLayout.dip(11)
        negativeParams.weight = 1f
        buttonsLayout.addView(negativeButton, negativeParams)

        val confirmCornerRadius = buttonsLayout.context.resources.getDimension(2131165281).toInt()
        val confirmButton = MaterialButton(
            themedContext(ContextThemeBuilder(buttonsLayout.context).build()).wrapCtxIfNeeded(0),
            null,
            R.attr.Widget_MaterialComponents_Button_UnelevatedButton_Icon
        )
        confirmButton.id = View.NO_ID
        confirmButton.id = View.NO_ID
        confirmButton.includeFontPadding = false
        confirmButton.setIconTintResource(2131100787)
        confirmButton.typeface = ResourcesCompat.getFont(confirmButton.context, 2131296263)
        confirmButton.textSize = 14f
        confirmButton.setText(ir.mimelin.android.R.string.ok)
        confirmButton.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
        confirmButton.setTextColor(confirmButton.context.color(2131099918))
        confirmButton.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
        confirmButton.iconSize = confirmButton.dip(24)
        // The icon is drawn at the end of the text, 24dp in size, with 8dp between the icon and
        // the text.
        confirmButton.iconPadding = confirmButton.dip(8)
        confirmButton.insetBottom = 0
        confirmButton.insetTop = 0
        confirmButton.setRippleColorResource(2131099889)
        confirmButton.setIconResource(2131231157)
        confirmButton.cornerRadius = confirmCornerRadius
        confirmButton.setHeight(confirmButton.context.resources.getDimension(2131165281).toInt())
        confirmButton.backgroundTintList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
            intArrayOf(
                ContextCompat.getColor(confirmButton.context, 2131099888),
                ContextCompat.getColor(confirmButton.context, 2131099819)
            )
        )
        // This colour state list is set after setIconTintResource with the same resource id, and
        // it is the one that stays in effect.
        confirmButton.iconTint = ContextCompat.getColorStateList(confirmButton.context, 2131100787)
        // Reaches confirmListener only when both itemId and linkUrl are set; if either is missing,
        // or no listener is registered, the click just dismisses.
        confirmButton.setOnClickListener {
            itemId?.let { id ->
                linkUrl?.let { link ->
                    confirmListener?.invoke(this, link, id) ?: dismiss()
                } ?: dismiss()
            } ?: dismiss()
        }
        val confirmParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        confirmParams.marginStart = buttonsLayout.dip(11)
        confirmParams.weight = 1f
        buttonsLayout.addView(confirmButton, confirmParams)

        val buttonsLayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // 24dp above and 30dp below the row close off the card's content.
        buttonsLayoutParams.topMargin = contentLayout.dip(24)
        buttonsLayoutParams.bottomMargin = contentLayout.dip(30)
        buttonsLayoutParams.gravity = Gravity.BOTTOM
        contentLayout.addView(buttonsLayout, buttonsLayoutParams)

        // The ScrollView lets the column scroll when the title, image, message and buttons
        // together are taller than the space the card gets.
        val scrollView = ScrollView(contentLayout.context.wrapCtxIfNeeded(0))
        scrollView.id = View.NO_ID
        val contentParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        contentParams.gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
        scrollView.addView(contentLayout, contentParams)

        val scrollParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        scrollParams.gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
        cardView.addView(scrollView, scrollParams)

        val cardParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        cardParams.gravity = Gravity.CENTER
        // The card fills the root frame inside its 40dp side padding.
        rootLayout.addView(cardView, cardParams)

        setContentView(rootLayout)
    }

    /**
     * Every setter only stores its value and returns this. Passing null clears the field, which
     * removes the matching section or sends the matching button to dismiss.
     */
    fun setLinkUrl(url: String?): ConfirmDialog = this.apply {
        this.linkUrl = url
    }

    fun setImageUrl(url: String?): ConfirmDialog = this.apply {
        this.imageUrl = url
    }

    fun setItemId(id: String?): ConfirmDialog = this.apply {
        this.itemId = id
    }

    fun setMessage(message: String?): ConfirmDialog = this.apply {
        this.message = message
    }

    /**
     * The listener setters take non-null lambdas, so a registered listener can't be removed
     * through them.
     */
    fun setPositiveListener(listener: (ConfirmDialog, itemId: String) -> Unit): ConfirmDialog =
        this.also { dialog ->
            dialog.positiveListener = listener
        }

    fun setConfirmListener(listener: (ConfirmDialog, link: String, itemId: String) -> Unit): ConfirmDialog =
        this.also { dialog ->
            dialog.confirmListener = listener
        }

    fun setNegativeListener(listener: (ConfirmDialog, itemId: String) -> Unit): ConfirmDialog =
        this.also { dialog ->
            dialog.negativeListener = listener
        }

    // An unparsable color code keeps the current stroke color
    fun setStrokeColor(colorCode: String?): ConfirmDialog = this.also {
        colorCode?.let {
            // Color.parseColor accepts both #RRGGBB and #AARRGGBB; a null code also leaves
            // strokeColor unchanged.
            try {
                this.strokeColor = Color.parseColor(it)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Takes String? and returns ConfirmDialog; it stores the text for the custom title card and
     * does not call the base dialog's window-title setter.
     */
    fun setTitle(title: String?): ConfirmDialog = this.apply {
        this.title = title
    }
}
