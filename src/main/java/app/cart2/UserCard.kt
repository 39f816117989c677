/*
 * Builds a profile card showing an avatar, the user's name and phone number, and an edit button
 * inside a MaterialCardView. The content sits inside a ShimmerFrameLayout whose shimmer starts
 * when the card is built, which makes the card look like a loading placeholder. bindUser() stops
 * and hides that shimmer and fills in the text, so the placeholder stays until the first bind. The
 * edit action is wired at construction from onEditClickListener, and setOnEditClick can later
 * replace that listener.
 */
package app.cart2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import splitties.views.textColor
import app.invite.UserProfile
import ir.mimelin.android.R
import splitties.dimensions.dip
import splitties.resources.color
import splitties.resources.dimen
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToStartOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.add
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import app.util.applyTextStyle
import app.util.FontProvider.getBoldFont
import app.util.getColorCompat
import app.util.hide
import app.util.intDpToPx
import app.util.parseColorOrNull
import app.util.setDefaultBackground

class UserCard(
    override val ctx: Context,
    onEditClickListener: () -> Unit
) : UserCardView {

    /**
     * A generic person icon tinted with the greenDark colour; it is not changed by bindUser.
     */
    private val avatar: ImageView = imageView {
        setImageResource(R.drawable.ic_person)
        setColorFilter(ctx.getColorCompat(R.color.greenDark))
    }

    private val nameText: TextView = textView {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
        "#212121".parseColorOrNull()?.let { textColor = it }
        typeface = getBoldFont(ctx)
        // The name resolves its text direction from any right-to-left character and aligns to the
        // view's start, so mixed-script names line up with the right-to-left layout.
        textDirection = View.TEXT_DIRECTION_ANY_RTL
        textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        applyTextStyle()
    }

    private val phoneText: TextView = textView {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
        textColor = Color.parseColor("#666666")
        typeface = getBoldFont(ctx)
        applyTextStyle()
    }

    /**
     * Built with the unelevated-with-icon Material button style; the icon sits above the label,
     * with 24dip icons and no top or bottom insets.
     */
    private val editButton: MaterialButton = run {
        // The corner radius uses the same dimension as the button height.
        val buttonCorner = ctx.resources.getDimension(R.dimen.button_medium_height).toInt()
        MaterialComponentsStyles(ctx).button.unelevatedWithIcon {
            id = View.NO_ID
            includeFontPadding = false
            setIconTintResource(R.color.greenLight)
            typeface = ResourcesCompat.getFont(context, R.font.main_medium)
            textSize = 10f
            setText(R.string.str_change_profile)
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_TOP

            setTextColor(color(R.color.greenLight))
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_TOP
            iconSize = dip(24)
            iconPadding = dip(8)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.grayLight)
            setIconResource(R.drawable.ic_edit)
            cornerRadius = buttonCorner
            height = dimen(R.dimen.button_medium_height).toInt()

            // The background follows the enabled state: white when enabled and the border colour
            // when disabled.
            val colorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.white),
                    ContextCompat.getColor(context, R.color.border)
                )
            )

            backgroundTintList = colorStateList
            iconTint =
                ContextCompat.getColorStateList(context, R.color.greenLight)
            // Installs the constructor's callback; setOnEditClick replaces this listener on the
            // same button.
            setOnClickListener { onEditClickListener.invoke() }
        }
    }

    /**
     * Assigned while root is built, and root is initialized in the constructor, so it is always
     * set before bindUser can be called.
     */
    private lateinit var shimmerLayout: ShimmerFrameLayout

    /**
     * Zero elevation and a 12dp corner radius give a flat rounded card.
     */
    override val root: MaterialCardView = view<MaterialCardView> {
        cardElevation = 0f
        radius = intDpToPx(12).toFloat()

        add(ShimmerFrameLayout(ctx).also { shimmerLayout = it }.apply {
            // hideShimmer then showShimmer(true) resets the effect and starts the animation, so
            // the card shimmers from construction until bindUser.
            hideShimmer()
            showShimmer(true)

            add(constraintLayout {
                // The layout is forced right-to-left, so start is the right edge: the avatar sits
                // on the right, the edit button on the left and the text between them.
                layoutDirection = View.LAYOUT_DIRECTION_RTL

                add(avatar, lParams(dip(24), dip(24)) {
                    startOfParent(dip(12))
                    topOfParent()
                    bottomOfParent()
                })

                add(verticalLayout {
                    add(nameText, lParams(matchParent, wrapContent))
                    add(phoneText, lParams(matchParent, wrapContent) {
                        topMargin = dip(2)
                    })
                }, lParams(0, wrapContent) {
                    horizontalBias = 0.0f
                    startToEndOf(avatar, dip(10))
                    topOfParent()
                    bottomOfParent()
                    endToStartOf(editButton, dip(24))
                })

                // A fixed 58 by 70 dip button, kept 16dip from the end edge and 10dip from the top
                // and bottom.
                add(editButton, lParams(dip(58), dip(70)) {
                    endOfParent(dip(16))
                    topOfParent(dip(10))
                    bottomOfParent(dip(10))
                })
            }, lParams(matchParent, wrapContent))
        }, lParams(matchParent, wrapContent))
    }

    override fun bindUser(user: UserProfile) {
        // Both text views get their default background back before the text is set.
        nameText.setDefaultBackground()
        phoneText.setDefaultBackground()
        // Stop then hide ends the shimmer animation and removes the effect.
        shimmerLayout.stopShimmer()
        shimmerLayout.hideShimmer()
        // Full name when a last name exists, otherwise the first name; hidden when there is no name
        user.name?.let {
            if (it.isNotEmpty()) {
                // For example, name "Sara" with lastName "Ahmadi" shows "Sara Ahmadi", and with a
                // null lastName it shows "Sara"; an empty lastName still adds a trailing space.
                user.lastName?.let { l ->
                    nameText.text = "${it} ${l}"
                } ?: run { nameText.text = "${it}" }
            } else nameText.hide()
        } ?: run { nameText.hide() }
        // Set whether or not the name was hidden; a null phone shows an empty text.
        phoneText.text = user.phone
    }

    /**
     * Replaces any click listener already on the button, including the one set from the
     * constructor.
     */
    override fun setOnEditClick(onClickListener: () -> Unit) {
        editButton.setOnClickListener {
            onClickListener.invoke()
        }
    }

}
