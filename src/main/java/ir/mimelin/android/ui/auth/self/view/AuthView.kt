/*
 * Builds, in code, a vertical layout with a toolbar row above a full-size fragment container. The
 * toolbar is a FrameLayout holding a centered bold title and a 32dp icon-only button at its end.
 * setupLayout runs from init and assigns every lateinit field, so they can be used straight after
 * construction. AuthActivity then changes the title, icon and button action for each destination
 * through the three public setters.
 */
package ir.mimelin.android.ui.auth.self.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.google.android.material.button.MaterialButton
import com.yalantis.ucrop.R as UCropR

import ir.mimelin.android.R
import ir.mimelin.android.widget.VerticalLinearLayout
import app.util.FontProvider
import app.util.getContextColor
import app.util.getStringRes

class AuthView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defaultAttr: Int = 0
) : VerticalLinearLayout(context, attributeSet, defaultAttr) {
    lateinit var mToolbar: FrameLayout
    lateinit var mToolbarTitle: TextView
    lateinit var mToolbarNavigationIcon: MaterialButton
    lateinit var mContainer: FrameLayout

    init {
        setupLayout()
    }

    fun setupLayout() {
        TextView(context).apply {
            setTextColor(getContextColor(R.color.colorPermanentDiamond))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            typeface = FontProvider.getBoldFont(context)
        }.also { mToolbarTitle = it }

        MaterialButton(
            context,
            null,
            UCropR.style.Widget_MaterialComponents_Button_UnelevatedButton
        ).apply {
            setCornerRadiusResource(R.dimen.radius)
            backgroundTintList =
                ContextCompat.getColorStateList(context, R.color.transparent)
            setRippleColorResource(R.color.whiteFade)

            // Zero insets and icon padding, together with the empty text, let the icon fill the
            // 32dp button with no extra spacing.
            insetTop = 0
            insetBottom = 0
            iconPadding = 0
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END

            text = ""
        }.also { mToolbarNavigationIcon = it }

        FrameLayout(context).apply {
            setBackgroundColor(getContextColor(R.color.yellow_badge))
            FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }.also { layoutParams ->
                addView(mToolbarTitle, layoutParams)
            }
            // The 32dp size is converted to pixels by screen density; for example, density 2.0
            // gives 64 px for both width and height.
            FrameLayout.LayoutParams(
                (context.resources.displayMetrics.density * 32).toInt(),
                (32 * context.resources.displayMetrics.density).toInt()).apply {
                // END follows layout direction, so the button sits at the right in left-to-right
                // layouts and at the left in right-to-left ones.
                gravity = Gravity.CENTER_VERTICAL or Gravity.END
            }.also { layoutParams ->
                addView(mToolbarNavigationIcon, layoutParams)
            }
        }.also { mToolbar = it }

        TypedValue().apply {
            context.obtainStyledAttributes(data, intArrayOf(UCropR.attr.colorPrimary)).run {
                getColor(0, 0).also { recycle() }
            }
        }

        // Close is the default icon until setNavToolbarIcon replaces it.
        mToolbarNavigationIcon.setIconResource(R.drawable.ic_close)
        mToolbarTitle.setTextColor(getContextColor(R.color.colorPermanentDiamond))
        mToolbarNavigationIcon.setIconTintResource(R.color.colorPermanentIcon)

        setBackgroundColor(ContextCompat.getColor(context, R.color.yellow_badge))

        FrameLayout(context).apply {
            id = generateViewId()
        }.also { mContainer = it }

        mContainer.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        // The generated id is replaced by a fixed resource id, which keeps the container's id
        // stable across recreation. AuthActivity relies on this to find the restored
        // NavHostFragment.
        mContainer.id = UCropR.id.container

        // The toolbar gets a 16dp top margin and a 16dp right margin. The margin uses right rather
        // than end, so it stays on the right regardless of layout direction.
        LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            topMargin = (context.resources.displayMetrics.density * 16).toInt()
            rightMargin = (16 * context.resources.displayMetrics.density).toInt()
        }.let { addView(mToolbar, it) }
        // The container is added after the toolbar, so fragments appear below it and use the
        // MATCH_PARENT params set earlier.
        addView(mContainer)
    }

    fun setNavToolbarIcon(@DrawableRes icon: Int) {
        mToolbarNavigationIcon.setIconResource(icon)
        mToolbarNavigationIcon.setIconTintResource(R.color.colorPermanentIcon)
    }

    fun setToolbarTitle(title: Int) {
        // getStringRes turns the resource id into text, so callers pass resource ids, not strings.
        mToolbarTitle.text = getStringRes(title)
    }

    private fun dispatchClick(listener: () -> Unit, v: View) {
        listener()
    }

    /**
     * A view holds a single click listener, so each call replaces the previous action; the last
     * destination's action stays until another is set.
     */
    fun setNavToolbarClickListener(listener: () -> Unit) {
        mToolbarNavigationIcon.setOnClickListener {
            dispatchClick(listener, it)
        }
    }
}
