/*
 * Builds a checkout summary screen in code with the Splitties view DSL, with a pay button at the
 * bottom. Each value row starts its own collector on the shared CartStateHolder.cartState flow.
 * Every cart emission therefore refreshes the item count, pre-discount total, shipping, discount,
 * payable amount, user profit and delivery address separately. Amounts are shown after integer
 * division by ten. The pay button reads the current cart state once, collects the cart ids and
 * passes them to the activity-scoped ShopViewModel to request an invoice.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.cart.state.CartStateHolder
import com.google.android.material.card.MaterialCardView
import dagger.hilt.android.AndroidEntryPoint
import app.util.dpToPx
import dimens.textSizeToPx
import ir.mimelin.android.R
import ir.mimelin.android.ui.shop.self.ShopViewModel
import kotlinx.coroutines.flow.collect
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.horizontalLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.margin
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.verticalMargin
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.core.wrapInScrollView
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.horizontalPadding
import splitties.views.topPadding
import splitties.views.verticalPadding
import app.ui.createDividerView
import app.util.FontProvider
import app.util.ShopAnalytics
import util.enableJustification
import app.util.formatPrice
import util.formatPriceWithStyles
import app.util.setVisibleOrGone
import app.util.toArrayList

@AndroidEntryPoint
class PaymentFragment : Hilt_PaymentFragment() {

    /**
     * Scoped to the host activity, so this fragment shares one ShopViewModel instance with the
     * activity and with any sibling fragment that obtains it the same way.
     */
    val viewModel: ShopViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Fires the page event when the fragment attaches, before any view exists; a fragment that
        // is attached again reports again.
        ShopAnalytics.trackNextToPaymentPage()
    }

    /**
     * Returns null when there is no container, because the whole tree is built from the
     * container's context. The root stacks a scroll area with zero height and weight 1 over a
     * wrap-content pay bar, so the bar stays at the bottom while the summary scrolls above it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = container?.context?.verticalLayout {
        // RTL makes start the right edge, so the weighted labels take the right side and the
        // wrap-content values are pushed to the left.
        layoutDirection = View.LAYOUT_DIRECTION_RTL

        add(verticalLayout {
            add(horizontalLayout {
                horizontalPadding = dip(16)
                topPadding = dip(8)

                add(textView {
                    // Launched on the view's lifecycleScope; the collector suspends below
                    // CREATED and is cancelled when the fragment's view is destroyed.
                    viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                        CartStateHolder.cartState.collect {
                            // The count is the size of whatever getFlatItems returns; when the
                            // state, its data or that list is null, the count is null as well.
                            val cartItemCount = it?.data?.getFlatItems()?.size
                            text = "\u0642\u06cc\u0645\u062a \u06a9\u0627\u0644\u0627\u0647\u0627 ($cartItemCount)"
                        }
                    }

                    setTextColor(color(2131099794))

                    textSize = 12f

                    typeface = FontProvider.getBoldFont(context)

                }, lParams(0, wrapContent) { weight = 1f })

                // The same pattern recurs in each value view below: a collector on the view
                // lifecycle, updating only when the needed part of the state is present.
                add(textView {
                    viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                        CartStateHolder.cartState.collect {
                            // When allPacks is null, the previous text, size and color stay as
                            // they were. Example: a preDiscountPrice of 1250000 becomes 125000
                            // before formatPrice; integer division drops the last digit, so
                            // 1250009 also gives 125000.
                            it?.data?.allPacks?.let { allPacks ->
                                text = allPacks.preDiscountPrice?.div(10)?.toString()
                                    ?.formatPrice()
                                // Size and color are applied inside the collector, so they take
                                // effect only after the first emission that carries allPacks.
                                textSize = 14f
                                setTextColor(color(2131099818))
                            }
                        }
                    }
                }, lParams(wrapContent, wrapContent))
            }, lParams(matchParent, wrapContent) { topMargin = dip(16) })

            // One-dp divider, inset 16dp on each side, between the item total and the shipping and
            // discount rows.
            add(createDividerView(context), lParams(matchParent, dip(1)) {
                horizontalMargin = dip(16)
                verticalMargin = dip(8)
            })

            add(horizontalLayout {
                horizontalPadding = dip(16)
                verticalPadding = dip(8)

                add(textView {
                    viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                        CartStateHolder.cartState.collect {
                            // Fixed label; each cart emission assigns the same text again.
                            text = "\u0647\u0632\u06cc\u0646\u0647 \u0627\u0631\u0633\u0627\u0644"
                        }
                    }
                    setTextColor(color(2131099794))
                    textSize = 12f
                    typeface = FontProvider.getMediumFont(context)
                }, lParams(0, wrapContent) {
                    marginStart = dip(8)
                    weight = 1f
                })

                add(textView {
                    viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                        CartStateHolder.cartState.collect {
                            // A shippingCost of exactly 0 shows a fixed label instead of an
                            // amount. A null cost fails the == 0 test and reaches the else branch,
                            // where the safe calls yield null and the view shows empty text.
                            // Otherwise, for example, 350000 becomes 35000 and is styled with one
                            // color for both parts, a 12 base size and a 10 second size.
                            it?.data?.preInvoice?.let { preInvoice ->
                                text = if (preInvoice.shippingCost == 0) {
                                    "\u0631\u0627\u06cc\u06af\u0627\u0646"
                                } else {
                                    preInvoice.shippingCost?.div(10)?.toString()
                                        ?.formatPriceWithStyles(
                                            baseColor = ContextCompat.getColor(
                                                requireContext(),
                                                2131099818
                                            ),
                                            meyegaringColor = ContextCompat.getColor(
                                                requireContext(),
                                                2131099818
                                            ),
                                            basicTextSize = context.textSizeToPx(12),
                                            miaygaringSize = context.textSizeToPx(10)
                                        )
                                }
                            }
                        }
                    }
                }, lParams(wrapContent, wrapContent))
            }, lParams(matchParent, wrapContent))

            add(horizontalLayout {
                horizontalPadding = dip(16)
                verticalPadding = dip(8)

                add(textView {
                    viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                        CartStateHolder.cartState.collect {
                            text = "\u062a\u062e\u0641\u06cc\u0641 \u06a9\u0627\u0644\u0627\u0647\u0627"
                        }
                    }
                    // This label uses a different color from the other labels; the discount amount
                    // next to it uses the same one.
                    setTextColor(color(2131099832))
                    textSize = 12f
                    typeface = FontProvider.getMediumFont(context)
                }, lParams(0, wrapContent) {
                    marginStart = dip(8)
                    weight = 1f
                })

                add(textView {
                    viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                        CartStateHolder.cartState.collect {
                            // Same derivation as the other amounts: a discountRial of 200000 shows
                            // as 20000, styled in the discount color for both parts.
                            it?.data?.allPacks?.let { allPacks ->
                                text = allPacks.discountRial?.div(10)?.toString()
                                    ?.formatPriceWithStyles(
                                        baseColor = ContextCompat.getColor(
                                            requireContext(),
                                            2131099832
                                        ),
                                        meyegaringColor = ContextCompat.getColor(
                                            requireContext(),
                                            2131099832
                                        ),
                                        basicTextSize = context.textSizeToPx(12),
                                        miaygaringSize = context.dpToPx(10f)
                                    )
                            }
                        }
                    }
                }, lParams(wrapContent, wrapContent))
            }, lParams(matchParent, wrapContent))

            // Second divider, splitting the cost breakdown from the payable and profit rows.
            add(createDividerView(context), lParams(matchParent, dip(1)) {
                horizontalMargin = dip(16)
                verticalMargin = dip(8)
            })

            add(horizontalLayout {
                horizontalPadding = dip(16)
                verticalPadding = dip(8)

                add(textView {
                    viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                        CartStateHolder.cartState.collect {
                            text = "\u0642\u0627\u0628\u0644 \u067e\u0631\u062f\u0627\u062e\u062a"
                        }
                    }
                    setTextColor(color(2131099794))
                    textSize = 12f
                    typeface = FontProvider.getBoldFont(context)
                }, lParams(0, wrapContent) { weight = 1f })

                add(textView {
                    viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                        CartStateHolder.cartState.collect {
                            // The payable amount is read directly from preInvoice.priceRial, not
                            // computed here from the total, shipping and discount above; it
                            // updates only when preInvoice is present.
                            it?.data?.preInvoice?.let { preInvoice ->
                                text = preInvoice.priceRial?.div(10)?.toString()
                                    ?.formatPrice()
                                textSize = 14f
                                setTextColor(color(2131099818))
                            }
                        }
                    }
                }, lParams(wrapContent, wrapContent))

            }, lParams(matchParent, wrapContent))

            add(horizontalLayout {
                horizontalPadding = dip(16)
                verticalPadding = dip(8)

                add(textView {
                    viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                        CartStateHolder.cartState.collect {
                            text = "\u0628\u0627\u0632\u06af\u0634\u062a \u0627\u0639\u062a\u0628\u0627\u0631 \u0634\u0645\u0627 \u0627\u0632 \u0627\u06cc\u0646 \u062e\u0631\u06cc\u062f"
                        }
                    }
                    setTextColor(color(2131099794))
                    textSize = 12f
                    typeface = FontProvider.getBoldFont(context)
                }, lParams(0, wrapContent) { weight = 1f })

                add(textView {
                    viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                        CartStateHolder.cartState.collect {
                            // userProfit follows the same rule: divided by ten, formatted, and
                            // left unchanged when allPacks is null.
                            it?.data?.allPacks?.let { allPacks ->
                                text = allPacks.userProfit?.div(10)?.toString()
                                    ?.formatPrice()
                                textSize = 14f
                                setTextColor(color(2131099818))
                            }
                        }
                    }
                }, lParams(wrapContent, wrapContent))

            }, lParams(matchParent, wrapContent))

            add(view<MaterialCardView> {
                add(textView {
                    viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                        CartStateHolder.cartState.collect {
                            // The address text view is gone unless at least one cart has
                            // hasDelivery exactly true; a null state, a null or empty carts list,
                            // or flags that are null or false all hide it.
                            setVisibleOrGone(it?.data?.carts?.any { cart ->
                                cart.hasDelivery == true
                            } == true)

                            // The address text is set only when extraInfoForAll exists; the format
                            // string joins the three pieces with single spaces, and getFullAddress
                            // supplies the middle one.
                            it?.data?.extraInfoForAll?.let { extraInfo ->

                                text = String.format(
                                    "%s %s %s",
                                    "\u0627\u06cc\u0646 \u0633\u0641\u0627\u0631\u0634 \u0628\u0647 \u0622\u062f\u0631\u0633 ",
                                    extraInfo.address?.getFullAddress(),
                                    " \u0627\u0631\u0633\u0627\u0644 \u0645\u06cc\u200c\u06af\u0631\u062f\u062f."
                                )
                                setTextColor(color(2131099818))
                                textSize = 12f
                                typeface = FontProvider.getRegularFont(context)
                                textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                                enableJustification()
                            }
                        }
                    }

                }, lParams(matchParent, matchParent) {
                    margin = dip(8)
                })

            }, lParams(matchParent, wrapContent) {
                horizontalMargin = dip(16)
                verticalMargin = dip(24)
            })
        }.wrapInScrollView(), lParams(matchParent, 0) { weight = 1f })

        // pay button
        add(frameLayout {

            // The divider is pinned to the frame's top by gravity and draws the separator line
            // above the pay bar.
            add(createDividerView(context), lParams(matchParent, dip(1), gravity = Gravity.TOP))

            // Corner radius and button height are read from the same dimension resource, so the
            // rounding always matches the button height.
            val buttonCornerRadius = context.resources.getDimension(2131165281).toInt()
            add(MaterialComponentsStyles(context).button.unelevated {
                includeFontPadding = false
                setTextColor(color(2131099918))
                typeface = ResourcesCompat.getFont(context, 2131296263)

                textSize = 14f
                setText(R.string.pay)
                // Zero insets remove the vertical space MaterialButton keeps around its
                // background, so the height set below is the visible height.
                insetBottom = 0
                insetTop = 0
                setRippleColorResource(2131099889)
                cornerRadius = buttonCornerRadius
                setHeight(context.resources.getDimension(2131165281).toInt())
                // State lists match in order: an enabled button matches the first entry, and the
                // negated second entry covers the disabled state, giving the second color.
                backgroundTintList = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_enabled),
                        intArrayOf(-android.R.attr.state_enabled)
                    ),
                    intArrayOf(
                        ContextCompat.getColor(context, 2131099888),
                        ContextCompat.getColor(context, 2131099819)
                    )
                )
                // Each tap goes to onPayClick with the button as the clicked view.
                setOnClickListener { onPayClick(it) }
            }, lParams(matchParent, wrapContent) {
                margin = dip(16)
            })
        }, lParams(matchParent, wrapContent))

    }

    /**
     * Reads cartState.value once instead of collecting, so the request uses the state at the
     * moment of the tap. mapNotNull drops carts without an id; ids 5, null, 9 send 5 and 9. If the
     * state, its data or carts is null, performCartInvoice is not called, but showLoading has
     * already run. An empty carts list still calls it with an empty list.
     */
    private fun onPayClick(view: View) {
        ShopAnalytics.trackNextToKindOfPayment()

        showLoading()

        CartStateHolder.cartState.value?.data?.carts?.let { carts ->
            val cartsId = carts.mapNotNull { cartsItem ->
                cartsItem.cartId
            }
            viewModel.performCartInvoice(cartsId.toArrayList())
        }
    }

    override fun setUp(view: View) {
    }

}
