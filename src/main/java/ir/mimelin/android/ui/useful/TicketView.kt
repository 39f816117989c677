/*
 * Fills a rounded, flat card from one transaction's airline ticket. The card inflates its layout
 * once. bindTransaction then reads the departure's first flight for the title, airline logo,
 * airline name and date, followed by the passenger counts and PNR. Every read goes through safe
 * calls, so a missing link leaves the affected text null instead of throwing. bindTransaction
 * calls setupCard first and afterwards replaces the layout params that setupCard assigned.
 */
package ir.mimelin.android.ui.useful

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import coil.Coil
import coil.request.ImageRequest
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import kotlinx.android.synthetic.main.price_info_flight_ticket.view.*
import app.view.tree.DimensionUtils

class TicketView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CardView(context, attrs) {
    init {
        // Inflating with this card as root makes the synthetic references such as txt_title
        // resolve to children of this card.
        inflate(context, R.layout.price_info_flight_ticket, this)
    }

    fun bindTransaction(transaction: Transaction?) {
        setupCard()
        cardElevation = 0f
        radius = DimensionUtils.floatDpToPx(context, 8f)
        // These params replace the ones setupCard set just above, so the 8dp left, right and
        // bottom margins are the ones the card keeps.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            leftMargin = DimensionUtils.intDpToPx(context, 8)
            rightMargin = DimensionUtils.intDpToPx(context, 8)
            bottomMargin = DimensionUtils.intDpToPx(context, 8)
        }
        val airlineTicket = transaction?.info?.airlineTicket
        val departure = airlineTicket?.getTravels()?.getTravelDeparture()
        val flight = departure?.getFlightList()?.firstOrNull()
        // A null flight or region is interpolated as the text null; the departure region always
        // comes before the arrival region.
        txt_title.text = "پرواز ${flight?.getDepartureValue()?.region} به ${flight?.getArrivalValue()?.region}"

        img_brand.apply {
            // The request is only enqueued, so the logo is drawn into img_brand, the apply
            // receiver, after this method has returned.
            Coil.imageLoader(context).enqueue(
            ImageRequest.Builder(context)
                    .data(flight?.getAirlineValue()?.logoUrl)
                    .target(this)
                    .build()
            )
        }
        txt_sub_title.text = flight?.getAirlineValue()?.name

        // Reads the same first flight; an empty list leaves the date null, like firstOrNull above.
        txt_date.text = departure?.getFlightList()?.firstOrNull()?.getPersianDepartureDateValue()

        // A null passengerTypes compares as not equal to 0, so all three branches run and each
        // text becomes "null".
        val passengerTypes = departure?.getPassengerTypes()
        // Each non-zero count shows its own text, so adults, children and infants of one booking
        // all show.
        if (passengerTypes?.adult != 0) {
            // Views are only ever made visible here, never hidden; for example an adult count of 2
            // shows the text 2.
            txt_adult.visibility = View.VISIBLE
            txt_adult.text = passengerTypes?.adult.toString()
        }

        if (passengerTypes?.child != 0) {
            txt_child.visibility = View.VISIBLE
            txt_child.text = passengerTypes?.child.toString()
        }

        if (passengerTypes?.infant != 0) {
            txt_new_born.visibility = View.VISIBLE
            txt_new_born.text = passengerTypes?.infant.toString()
        }
        order_number.text = (departure?.getPnr())
    }

    /**
     * Makes card_person clickable and focusable so it can take touches and focus.
     */
    fun setupCard() {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        card_person.isClickable = true
        card_person.isFocusable = true

        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    }
}
