/*
 * Context extension functions that build views for IncomeLearnResponse data: an action block, a
 * component card with outer margins, a pulsing badge and a statistic row. The action and component
 * builders pass their click callbacks straight into the view classes, while the badge is built
 * inline here. createLearnActionView returns a bare View, and createLearnComponentView returns a
 * LearnComponentLayout whose content is later filled through bindComponent.
 */
package app.learn.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import ir.mimelin.android.R
import app.ui.dpToPx
import app.util.FontProvider
import learn.IncomeLearnResponse
import splitties.dimensions.dip
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalMargin
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.textColorResource
import splitties.views.textResource

fun Context.createLearnActionView(
    learnActionData: IncomeLearnResponse.Action,
    hasTopDivider: Boolean,
    hasBottomDivider: Boolean,
    onActionClickListener: (url: String) -> Unit,
) : View = LearnActionView(this, learnActionData ,hasTopDivider , hasBottomDivider ,onActionClickListener).root

fun Context.createLearnComponentView(
    onActionClickListener: (outcomeType: String,url: String?) -> Unit,
    onMarkupClickListener: (btn: IncomeLearnResponse.MoreAction,outcomeType: String) -> Unit,
    onVideoClickListener: (videoUrl: String) -> Unit,
    onImageClickListener: (imageUrl: String) -> Unit
) : LearnComponentLayout = LearnComponentViewHolder(this , onActionClickListener,onMarkupClickListener,onVideoClickListener ,onImageClickListener).apply {
    // Margins are attached up front as MarginLayoutParams, giving 12dp on each side and 8dp above
    // and below, converted to pixels by dpToPx.
    root.layoutParams = ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply {
        horizontalMargin = dpToPx(12)
        verticalMargin = dpToPx(8)
    }
}

@SuppressLint("Recycle")
fun Context.createPulsingBadge(): FrameLayout {
    return frameLayout {
        // LTR is forced so that START in the dot's gravity means left, which matches the dot's
        // leftMargin.
        layoutDirection = View.LAYOUT_DIRECTION_LTR

        val frameContainer=  this

        frameContainer.background = GradientDrawable().apply {
            setColor(Color.parseColor("#9F5DC7"))
            // Radii come in top-left, top-right, bottom-right and bottom-left pairs, so only the
            // two top corners are rounded by 16dp and the bottom edge stays square.
            cornerRadii = floatArrayOf(
                dip(16).toFloat(),
                dip(16).toFloat(),
                dip(16).toFloat(),
                dip(16).toFloat(),
                0f, 0f, 0f, 0f
            )
        }

        // Centred text with 10dp side margins and 2dp vertical margins sets the badge's size.
        add(textView {
            textResource = R.string.pulsing_badge_text
            typeface = FontProvider.getMediumFontCompat(context)
            textSize = 14f
            textColorResource = R.color.colorOnPrimary
        }, lParams(wrapContent, wrapContent, gravity = Gravity.CENTER) {
            horizontalMargin = dip(10)
            verticalMargin = dip(2)
        })

        add(view<View> {
            background = GradientDrawable().apply {
                setColor(ContextCompat.getColor(context, R.color.green))
                cornerRadius = dip(2).toFloat()
            }

            // Alpha follows the fraction 0→1 and then back because of REVERSE. With 1000ms per
            // pass, a full fade cycle takes 2 seconds and repeats while the dot is on a window.
            val pulse = ValueAnimator.ofFloat(0f, 1f).apply {
                repeatCount = ValueAnimator.INFINITE

                addUpdateListener {
                    val value = it.animatedFraction
                    alpha = value
                }
                repeatMode = ValueAnimator.REVERSE

                duration = 1000L
            }
            // Started when the dot is attached to a window and cancelled when it leaves, so the
            // endless animator holds neither the view nor its activity.
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) = pulse.start()
                override fun onViewDetachedFromWindow(v: View) = pulse.cancel()
            })
        }, lParams(dip(4), dip(4), gravity = Gravity.TOP or Gravity.START) {
            leftMargin = dip(10)
            topMargin = dip(6)
        })
    }
}


/**
 * Returns the Ui rather than its root, unlike createLearnActionView, so the caller must take root
 * itself.
 */
fun Context.createStatisticView(learnStatisticData: IncomeLearnResponse.Statistic) : Ui = LearnStatisticView(this , learnStatisticData)
