/*
 * Builds the profile screen in code: a full-size ConstraintLayout holds a vertical column of the
 * user card, the role card and a row list, with a logout extended button pinned to the bottom end.
 * Properties initialise in declaration order, so root comes last and finds every child view
 * already built. Row clicks and the button's delayed logout both reach the same onClickListener,
 * and scrolling the list shrinks or extends the button.
 */
package app.injection.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart2.createEditView
import app.cart2.createUserRoleView
import app.invite.MyRoleResponse
import app.invite.UserProfile
import app.ui.core.wrapCtxIfNeeded
import app.util.FontProvider
import app.view.tree.LayoutSizes
import app.view.tree.ViewBackgrounds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import ir.mimelin.android.R
import ir.mimelin.android.ui.main.sections.profile.ProfileRowModel
import splitties.views.dsl.recyclerview.R as RecyclerViewR
import app.ui.core.LayoutParamsFactory

class ProfileLayoutImp(
    ctx: Context,
    onClickListener: (View, ProfileRowModel) -> Unit,
    onUserRoleListener: () -> Unit,
) : ProfileLayout {

    /**
     * Routes the callback to the user card's edit click; roleBinding keeps the listener given at
     * construction.
     */
    override fun setOnUserRoleClickListener(onClickListener: () -> Unit) {
        binding.setOnEditClick(onClickListener)
    }

    override fun setUser(user: UserProfile) {
        binding.bindUser(user)
    }

    /**
     * The getter reads context only when called, after construction, so it works although context
     * is declared further down.
     */
    override val ctx: Context
        get() = context

    /**
     * Attaches the adapter on each call, then hands the list to its addItems; until the first call
     * the list has no adapter.
     */
    override fun setItems(list: List<ProfileRow>) {
        recyclerView.adapter = adapter
        adapter.addItems(list)
    }

    private val context = ctx
    private val binding = createEditView(context) {
    }
    private val roleBinding = createUserRoleView(context, onUserRoleListener)

    private val adapter = ProfileRowAdapter(onClickListener)

    // Inflated from a layout so that the list gets scrollbars
    private val recyclerView = (
        (wrapCtxIfNeeded(context, 0).getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(RecyclerViewR.layout.recyclerview_with_scrollbars, null, false) as RecyclerView
        ).apply {
            layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
            bringToFront()
        }.apply {
        // The listener looks up the button through getFab() at scroll time, once construction has
        // finished, since fab is initialised after this property.
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scrolling down (positive dy) shrinks the button and any other scroll,
                // including zero, extends it.
                if (dy > 0) {
                    getFab().shrink()
                } else {
                    getFab().extend()
                }
            }
        })
    }

    fun getFab() = fab
    private val fab = ExtendedFloatingActionButton(context).apply {
        extend()
        text = context.getString(R.string.logout)
        typeface = FontProvider.getBoldFont(context)
        textSize = 12f
        setIconResource(R.drawable.logout_icon)
        setIconTintResource(R.color.colorOnPrimary)
        setRippleColorResource(R.color.rippleOnPrimary)
        elevation = 0f
        backgroundTintList = ContextCompat.getColorStateList(
            context,
            R.color.primary
        )
        setOnClickListener {
            // Each click starts a main-thread coroutine so the shrink animation starts before the
            // callback runs; the model passed carries the logout icon and title, letting the row
            // handler treat the button like a list row.
            CoroutineScope(Dispatchers.Main).launch {
                shrink()
                // Waits 500 ms after shrink before reporting the logout click.
                delay(500)
                onClickListener.invoke(
                    this@apply,
                    ProfileRowModel(R.drawable.ic_logout, R.string.logOutTitle)
                )
            }
        }
    }

    /**
     * Built last because it adds binding, roleBinding, recyclerView and fab, which must already be
     * initialised.
     */
    override val root = ConstraintLayout(wrapCtxIfNeeded(context, 0)).apply {
        id = View.NO_ID
        layoutDirection = android.view.View.LAYOUT_DIRECTION_RTL
        ViewBackgrounds.setBackgroundColorResource(this, R.color.default_container_background_color)
        addView(LinearLayout(wrapCtxIfNeeded(context, 0)).apply {
            id= View.NO_ID
            orientation = android.widget.LinearLayout.VERTICAL
            bringToFront()
            // Bottom padding of 2 dp, 6 px at density 3.0; the other sides keep their current
            // padding.
            setPadding(paddingLeft, paddingTop, paddingRight, (2 * context.resources.displayMetrics.density).toInt())
            addView(binding.root,LinearLayout.LayoutParams(LayoutSizes.matchParent(),LayoutSizes.wrapContent()).apply {
                topMargin = (16 * context.resources.displayMetrics.density).toInt()
                rightMargin = (16 * context.resources.displayMetrics.density).toInt()
                leftMargin = (16 * context.resources.displayMetrics.density).toInt()
            })
            addView(roleBinding.root,LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                topMargin = (16 * context.resources.displayMetrics.density).toInt()
                rightMargin = (16 * context.resources.displayMetrics.density).toInt()
                leftMargin = (16 * context.resources.displayMetrics.density).toInt()
            })
            // Only a top margin here, so the rows span the full width while the two cards above
            // keep 16 dp side margins.
            addView(recyclerView,LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                topMargin = (16 * context.resources.displayMetrics.density).toInt()
            })
        },LayoutParamsFactory.create(this, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT).apply {
            // validate() runs after the sizes are set so ConstraintLayout works from these values.
            validate()
        })
        // Fixed height of 52 dp; constrained to the parent's bottom and end, it sits in the bottom
        // corner, on the left in this right-to-left layout, 20 dp in from both edges.
        addView(fab,LayoutParamsFactory.create(this, ConstraintLayout.LayoutParams.WRAP_CONTENT, (52 * context.resources.displayMetrics.density).toInt()).apply {
            bottomMargin = (20 * context.resources.displayMetrics.density).toInt()
            marginEnd = (20 * context.resources.displayMetrics.density).toInt()
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            validate()
        })
    }

    /**
     * Passes the role to roleBinding.showRole for display.
     */
    override fun bindUserRole(it: MyRoleResponse.Data.Role.Dynamic) {
        roleBinding.showRole(it)
    }

}
