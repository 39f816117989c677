/*
 * Builds the main screen's view tree in code and exposes it through MainLayout. The properties
 * initialize in declaration order: the app bar first, then contentLayout wrapping it with a
 * divider, then the bottom navigation and the fragment container, and root last. root places all
 * of them in a ConstraintLayout with constraints that refer to the other views' ids. It has to
 * stay below every view it references, because Kotlin runs property initializers top to bottom.
 */
package ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.material.MaterialComponentsStyles
import app.theme.withMaterialTheme
import app.ui.appBarLayoutUi
import app.ui.core.wrapCtxIfNeeded
import app.ui.createDividerView
import app.util.getDividerHeight
import app.util.hide
import splitties.views.existingOrNewId
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.ui.shop.self.ShopActivity
import splitties.views.dsl.material.R

/**
 * Layout of the main screen: app bar on top, fragments in the middle and the bottom navigation below.
 */
class MainLayoutImpl(override val ctx: Context) : MainLayout {

    /**
     * Used only to get the context from which the bottom navigation's themed context is derived.
     */
    private val materialStyles = MaterialComponentsStyles(ctx)

    // Appbar
    private val appBarUi = appBarLayoutUi(
        title = ir.mimelin.android.R.string.shop,
        rightIcon = 2131231112,
        onRightIconClicked = {
            val ctx = ctx
            if (ctx is Activity) {
                // The click starts ShopActivity only when ctx is an Activity. For any other
                // Context the tap does nothing.
                val intent = Intent(ctx, ShopActivity::class.java).apply {
                    putExtra("t", IdType.Transaction.value)
                }
                ctx.startActivity(intent)
            }
        },
        logo = AppBarLogoBuilder::configureAppBarLogo
    )

    // Content
    private val contentLayout = LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        orientation = LinearLayout.VERTICAL
        // contentLayout is hidden from the moment it is built. The fragment container is
        // constrained to its bottom, so where the fragments start depends on the space that hide()
        // leaves.
        hide()
        addView(appBarUi.root, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        // A full-width divider, getDividerHeight() tall, separates the app bar from the fragments.
        addView(createDividerView(), LinearLayout.LayoutParams(MATCH_PARENT, context.getDividerHeight()))
    }

    // Bottom
    override val bottomNavigation = BottomNavigationView(
        materialStyles.ctx.withMaterialTheme().wrapCtxIfNeeded(0),
        null,
        R.attr.Widget_MaterialComponents_BottomNavigationView
    ).apply {
        id = View.NO_ID
        tag = "bottomNavigationView"
        labelVisibilityMode = BottomNavigationView.LABEL_VISIBILITY_LABELED
        // The first row matches any state without state_checked (the attribute is negated), and
        // the second matches checked. ColorStateList uses the first matching row, so unchecked
        // items get the first color and checked items the second. The same list tints both labels
        // and icons.
        val states = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            ),
            intArrayOf(
                ContextCompat.getColor(context, 2131099821),
                ContextCompat.getColor(context, 2131099873)
            )
        )
        // Multiplying by 0f always gives 0, so the bar has zero elevation.
        elevation = context.resources.displayMetrics.density * 0f
        itemTextColor = states
        itemIconTintList = states
        itemRippleColor = ContextCompat.getColorStateList(context, 2131099874)
    }

    // Fragments (center)
    override val fragmentContainer = FragmentContainerView(ctx).apply {
        // The container needs a fixed id so FragmentManager can place fragments in it. The other
        // views use NO_ID and get an id only through existingOrNewId when a constraint needs one.
        id = 2131362800
    }

    override val root = ConstraintLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        // A width of 0 means match-constraint, so with start and end pinned to the parent the app
        // bar block stretches full width. Its height wraps its content.
        addView(contentLayout, lParams(0, 0).apply {
            width = 0
            height = WRAP_CONTENT
            topToTop = PARENT_ID
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            validate()
        })
        addView(bottomNavigation, lParams(0, 0).apply {
            width = 0
            height = WRAP_CONTENT
            bottomToBottom = PARENT_ID
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            validate()
        })
        // The divider's top is pinned to the bottom navigation's top, so it overlaps the bar's
        // upper edge. It is added after the bar, so it is drawn above it.
        addView(createDividerView(), lParams(MATCH_PARENT, context.getDividerHeight()).apply {
            topToTop = bottomNavigation.existingOrNewId
            validate()
        })
        // With both sizes 0, the container fills the space between contentLayout's bottom and
        // bottomNavigation's top, full width. existingOrNewId assigns those two views ids here,
        // since both were created with NO_ID.
        addView(fragmentContainer, lParams(0, 0).apply {
            topToBottom = contentLayout.existingOrNewId
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            bottomToTop = bottomNavigation.existingOrNewId
            validate()
        })
    }

    private var ready = true

}
