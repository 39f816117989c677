/*
 * Shows vehicle and driving-licence cards in a RecyclerView, building each card's view tree in
 * code. onCreateViewHolder makes one CarCardItem per holder, and onBindViewHolder passes the item
 * at each position to CardViewHolder.bindSlider. bindSlider picks a fill method by the car's type,
 * setData for a vehicle and setLicenceData for a driving licence, and then routes a click on the
 * card to cardsListener with that item. Because holders are reused across positions, each fill
 * method resets the label text and the visibility of the chip image and card number.
 */
package ir.mimelin.android.ui.useful.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.deeplink.BillType
import app.ui.core.ensureId
import ir.mimelin.android.R
import app.ui.core.createLayoutParams
import app.payment.model.InformationListResponse
import app.ui.core.colorRes
import app.util.FontProvider
import app.util.getStringRes

/**
 * Holds the item list by reference and reads it on every getItemCount and bind call, so the size
 * and order it has at those calls decide what is shown.
 */
class CardsAdapter(
    private val sliders: List<InformationListResponse.CarItem>,
    val cardsListener: (InformationListResponse.CarItem) -> Unit
) : RecyclerView.Adapter<CardsAdapter.CardViewHolder>() {

    /**
     * A ConstraintLayout card whose child views are all created as fields and then laid out once
     * in init. After that, only setData and setLicenceData change its texts and visibility.
     */
    class CarCardItem(context: Context) : ConstraintLayout(context) {

        private val title = viewFactory(this.context).createView(TextView::class.java, wrapCtxIfNeeded(this.context, 0)).apply {
            // The id starts as NO_ID, so a view that other views constrain against gets its id
            // later through ensureId.
            id = android.view.View.NO_ID
            setTextColor(colorRes(this.context, R.color.white))
            setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 14f)
            typeface = FontProvider.getBoldFontCompat(context)
        }

        private val titleDescription = viewFactory(this.context).createView(TextView::class.java, wrapCtxIfNeeded(this.context, 0)).apply {
            id = android.view.View.NO_ID
            setTextColor(colorRes(this.context, R.color.white))
            setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 14f)
            typeface = FontProvider.getBoldFont(context)
        }

        private val numberText = viewFactory(this.context).createView(TextView::class.java, wrapCtxIfNeeded(this.context, 0)).apply {
            id = android.view.View.NO_ID
            setTextColor(colorRes(this.context, R.color.white))
            setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 14f)
            typeface = FontProvider.getBoldFont(context)
            gravity = android.view.Gravity.END
        }

        private val label = viewFactory(this.context).createView(TextView::class.java, wrapCtxIfNeeded(this.context, 0)).apply {
            id = android.view.View.NO_ID
            // This initial text is overwritten on every bind, because setData and setLicenceData
            // both set the label.
            text = getStringRes(this, R.string.car_card_vin)
            setTextColor(colorRes(this.context, R.color.white))
            setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 13f)
            typeface = FontProvider.getMediumFont(context)
            gravity = android.view.Gravity.START
        }

        private val cardNumber = viewFactory(this.context).createView(TextView::class.java, wrapCtxIfNeeded(this.context, 0)).apply {
            id = android.view.View.NO_ID
            setTextColor(colorRes(this.context, R.color.white))
            setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 14f)
            typeface = FontProvider.getBoldFont(context)
        }

        private val topIcon = viewFactory(this.context).createView(ImageView::class.java, wrapCtxIfNeeded(this.context, 0)).apply {
            id = android.view.View.NO_ID
            setImageResource(R.drawable.svg_text_logo)
        }

        private val backgroundImage = viewFactory(this.context).createView(ImageView::class.java, wrapCtxIfNeeded(this.context, 0)).apply {
            id = android.view.View.NO_ID
            setImageResource(R.drawable.svg_card_car)
        }

        private val sideImage = viewFactory(this.context).createView(ImageView::class.java, wrapCtxIfNeeded(this.context, 0)).apply {
            id = android.view.View.NO_ID
            setImageResource(R.drawable.svg_chip)
        }

        private val chipImage = viewFactory(this.context).createView(ImageView::class.java, wrapCtxIfNeeded(this.context, 0)).apply {
            id = android.view.View.NO_ID
            setImageResource(R.drawable.svg_car)
        }

        // dp to whole pixels, truncated like an int cast
        private val Int.dp: Int
            get() = (context.resources.displayMetrics.density * this).toInt()

        /**
         * Child order matters for drawing: views added later are drawn over earlier ones, so the
         * texts and number box appear above the background artwork.
         */
        init {
            // Forcing LTR makes start and end mean left and right whatever the device locale, so
            // the icon stays top-right and the side image stays top-left.
            layoutDirection = android.util.LayoutDirection.LTR

            background = createRoundedBackground()

            // Sizes go through the dp extension. At density 2.625, 32.dp is 84 px and 48.dp is 126
            // px, truncated like an int cast.
            addView(topIcon, createLayoutParams(this, 32.dp, 48.dp).apply {
                topToTop = LayoutParams.PARENT_ID
                topMargin = 8.dp
                endToEnd = LayoutParams.PARENT_ID
                marginEnd = 16.dp
                validate()
            })

            addView(sideImage, createLayoutParams(this, 48.dp, 48.dp).apply {
                topToTop = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                marginStart = marginStart
                // Negative margins move the image up and to the left past the card's top-start
                // corner. At density 2.625, (-14).dp is -36.75 truncated toward zero, which gives
                // -36 px.
                topMargin = (-14).dp
                marginStart = (-14).dp
                validate()
            })

            // The image is constrained to both sides and to both top and bottom, so its fixed 80
            // by 120 dp box is centred in the card.
            addView(backgroundImage, createLayoutParams(this, 80.dp, 120.dp).apply {
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                // keeps the current margin, now stored as a relative margin
                marginEnd = marginEnd
                startToStart = LayoutParams.PARENT_ID
                marginStart = marginStart
                validate()
            })

            addView(title, createLayoutParams(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                topToTop = LayoutParams.PARENT_ID
                topMargin = 8.dp
                startToStart = LayoutParams.PARENT_ID
                marginStart = 32.dp
                endToEnd = LayoutParams.PARENT_ID
                marginEnd = 32.dp
                validate()
            })

            addView(titleDescription, createLayoutParams(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                // The description is constrained below the title, so title must have a real id
                // before this constraint is built.
                topToBottom = ensureId(title)
                topMargin = 8.dp
                startToStart = LayoutParams.PARENT_ID
                marginStart = 32.dp
                endToEnd = LayoutParams.PARENT_ID
                marginEnd = 32.dp
                validate()
            })

            // The inner box is RTL while the card is LTR. Here, start is the right edge, so the
            // label sits on the right and the number fills toward the left.
            val numberBox = ConstraintLayout(wrapCtxIfNeeded(this.context, 0)).apply {
                id = android.view.View.NO_ID
                setPadding(0, 8.dp, 0, 8.dp)
                layoutDirection = android.util.LayoutDirection.RTL
                background = createPillBackground()

                addView(label, createLayoutParams(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    startToStart = LayoutParams.PARENT_ID
                    marginStart = 16.dp
                    topToTop = LayoutParams.PARENT_ID
                    validate()
                })

                // A width of 0 means match constraints. The number text stretches from the label's
                // end to the box's end, less its 16 dp margins on each side.
                addView(numberText, createLayoutParams(this, 0, LayoutParams.WRAP_CONTENT).apply {
                    endToEnd = LayoutParams.PARENT_ID
                    marginEnd = 16.dp
                    topToTop = LayoutParams.PARENT_ID
                    startToEnd = ensureId(label)
                    marginStart = 16.dp
                    validate()
                })
            }

            // The number box sits 16 dp under the description and is inset 24 dp from both card
            // edges.
            addView(numberBox, createLayoutParams(this, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                topToBottom = ensureId(titleDescription)
                topMargin = 16.dp
                endToEnd = LayoutParams.PARENT_ID
                marginEnd = 24.dp
                startToStart = LayoutParams.PARENT_ID
                marginStart = 24.dp
                validate()
            })

            // Constraints on both start and end centre the chip image horizontally under the
            // number box.
            addView(chipImage, createLayoutParams(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                topToBottom = ensureId(numberBox)
                topMargin = 24.dp
                startToStart = LayoutParams.PARENT_ID
                marginStart = marginStart
                endToEnd = LayoutParams.PARENT_ID
                marginEnd = marginEnd
                validate()
            })

            // The card number is tied to the chip image above and to the card bottom below, so it
            // is centred vertically in the remaining space with 8 dp at each end.
            addView(cardNumber, createLayoutParams(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                topToBottom = ensureId(chipImage)
                topMargin = 8.dp
                bottomToBottom = LayoutParams.PARENT_ID
                bottomMargin = 8.dp
                startToStart = LayoutParams.PARENT_ID
                marginStart = marginStart
                endToEnd = LayoutParams.PARENT_ID
                marginEnd = marginEnd
                validate()
            })
        }

        /**
         * A rounded GradientDrawable filled with colorPrimary.
         */
        fun createRoundedBackground(): Drawable {
            // The corner radius is converted from 12 dp to pixels by hand. At density 3 this gives
            // 36 px.
            return GradientDrawable().apply {
                cornerRadius = context.resources.displayMetrics.density * 12f
                setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            }
        }

        /**
         * Gives the number box its background: a 25 dp radius, or 75 px at density 3, filled with
         * colorBlue.
         */
        fun createPillBackground(): Drawable {
            return GradientDrawable().apply {
                cornerRadius = context.resources.displayMetrics.density * 25f
                setColor(ContextCompat.getColor(context, R.color.colorBlue))
            }
        }

        /**
         * Fills a vehicle card. The label is set back to the VIN string, and the chip image and
         * card number are made visible again, because a holder reused from a licence card would
         * still carry that card's label and hidden views.
         */
        fun setData(
            title: String,
            titleDescription: String,
            vinNumber: String,
            cardNumber: String
        ) {
            this.title.text = title
            this.titleDescription.text = titleDescription
            this.numberText.text = vinNumber
            this.label.text = getStringRes(this, R.string.car_card_vin)
            this.cardNumber.text = cardNumber
            this.chipImage.isInvisible = false
            this.cardNumber.isInvisible = false
        }

        /**
         * Fills a licence card by swapping the label to the licence title and hiding the chip
         * image and card number. It uses INVISIBLE rather than GONE, so those views keep their
         * space and the constraints around them still resolve. The card number's text is not
         * cleared, only hidden.
         */
        fun setLicenceData(
            title: String,
            titleDescription: String,
            licenceNumber: String
        ) {
            this.title.text = title
            this.titleDescription.text = titleDescription
            this.numberText.text = licenceNumber
            this.label.text = getStringRes(this, R.string.home_slide_title_licence)
            this.chipImage.isInvisible = true
            this.cardNumber.isInvisible = true
        }
    }

    /**
     * Declared inner so bind code can reach the adapter's cardsListener.
     */
    inner class CardViewHolder(val cardItem: CarCardItem) :
        RecyclerView.ViewHolder(cardItem) {
        /**
         * The title comes from a string resource chosen by type, and the description comes from
         * the item's own title. Missing strings become empty through orEmpty.
         */
        fun bindSlider(slider: InformationListResponse.CarItem) {
            val car = slider.car
            // When car is null, car?.type is null, and the type is compared with each BillType
            // value in turn.
            if (car?.type == BillType.VEHICLE.value) {
                cardItem.setData(
                    cardItem.context.getString(R.string.vehicle_card),
                    slider.title.orEmpty(),
                    car?.vinNumber.orEmpty(),
                    car?.carCardNumber.orEmpty()
                )
                // The listener captures this item, so a click reports the item last bound to the
                // holder.
                cardItem.setOnClickListener { cardsListener(slider) }
            } else if (car?.type == BillType.DRIVINGLICENCE.value) {
                cardItem.setLicenceData(
                    cardItem.context.getString(R.string.licence_card),
                    slider.title.orEmpty(),
                    car?.licenseNumber.orEmpty()
                )
                cardItem.setOnClickListener { cardsListener(slider) }
            }
        }
    }

    /**
     * The card is created with the parent's context and asks for MATCH_PARENT in both directions.
     * A 16:9 dimensionRatio is carried in its ConstraintLayout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val cardItem = CarCardItem(parent.context).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            ).also { it.dimensionRatio = "16:9" }
        }
        return CardViewHolder(cardItem)
    }

    override fun getItemCount() = sliders.size

    override fun onBindViewHolder(viewHolder: CardViewHolder, position: Int) {
        // The position indexes the list directly, so it must lie within the size reported by
        // getItemCount.
        viewHolder.bindSlider(sliders[position])
    }
}
