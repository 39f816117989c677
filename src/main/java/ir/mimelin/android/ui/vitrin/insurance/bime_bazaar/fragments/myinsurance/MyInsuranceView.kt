/*
 * Draws one insurance-transaction row as a right-to-left ConstraintLayout built in code. init
 * creates each child with a generated id, adds it, then clones those params into a ConstraintSet,
 * adds the connections and applies them back. setData fills the icon, texts and divider from a
 * Transaction and stores its identifier. A tap on the refresh icon spins it and passes that
 * identifier to onRefreshClick.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.myinsurance

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.widget.HSTextView
import org.jetbrains.anko.dip
import org.jetbrains.anko.singleLine
import app.util.getDividerHeight
import app.util.hide
import app.util.setTintColor

/**
 * The view takes a callback and has no (Context, AttributeSet) constructor, so it cannot be
 * inflated from XML; the lint warning for this is suppressed.
 */
@SuppressLint("ViewConstructor")
class MyInsuranceView(context: Context, private val onRefreshClick: (String) -> Unit) : ConstraintLayout(context) {

    private val icon: ImageView
    private val title: HSTextView
    private val subtitle: HSTextView
    private val detail: HSTextView
    private val price: HSTextView
    private val refreshIcon: ImageView
    private val divider: View

    /**
     * Stays null until setData runs; a refresh tap before then animates but does not call
     * onRefreshClick.
     */
    private var identifier: String? = null

    fun setData(data: Transaction, hideDivider: Boolean) {
        identifier = data.identifier
        // There is no else branch, so on a reused view a divider hidden once stays hidden.
        if (hideDivider) {
            divider.hide()
        }

        // An unknown type sets the title to this empty string. A null type leaves the title
        // unchanged.
        var titleText = ""
        detail.text = data.info?.insurance?.invoice?.totalPriceText ?: ""

        data.info?.insurance?.detail?.type?.let { type ->
            when (type) {
                "carbody" -> {
                    icon.setImageResource(R.drawable.carbody_icon)
                    titleText = context.getString(R.string.insurance_type_carbody)
                }
                "thirdparty" -> {
                    icon.setImageResource(R.drawable.third_party_icon)
                    titleText = context.getString(R.string.insurance_type_third_party)
                }
            }
            title.text = titleText
        }

        // A null holder name leaves the subtitle text as it was.
        data.info?.insurance?.detail?.policyHolder?.getFullName()?.let {
            subtitle.text = it
        }

        // Every call hides the refresh icon. The field named price shows the formatted issue time,
        // and detail shows the total price text.
        refreshIcon.hide()
        price.text = data.formatIssuedAt()
    }

    init {
        // ConstraintSet connects views by id, so every view gets a generated id before any
        // constraint is made.
        id = View.generateViewId()
        // With RTL, START is the right edge: the icon sits at the right and the refresh icon at
        // the left.
        layoutDirection = View.LAYOUT_DIRECTION_RTL

        icon = ImageView(context).apply {
            id = View.generateViewId()
            setTintColor(R.color.colorGreen)
        }
        title = HSTextView(context, textSize = 16f, textColor = R.color.colorTextPrimary).apply {
            singleLine = true
            id = View.generateViewId()
        }
        subtitle = HSTextView(context, textSize = 11f, textColor = R.color.colorTextSecondary).apply {
            id = View.generateViewId()
        }
        detail = HSTextView(context, 2131296261, 14f, 2131099873).apply {
            id = View.generateViewId()
        }
        price = HSTextView(context, textSize = 11f, textColor = R.color.colorTextSecondary).apply {
            id = View.generateViewId()
        }
        refreshIcon = ImageView(context).apply {
            setImageResource(R.drawable.rotate_refresh_icon)
            setTintColor(R.color.colorTextPrimary)
            id = View.generateViewId()
        }
        divider = View(context).apply {
            id = View.generateViewId()
            setBackgroundResource(2131099851)
        }
        refreshIcon.setOnClickListener {
            // repeatCount keeps its default of 0, so each tap gives one full 0-to-360 turn, and
            // repeatMode has no effect.
            ObjectAnimator.ofFloat(refreshIcon, "rotation", 0f, 360f).apply {
                repeatMode = ObjectAnimator.RESTART
                start()
            }

            identifier?.let { onRefreshClick(it) }
        }

        addView(icon, LayoutParams(dip(24), dip(24)))
        // Width 0 is match-constraints, so title and subtitle stretch between their start and end
        // anchors.
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT))
        addView(subtitle, LayoutParams(0, LayoutParams.WRAP_CONTENT))
        // These use default wrap-content params and are placed only by the connections below.
        addView(detail)
        addView(price)
        addView(refreshIcon, LayoutParams(dip(24), dip(24)))
        addView(divider, LayoutParams(0, context.getDividerHeight()))
        ConstraintSet().apply {
            // clone copies the params set by addView, so the connects below add to them instead of
            // replacing them.
            clone(this@MyInsuranceView)

            connect(icon.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dip(16))
            connect(icon.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, dip(16))
            connect(icon.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dip(16))

            connect(title.id, ConstraintSet.START, icon.id, ConstraintSet.END, dip(16))
            // Ending the title at detail's start keeps the single-line title from running under
            // the price text.
            connect(title.id, ConstraintSet.END, detail.id, ConstraintSet.START, dip(8))

            connect(title.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, dip(16))

            connect(subtitle.id, ConstraintSet.TOP, title.id, ConstraintSet.BOTTOM, dip(4))
            connect(subtitle.id, ConstraintSet.START, title.id, ConstraintSet.START)
            connect(subtitle.id, ConstraintSet.END, price.id, ConstraintSet.END, dip(4))

            connect(refreshIcon.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dip(16))
            connect(refreshIcon.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, dip(12))

            // With both top and bottom constrained, detail is centred vertically between the
            // parent top and the top of price.
            connect(detail.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(detail.id, ConstraintSet.BOTTOM, price.id, ConstraintSet.TOP)
            connect(detail.id, ConstraintSet.END, refreshIcon.id, ConstraintSet.START, dip(16))

            connect(price.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dip(4))
            connect(price.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dip(24))

            // The negative margin starts the divider 8dp past the icon's end, toward the icon.
            connect(divider.id, ConstraintSet.START, icon.id, ConstraintSet.END, dip(-8))
            connect(divider.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dip(8))
            connect(divider.id, ConstraintSet.TOP, subtitle.id, ConstraintSet.BOTTOM, dip(8))
            connect(divider.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

            // applyTo writes the constraints back onto this layout's children.
            applyTo(this@MyInsuranceView)
        }
    }
}
