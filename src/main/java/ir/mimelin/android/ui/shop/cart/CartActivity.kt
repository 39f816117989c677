/*
 * Shows a list of addresses centered on a right-to-left screen, backed by three identical sample
 * Address entries whose select and remove callbacks do nothing. The RecyclerView is inflated from
 * a layout with scrollbars, given a vertical LinearLayoutManager and an AddressAdapter, then added
 * to the root FrameLayout.
 */
package ir.mimelin.android.ui.shop.cart

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import addressitem.AddressItemView
import addressitem.createAddressItemView
import app.address.AddressAdapter
import app.ui.core.wrapCtxIfNeeded
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.data.model.api.shop.address.Address
import org.jetbrains.anko.frameLayout
import splitties.dimensions.dip
import splitties.views.dsl.recyclerview.R

@AndroidEntryPoint
class CartActivity : Hilt_CartActivity() {

    private lateinit var lazyBinding: AddressItemView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lazyBinding = createAddressItemView(onSelectClickListener = {})

        setContentView(frameLayout {
            layoutDirection = View.LAYOUT_DIRECTION_RTL

            // Inflated with a null root, so any layout params from the XML are dropped and the
            // params passed to addView below are the ones that apply.
            val recyclerView = (context.wrapCtxIfNeeded(0)
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.recyclerview_with_scrollbars, null, false) as RecyclerView
            recyclerView.apply {
                layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
                adapter = AddressAdapter(
                    listOf(
                        Address(title = "خانه"),
                        Address(title = "خانه"),
                        Address(title = "خانه"),
                    ),
                    onAddressSelected = {},
                    onAddressRemoved = {}
                )
            }
            // WRAP_CONTENT height with CENTER gravity keeps a short list in the middle of the
            // screen. The two 32dp side margins are equal, so using left and right instead of
            // start and end makes no difference under RTL.
            addView(recyclerView, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
                val horizontalMargin = dip(32)
                leftMargin = horizontalMargin
                rightMargin = horizontalMargin
            })
        })
    }
}
