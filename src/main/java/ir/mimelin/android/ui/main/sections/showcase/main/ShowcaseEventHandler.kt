/*
 * Routes clicks on showcase section items to actions on the fragment it was built with. Banners
 * show their element. Carousels store their first element on the fragment, then either request its
 * markup through the view model's event flow or show it directly. Showcase tiles start a service
 * activity chosen by their title resource, and text items switch the main activity's bottom tab by
 * their icon. Spacing, divider, title, button, skeleton and placeholder items do nothing, and
 * several branches pass a display name to updateItemName.
 */
package ir.mimelin.android.ui.main.sections.showcase.main

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.action.Action2
import app.feed.holders.SectionItem
import app.util.Logger
import ir.mimelin.android.R
import ir.mimelin.android.ui.information.InformationActivity
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.venesh.view.CarServicesActivity
import ir.mimelin.android.ui.vitrin.bill.self.view.BillActivity
import ir.mimelin.android.ui.vitrin.cards.CardToCardActivity
import ir.mimelin.android.ui.vitrin.charities.baseActivity.BaseCharityActivity
import ir.mimelin.android.ui.vitrin.flight.self.PlaneTicketActivity
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity
import ir.mimelin.android.ui.vitrin.phone.internet.packages.view.InternetPackageActivity
import ir.mimelin.android.ui.vitrin.phone.mobile.MobileChargeActivity

/**
 * Implementing the function type lets an instance be passed directly wherever a (SectionItem) ->
 * Unit click listener is expected.
 */
class ShowcaseEventHandler(private val fragment: MainShowcaseFragment) : (SectionItem) -> Unit {

    override fun invoke(item: SectionItem) {
        handleEvent(item)
    }

    private fun handleEvent(item: SectionItem) {
        when (item) {
            is SectionItem.BannerItem -> item.element?.let { fragment.showElement(it) }
            is SectionItem.SkeletonItem,
            is SectionItem.PlaceholderItem -> Unit

            is SectionItem.CarouselItem -> {
                // Only the first carousel element is used; an empty list yields null, which is
                // still stored on the fragment and then passed to showElement.
                val element = if (item.elements.isEmpty()) null else item.elements.first()
                // The element is stored before the markup request because showMarkupSheet only
                // opens its sheet when the returned key equals fragment.element's markupKey.
                fragment.element = element
                Logger.logDebug(element.toString())
                val markupKey = element?.markupKey
                // With a non-empty markupKey the element is not shown here; the fragment refreshes
                // and an OpenMarkupAction carrying that key is queued instead.
                if (element != null && !markupKey.isNullOrEmpty()) {
                    fragment.refresh()
                    // send suspends, so it runs in a coroutine on the fragment's lifecycle scope
                    // that starts once the fragment is at least created.
                    fragment.lifecycleScope.launchWhenCreated {
                        fragment.mViewModel.eventFlow.send(Action2.OpenMarkupAction(markupKey))
                    }
                } else {
                    fragment.showElement(element)
                }
                // Falls back to the generic banner string when there is no element or the element
                // has no title.
                fragment.updateItemName(element?.title ?: fragment.getString(R.string.banner))
            }

            is SectionItem.SpaceItem,
            is SectionItem.DividerItem,
            is SectionItem.TitleItem,
            is SectionItem.ButtonItem -> Unit

            is SectionItem.ShowCaseItem -> {
                // Tiles are matched by their title string resource ID. An ID not listed here does
                // nothing, and charitable donations is the only listed tile that does not call
                // updateItemName.
                when (item.item.titleRes) {
                    R.string.car -> {
                        fragment.startActivity(
                            Intent(fragment.activity, CarServicesActivity::class.java)
                        )
                        fragment.updateItemName(fragment.getString(R.string.car))
                    }

                    R.string.card_to_card -> {
                        fragment.updateItemName(fragment.getString(R.string.card_to_card))
                        val card = Intent(fragment.activity, CardToCardActivity::class.java)
                        // Both extras are strings, so page carries the text "0" rather than an
                        // Int.
                        card.putExtra("title", fragment.getString(R.string.take_cards))
                            .putExtra("page", "0")
                        fragment.startActivity(card)
                    }

                    R.string.charge -> {
                        val mobileCharge = Intent(fragment.activity, MobileChargeActivity::class.java)
                        fragment.updateItemName(fragment.getString(R.string.charge))
                        fragment.startActivity(mobileCharge)
                    }

                    R.string.charitable_donations -> {
                        fragment.startActivity(
                            Intent(fragment.activity, BaseCharityActivity::class.java)
                        )
                    }

                    R.string.inquiry_bills -> {
                        val payBills = Intent(fragment.activity, BillActivity::class.java)
                        payBills.putExtra("page", "0")
                        fragment.updateItemName(fragment.getString(R.string.inquiry_bills))
                        fragment.startActivity(payBills)
                    }

                    // Either insurance title opens the same activity and is reported under the
                    // insurance name.
                    R.string.insurance, R.string.showcase_insurance -> {
                        fragment.startActivity(Intent(fragment.activity, BimeBazaarActivity::class.java))
                        fragment.updateItemName(fragment.getString(R.string.insurance))
                    }

                    R.string.internet -> {
                        val internetPackages =
                            Intent(fragment.activity, InternetPackageActivity::class.java)
                        fragment.updateItemName(fragment.getString(R.string.internet))
                        fragment.startActivity(internetPackages)
                    }

                    R.string.my_info -> {
                        val information = Intent(fragment.activity, InformationActivity::class.java)
                        fragment.updateItemName(fragment.getString(R.string.my_info))
                        fragment.startActivity(information)
                    }

                    // Either flight title opens the plane ticket activity and is reported under
                    // the trip name.
                    R.string.trip, R.string.showcase_flight -> {
                        fragment.startActivity(Intent(fragment.activity, PlaneTicketActivity::class.java))
                        fragment.updateItemName(fragment.getString(R.string.trip))
                    }
                }
            }

            is SectionItem.TextItem -> {
                // The tab switch and the name update both run inside a lifecycle coroutine; a
                // drawable other than the two listed still updates the name with the item's text.
                fragment.lifecycleScope.launchWhenCreated {
                    when (item.drawableRes) {
                        // Requires the host activity to be MainActivity; the cast throws a
                        // ClassCastException for any other host.
                        R.drawable.ic_man -> {
                            (fragment.requireActivity() as MainActivity).navigateToBottomItem(6, 1)
                        }

                        R.drawable.ic_airplane_vertical -> {
                            (fragment.requireActivity() as MainActivity).navigateToBottomItem(5, 1)
                        }
                    }
                    fragment.updateItemName(item.text)
                }
            }
        }
    }
}
