/*
 * Builds the address screen as a vertical stack: a toolbar, a divider, and a fragment container
 * that hosts a navigation graph. The toolbar shows a delete icon only when hasAddress is true, and
 * confirming the dialog it opens runs onDeleteAddress. One bundle feeds both the dialog's address
 * title and the NavHostFragment's start arguments. Once the container is attached, the nav host
 * goes into it through the activity's fragment manager, so ctx must be an AppCompatActivity or the
 * cast throws.
 */
package app.address2

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import app.ui.core.wrapCtxIfNeeded
import app.ui.createDeleteDialog
import app.ui.createDividerView
import app.ui.createToolbar
import app.util.getDividerHeight
import app.view.tree.ViewBackgrounds
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.address.Address

class AddressFormLayout(
    override val ctx: Context,
    val bundle: Bundle,
    val hasAddress: Boolean,
    val onDeleteAddress: () -> Unit
) : AddressView {

    private val screenView = createToolbar(
        titleRes = R.string.address,
        actionIconRes = if (hasAddress) R.drawable.outline_delete_24 else null,
        actionIconClickListener = {
            ctx.createDeleteDialog(
                title = "آدرس",
                fieldTitle = bundle.getSerializable("address")
                    .let { if (it is Address) it.title ?: "" else "" }
            ) {
                onDeleteAddress()
            }.show()
        }
    )

    private val fragmentContainer = FragmentContainerView(ctx).apply {
        // A fixed id: the fragment transaction, and a fragment restored when the activity is
        // recreated, look the container up by id.
        id = R.id.fragmentContainer
    }

    /**
     * The bundle becomes the arguments of the start destination of data_collection_graph.
     */
    val navHost = NavHostFragment.create(R.navigation.data_collection_graph, bundle)

    override val root = LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        orientation = LinearLayout.VERTICAL
        ViewBackgrounds.setBackgroundColorRes(this, R.color.md_theme_background)
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        addView(
            screenView.root,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        addView(
            this@AddressFormLayout.createDividerView(),
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getDividerHeight())
        )

        addView(
            fragmentContainer,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // A weight of 1 with wrap height lets the container take all the height left after
                // the toolbar and divider.
                weight = 1f
            }
        )

        // View.post defers the transaction until the container is attached, so replace can find
        // its id in the activity's view hierarchy.
        fragmentContainer.post {
            attachNavHost(this@AddressFormLayout)
        }
    }

    override fun setToolbarTitle(title: String) {
        screenView.setTitle(title)
    }

    private fun attachNavHost(host: AddressFormLayout) {
        val activity = ctx as AppCompatActivity

        // Marking navHost as the primary navigation fragment makes its child fragment manager the
        // first one asked when the back stack is popped.
        activity.supportFragmentManager.beginTransaction()
            .replace(host.fragmentContainer.id, host.navHost)
            .setPrimaryNavigationFragment(host.navHost)
            .commit()
    }

}
