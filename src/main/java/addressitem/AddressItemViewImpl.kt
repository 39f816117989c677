/*
 * Builds one address row as a rounded card whose child views are created in code and laid out
 * right to left in a ConstraintLayout. The isForList flag, fixed at construction, decides which
 * trailing control is shown. List rows show an edit button with a thin divider beside it, and
 * other rows show a small select button. The title and address text end against whichever of the
 * two is in use. Selection reaches onSelectClickListener either from the select button or from the
 * radio button becoming checked. setInfo fills the texts and the radio state, while setIconUrl
 * swaps the radio for a loaded image in the same slot.
 */
package addressitem

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import ir.mimelin.android.R
import app.ui.createIconButtonWithDefaults
import app.ui.dpToPx
import app.util.FontProvider
import app.util.hide
import app.util.loadSmallRoundedImage
import app.util.setVisibleOrGone
import app.util.show
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import splitties.dimensions.dip
import splitties.dimensions.dp
import splitties.resources.color
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.centerVertically
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToStartOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.startToStartOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.radioButton
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalMargin
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles

/**
 * Every child view and the card itself are built once in init. The callbacks are invoked straight
 * from click and check listeners, so they run on the UI thread.
 */
class AddressItemViewImpl(
    override val ctx: Context,
    val onSelectClickListener: () -> Unit,
    val isForList: Boolean,
    val onEditClickListener: () -> Unit
) : AddressItemView {

    private val titleView: TextView
    private val addressView: TextView
    private val selectButton: MaterialButton

    /**
     * Callers can read the button and attach to it, but only this class assigns it.
     */
    override var editButton: MaterialButton
        private set

    private val iconView: ImageView
    private val radioButton: RadioButton
    override val root: MaterialCardView

    init {

        with(ctx) {
            titleView = textView {
                textDirection = View.TEXT_DIRECTION_ANY_RTL
                textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                textSize = 10f
                setTextColor(color(R.color.text))
                typeface = FontProvider.getBoldFont(context)
            }
        }

        with(ctx) {
            addressView = textView {
                textDirection = View.TEXT_DIRECTION_ANY_RTL
                textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                textSize = 10f
                setTextColor(color(R.color.text2))
                textDirection = View.TEXT_DIRECTION_ANY_RTL
                typeface = FontProvider.getRegularFont(context)
            }
        }

        val width = dpToPx(8)
        // The helper receives 8dp as its padding argument. Afterwards the button's own padding and
        // minimum sizes are zeroed so it can shrink to the 24dp square the layout gives it.
        selectButton = createIconButtonWithDefaults(
            ctx,
            R.drawable.ic_add_circle,
            R.color.bg_white2,
            iconTintRes = R.color.orange,
            padding = width,
            rippleColorRes = R.color.ripple_color,
            strokeColorRes = null,
        ).apply {
            setPadding(0, 0, 0, 0)
            minHeight = 0
            minWidth = 0
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            iconPadding = dip(2)
            includeFontPadding = false
            // Visibility follows the inverse of isForList, while the edit button follows isForList
            // itself, so the two trailing controls swap with that flag.
            setVisibleOrGone(!isForList)
            setOnClickListener { onSelectClickListener() }
        }
        // The same dimension serves as both the corner radius and the height of the edit button.
        val editButtonHeight = ctx.resources.getDimension(R.dimen.button_corner_radius)
            .toInt()

        editButton =
            MaterialComponentsStyles(ctx).button.unelevatedWithIcon {
                includeFontPadding = false
                setIconTintResource(R.color.btn_icon_color)
                typeface = ResourcesCompat.getFont(context, R.font.iran_dastnevis_bold)
                textSize = 10f
                setText(R.string.edit)
                iconGravity = MaterialButton.ICON_GRAVITY_END
                setTextColor(color(R.color.btn_icon_color))
                iconGravity = MaterialButton.ICON_GRAVITY_END
                iconSize = dip(24)
                iconPadding = dip(8)
                insetBottom = 0
                insetTop = 0
                setRippleColorResource(R.color.ripple_color)
                setIconResource(R.drawable.ic_edit)
                cornerRadius = editButtonHeight
                height = context.resources.getDimension(R.dimen.button_corner_radius).toInt()
                // Background tint differs between the enabled and the disabled state
                backgroundTintList = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_enabled),
                        intArrayOf(-android.R.attr.state_enabled)
                    ),
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.bg_white2),
                        ContextCompat.getColor(context, R.color.button_disabled)
                    )
                )
                iconTint = ContextCompat.getColorStateList(context, R.color.btn_icon_color)
                setVisibleOrGone(isForList)
                setOnClickListener { onEditClickListener() }
            }
        // Hidden at first and made visible only by setIconUrl. It shares a 28dp frame with the
        // radio button, so the two occupy one slot.
        iconView = ctx.imageView {
            hide()
            setImageResource(R.drawable.ic_location)
        }
        // Only a change to checked calls the select callback. This also happens when setInfo
        // checks the button in code, because CompoundButton reports changes made in code to this
        // listener too.
        radioButton = ctx.radioButton {
            setOnCheckedChangeListener { _, isChecked -> if (isChecked) onSelectClickListener() }
        }

        root = ctx.view<MaterialCardView> {
            // Children inherit this direction, so start means the right edge. The icon sits on the
            // right and the trailing buttons on the left whatever the device locale is.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            cardElevation = 0f
            radius = dp(12)
            setCardBackgroundColor(ContextCompat.getColorStateList(context, R.color.bg_white))
            add(constraintLayout {
                add(editButton, lParams(wrapContent, wrapContent) {
                    centerVertically()
                    endOfParent(dip(8))
                })
                // A 1dp divider shown in list rows only. MATCH_CONSTRAINT stretches it to the edit
                // button's height minus 8dp at top and bottom, and it sits 2dp before the button.
                add(view<View> {
                    setVisibleOrGone(isForList)
                    setBackgroundColor(Color.parseColor("#F0F0F0"))
                }, lParams(dip(1), ConstraintLayout.LayoutParams.MATCH_CONSTRAINT) {
                    topToTopOf(editButton)
                    bottomToBottomOf(editButton)
                    endToStartOf(editButton, dip(2))
                    verticalMargin = dip(8)
                })
                add(
                    selectButton,
                    lParams(dip(24), dip(24)) {
                        endOfParent(dip(16))
                        centerVertically()
                    })
                // The frame is kept in a variable because it anchors the title's start edge.
                val iconContainer = add(
                    frameLayout {
                        add(
                            radioButton,
                            lParams(dip(28), dip(28)))
                        add(
                            iconView,
                            lParams(dip(28), dip(28)))
                    }, lParams(dip(28), dip(28)) {
                        startOfParent(dip(10))
                        centerVertically()
                    })

                add(titleView, lParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, wrapContent) {
                    topOfParent(dip(12))
                    startToEndOf(iconContainer, dip(10))
                    // The end anchor is chosen at construction: the edit button for list rows, the
                    // select button otherwise, so the text stops before the visible control.
                    endToStartOf(if (isForList) editButton else selectButton, dip(8))
                })
                add(addressView, lParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, wrapContent) {
                    startToStartOf(titleView)
                    endToStartOf(if (isForList) editButton else selectButton, dip(4))
                    topToBottomOf(titleView, dip(2))
                    // The title is pinned to the top and the address to the bottom, so the two
                    // text views set the card's height, with 12dp above and below.
                    bottomOfParent(dip(12))
                })
            }, lParams(matchParent, matchParent))
        }
    }

    /**
     * Nothing in this class shows the radio button again, so once an icon URL is set the row no
     * longer shows its selected state.
     */
    override fun setIconUrl(iconUrl: String) {
        iconView.show()
        radioButton.hide()
        iconView.loadSmallRoundedImage(iconUrl)
    }

    override fun setInfo(
        title: String,
        province: String,
        city: String,
        address: String,
        postalCode: String,
        isSelected: Boolean
    ) {

        titleView.text = title
        // Appends the non-empty parts in order: province, city, address, then the postal code
        // after its label, with ", " before each part after the province. For example, Fars,
        // Shiraz, Street 5 and 71234 give "Fars, Shiraz, Street 5, " followed by the label and
        // 71234.
        val addressStringBuilder = StringBuilder()
        if (province.isNotEmpty()) addressStringBuilder.append(province)
        if (city.isNotEmpty()) addressStringBuilder.append(", ").append(city)
        if (address.isNotEmpty()) addressStringBuilder.append(", ").append(address)
        if (postalCode.isNotEmpty()) addressStringBuilder.append(", کدپستی: ").append(postalCode)
        addressView.text = addressStringBuilder.toString()
        // Setting true on an unchecked button fires onSelectClickListener through the listener set
        // in init. Setting false calls nothing.
        radioButton.isChecked = isSelected

    }
}
