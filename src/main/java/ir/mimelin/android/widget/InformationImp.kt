/*
 * Builds, in code, a card-shaped row that shows one HistoryItem as a logo, up to three lines of
 * text, and either copy and share buttons or a single action button. Every child view is created
 * once as a field and placed in a ConstraintLayout inside a MaterialCardView, which init adds to
 * this FrameLayout after wiring the button clicks. bindItem stores the item, hides every optional
 * view, then fills and shows only the views that the item's subtype needs, so one instance can be
 * bound again to another item. Button clicks read the stored item, so they do nothing until
 * bindItem has run at least once.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import app.navigation.information.HistoryItem
import app.payment.model.InformationListResponse
import app.payment.model.InformationListResponse.BillType
import app.payment.model.InformationListResponse.ServiceType
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import splitties.dimensions.dip
import splitties.resources.color
import splitties.resources.dimen
import splitties.views.bottomPadding
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToStartOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.core.add
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.imageResource
import splitties.views.topPadding
import app.view.tree.TextViewUtils
import app.util.FontProvider
import app.util.getColorCompat
import app.util.getStringRes
import app.util.hide
import app.util.show

/**
 * onItemClickListener is kept as a property and read on each card click, while copyListener and
 * shareListener are only captured by the click lambdas set up in init. Any of the three may be
 * null, and a null listener turns its click into a no-op.
 */
class InformationImp(
    val ctx: Context,
    val onItemClickListener: ((HistoryItem) -> Unit)?,
    copyListener: ((HistoryItem) -> Unit)?,
    shareListener: ((HistoryItem) -> Unit)?,
) :
    FrameLayout(ctx) {
        /**
         * Takes the first six characters of cardNumber as the prefix and walks every card from
         * DebitCard.getAllCards() and each of its bins in order, returning the logo of the first
         * card with an equal bin. If no bin matches, it returns R.drawable.ic_logo. Callers must
         * pass a number of at least six characters, because substring throws on anything shorter,
         * and each card's bins must be non-null, because of the !! operator. The prefix is
         * recomputed for each bin, but its value is the same every time.
         */
        private fun getCardLogoResource(cardNumber: String): Int {
            for (card in DebitCard.getAllCards()) {
                for (bin in card.bins!!) {
                    if (bin == cardNumber.substring(0, 6)) {
                        return card.logo
                    }
                }
            }
            return R.drawable.ic_logo
        }

        /**
         * Set by bindItem and read by the three button handlers below. It stays null until the
         * first bind.
         */
        private var currentItem: HistoryItem? = null
        /**
         * Gets its image per item in bindItem and is laid out at a fixed 24 by 24 dp.
         */
        private val logoView = imageView()
        /**
         * Single-line title that ends with an ellipsis when it is too long. Every branch of
         * bindItem that sets text writes to it.
         */
        private val titleView =
            textView {
                setTextColor(color(R.color.black))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                typeface = FontProvider.getBoldFont(ctx)
                gravity = Gravity.RIGHT
                ellipsize = TextUtils.TruncateAt.END
                maxLines = 1
            }
        /**
         * Allows two lines before ellipsizing. The SavedBillItem branch changes its color and font
         * at bind time.
         */
        private val detailView =
            textView {
                setTextColor(color(R.color.black))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                typeface = FontProvider.getBoldFont(ctx)
                gravity = Gravity.RIGHT
                ellipsize = TextUtils.TruncateAt.END
                maxLines = 2
            }
        /**
         * The muted black_opacity_40 color and medium font set it apart from the bold title and
         * detail lines above it.
         */
        private val subDetailView =
            textView {
                setTextColor(color(R.color.black_opacity_40))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                typeface = FontProvider.getMediumFont(ctx)
                gravity = Gravity.RIGHT
                ellipsize = TextUtils.TruncateAt.END
                maxLines = 2
            }
        /**
         * Tint mode and tint are cleared, so the copy icon keeps its own colors. The icon sits
         * above the label. Pixel sizes are derived from dp by multiplying by screen density: at
         * density 2.0, the 24 dp icon becomes 48 px and the 8 dp padding becomes 16 px. The corner
         * radius equals the button_min_height dimension, the same value passed to setHeight. The
         * button starts hidden.
         */
        private val copyButton =
            MaterialComponentsStyles(context).button.unelevatedWithIcon {
                setIncludeFontPadding(false)
                iconTintMode = null
                iconTint = null
                typeface = ResourcesCompat.getFont(this.context, R.font.iran_yekan_medium_fa)
                textSize = 10f
                setText(R.string.copy)
                iconGravity = MaterialButton.ICON_GRAVITY_TEXT_TOP
                setTextColor(color(R.color.colorBackgroundFill))
                iconGravity = MaterialButton.ICON_GRAVITY_TEXT_TOP
                iconSize = (24 * resources.displayMetrics.density).toInt()
                iconPadding = (8 * resources.displayMetrics.density).toInt()
                insetBottom = 0
                insetTop = 0
                setRippleColorResource(R.color.ripple_color_10)
                setIconResource(R.drawable.ic_copy)
                cornerRadius = dimen(R.dimen.button_min_height).toInt()
                setHeight(dimen(R.dimen.button_min_height).toInt())

                // The negated attribute matches any state that is not enabled. A ColorStateList
                // takes the first spec that matches, so an enabled button gets colorAccent and a
                // disabled one gets button_disable_background.
                val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled))
                val colors = intArrayOf(ContextCompat.getColor(context, R.color.colorAccent), ContextCompat.getColor(context, R.color.button_disable_background))
                backgroundTintList = ColorStateList(states, colors)
                hide()
            }
        /**
         * Matches the copy button except that its icon is tinted colorBackgroundFill, first by
         * resource and again at the iconTint assignment below.
         */
        private val shareButton =
            MaterialComponentsStyles(context).button.unelevatedWithIcon {
                setIncludeFontPadding(false)
                setIconTintResource(R.color.colorBackgroundFill)
                typeface = ResourcesCompat.getFont(this.context, R.font.iran_yekan_medium_fa)
                textSize = 10f
                setText(R.string.share)
                iconGravity = MaterialButton.ICON_GRAVITY_TEXT_TOP
                setTextColor(color(R.color.colorBackgroundFill))
                iconGravity = MaterialButton.ICON_GRAVITY_TEXT_TOP
                iconSize = (24 * resources.displayMetrics.density).toInt()
                iconPadding = (8 * resources.displayMetrics.density).toInt()
                insetBottom = 0
                insetTop = 0
                setRippleColorResource(R.color.ripple_color_10)
                setIconResource(R.drawable.ic_whatsapp)
                cornerRadius = dimen(R.dimen.button_min_height).toInt()
                setHeight(dimen(R.dimen.button_min_height).toInt())

                val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled))
                val colors = intArrayOf(ContextCompat.getColor(context, R.color.colorAccent), ContextCompat.getColor(context, R.color.button_disable_background))
                backgroundTintList = ColorStateList(states, colors)
                iconTint = ContextCompat.getColorStateList(context, R.color.colorBackgroundFill)
                hide()
            }
        /**
         * Larger 14 sp text in the error color with the icon after the label, and a ripple and
         * background taken from the error resources. bindItem shows it only for SavedBillItem.
         */
        private val actionButton =
            MaterialComponentsStyles(ctx).button.unelevatedWithIcon {
                setIncludeFontPadding(false)
                setIconTintResource(R.color.colorPrimaryVariantDark)
                typeface = ResourcesCompat.getFont(this.context, R.font.iran_yekan_medium_fa)
                textSize = 14f
                setText(R.string.delete)
                iconGravity = MaterialButton.ICON_GRAVITY_END
                setTextColor(color(R.color.error))
                iconGravity = MaterialButton.ICON_GRAVITY_END
                iconSize = (24 * resources.displayMetrics.density).toInt()
                iconPadding = (8 * resources.displayMetrics.density).toInt()
                insetBottom = 0
                insetTop = 0
                setRippleColorResource(R.color.ripple_error)
                setIconResource(R.drawable.ic_trash)
                cornerRadius = dimen(R.dimen.button_min_height).toInt()
                setHeight(dimen(R.dimen.button_min_height).toInt())

                val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled))
                val colors = intArrayOf(ContextCompat.getColor(context, R.color.error_disable_background), ContextCompat.getColor(context, R.color.button_disable_background))
                backgroundTintList = ColorStateList(states, colors)
                iconTint = ContextCompat.getColorStateList(context, R.color.colorPrimaryVariantDark)
                // Applies to this button the literal color parsed by Color.parseColor, after the
                // resource-based text color set above.
                TextViewUtils.applyColor(this, Color.parseColor("#9651F5"))
                hide()
            }
        /**
         * A 1 dp wide vertical line whose height comes from its constraints in cardView. It
         * separates the text from the buttons.
         */
        private val divider =
            view<View> {
                setBackgroundColor(Color.parseColor("#DCE5EC"))
            }
        /**
         * Stacks title, detail and sub-detail vertically, each with a 6 dp top margin.
         */
        private val textContainer =
            verticalLayout {
                add(titleView, lParams(matchParent, wrapContent) {
                    topMargin = dip(6)
                })
                add(detailView, lParams(matchParent, wrapContent) {
                    topMargin = dip(6)
                })
                add(subDetailView, lParams(matchParent, wrapContent) {
                    topMargin = dip(6)
                })
            }
        /**
         * RTL layout direction makes "start" the right edge and "end" the left edge for the child
         * constraint layout, which inherits the direction. The logo therefore sits on the right,
         * the text runs leftward from it, and the buttons sit at the left edge.
         */
        private val cardView =
            view<MaterialCardView> {
                radius = (12 * resources.displayMetrics.density)
                setCardBackgroundColor(ctx.getColorCompat(R.color.colorAccent))
                layoutDirection = View.LAYOUT_DIRECTION_RTL
                cardElevation = 0f
                setRippleColorResource(R.color.button_disable_background)

                add(constraintLayout {
                    // padding
                    topPadding = dip(12)
                    bottomPadding = dip(12)

                    // The logo is centered vertically by constraining it to both the top and the
                    // bottom of the parent, 10 dp in from the start edge.
                    add(logoView, lParams(dip(24), dip(24)) {
                        topOfParent()
                        bottomOfParent()
                        startOfParent(dip(10))
                    })

                    // matchConstraints gives a zero-width spec, so the text column stretches
                    // between the logo, plus 10 dp, and the divider, minus 16 dp.
                    add(textContainer, lParams(matchConstraints, wrapContent) {
                        topOfParent()
                        startToEndOf(logoView, dip(10))
                        endToStartOf(divider, dip(16))
                        bottomOfParent()
                    })

                    // divider - vertical
                    add(divider, lParams(dip(1), matchConstraints) {
                        topToTopOf(textContainer)
                        bottomToBottomOf(copyButton)
                        endToStartOf(copyButton, dip(12))
                    })

                    // buttons
                    add(shareButton, lParams(dip(58), dip(70)) {
                        topOfParent()
                        bottomOfParent()
                        endOfParent(dip(16))
                    })
                    add(copyButton, lParams(dip(58), dip(70)) {
                        topOfParent()
                        bottomOfParent()
                        endToStartOf(shareButton, dip(8))
                    })
                    // Uses the same end slot as shareButton. In the branches of bindItem, the
                    // action button is shown only in the SavedBillItem branch, which shows neither
                    // copy nor share, so the two never overlap.
                    add(actionButton, lParams(wrapContent, wrapContent) {
                        topOfParent()
                        bottomOfParent()
                        endOfParent(dip(16))
                    })
                }, lParams(matchParent, wrapContent))
            }

        /**
         * Click lambdas pass the constructor listeners on to the handler methods, which resolve
         * the current item at click time. The card is added last, at full width and wrapped
         * height.
         */
        init {

            // view click action
            shareButton.setOnClickListener { v -> onShareClicked(shareListener) }
            copyButton.setOnClickListener { v -> onCopyClicked(copyListener) }
            actionButton.setOnClickListener { v -> onActionClicked(copyListener) }
            addView(cardView, FrameLayout.LayoutParams(matchParent, wrapContent))
        }

        /**
         * Every call starts from the same hidden state, so views shown for the previous item do
         * not leak into this one. titleView is never hidden and relies on each branch to set its
         * text.
         */
        fun bindItem(data: HistoryItem) {
            currentItem = data
            // hide all view at first
            logoView.hide()
            detailView.hide()
            subDetailView.hide()
            copyButton.hide()
            actionButton.hide()
            shareButton.hide()

            // item click
            cardView.setOnClickListener { view ->
                onItemClicked(data)
            }

            // Each branch shows copy and share or the action button, then fills only the text
            // views and logo that its subtype uses. Any other subtype falls to the empty else
            // branch and only the title stays visible.
            when (data) {
                is HistoryItem.NumberItem -> with(data) {
                    // Copy and share are shown before the fields are read, so they appear even
                    // when the number is null.
                    copyButton.show()
                    shareButton.show()

                    // title
                    titleView.text = this.data.number?.phone
                    subDetailView.text = this.data.number?.title

                    // logo
                    this.data.number?.let { n ->
                        n.provider?.let { provider ->
                            logoView.imageResource = InformationListResponse.getOperatorIcon(provider)
                            // The logo is shown only when both the number and its provider are
                            // non-null.
                            logoView.show()
                        }
                    }
                    subDetailView.show()
                }
                is HistoryItem.BillItem -> with(data) {
                    copyButton.show()
                    shareButton.show()

                    // convert bill type to string
                    this.data.bill?.let { bill ->
                        bill.type?.let { type ->

                            // title
                            titleView.text = this@InformationImp.getStringRes(
                                InformationListResponse.getBillTitle(type)
                            )

                            // Mobile and landline bills show a phone number, gas bills show the
                            // subscription code, and every other type shows the bill id. A missing
                            // code or id is formatted as an empty string inside the resource text.
                            if (type == BillType.MOBILE.type || type == BillType.LANDLINE.type) {
                                detailView.text = this.data.bill?.phoneNumber
                            } else when (type) {
                                BillType.GASSUBSCRIPTIONCODE.type -> {
                                    detailView.text = ctx.getString(
                                        R.string.gas_subscription_id,
                                        this.data.bill?.subscriptionCode ?: ""
                                    )
                                }
                                else -> {
                                    detailView.text = ctx.getString(
                                        R.string.bill_id,
                                        this.data.bill?.billId ?: ""
                                    )
                                }
                            }

                            // bill org
                            subDetailView.text = this.data.bill?.title

                            // bil logo
                            logoView.imageResource =
                                InformationListResponse.getBillIcon(type)
                            logoView.show()
                        }
                    }
                    detailView.show()
                    subDetailView.show()
                }
                is HistoryItem.PassengerItem -> with(data) {
                    copyButton.show()
                    shareButton.show()

                    // title
                    titleView.text = String.format("%s %s", this.data.passenger?.firstNameFa, this.data.passenger?.lastNameFa)
                    detailView.text = String.format("%s %s", this.data.passenger?.firstNameEn, this.data.passenger?.lastNameEn)

                    detailView.show()
                }
                is HistoryItem.CardItem -> with(data) {
                    copyButton.show()
                    shareButton.show()

                    titleView.text = this.data.ownerName
                    val cardNumber = this.data.cardNumber
                    // The card logo comes from the prefix lookup in getCardLogoResource, so
                    // cardNumber needs at least six characters here.
                    logoView.imageResource = getCardLogoResource(cardNumber)
                    detailView.text = cardNumber
                    // The expiry line is written only when both year and month are non-null and
                    // non-empty. For example, month "04" and year "27" give the expire_date text
                    // followed by "04 / 27".
                    val year = this.data.expYear
                    if (year != null) {
                        val month = this.data.expMonth
                        if (month != null) {
                            if (year.isNotEmpty() && month.isNotEmpty()) {
                                subDetailView.text =
                                    String.format(
                                        "%s %s / %s",
                                        ctx.getString(R.string.expire_date),
                                        month,
                                        year
                                    )
                            } else {
                                subDetailView.hide()
                            }
                        }
                    }
                    logoView.show()
                    detailView.show()
                    // The sub-detail visibility is finally decided here by isOwnsTheCard alone,
                    // replacing any hide made in the expiry check above.
                    subDetailView.visibility =
                        if (!data.data.isOwnsTheCard) View.GONE else View.VISIBLE
                }
                is HistoryItem.CarItem -> with(data) {
                    copyButton.show()
                    shareButton.show()

                    // title
                    when (this.data.car?.type) {
                        ServiceType.VEHICLE.type -> {
                            titleView.text = this.data.title
                            detailView.text =
                                String.format("%s: %s ", this.data.car?.vinNumber, "VIN")
                            subDetailView.text =
                                String.format("%s: %s", "\u0628\u0627\u0631\u06a9\u062f", this.data.car?.carCardNumber)
                            detailView.show()
                            subDetailView.show()
                        }
                        ServiceType.DRIVINGLICENCE.type -> {
                            titleView.text = this.data.title
                            detailView.text =
                                String.format("%s: %s", "\u06af\u0648\u0627\u0647\u06cc\u0646\u0627\u0645\u0647", this.data.car?.licenseNumber)
                            detailView.show()
                        }
                        ServiceType.TICKET.type -> {
                            titleView.text = ctx.getString(R.string.ticket)
                            detailView.text =
                                String.format("%s: %s", "\u0628\u0627\u0631\u06a9\u062f", this.data.car?.carCardNumber)
                            subDetailView.text = this.data.title
                            detailView.show()
                            subDetailView.show()
                        }
                    }
                }
                is HistoryItem.AddressItem -> with(data) {
                    copyButton.show()
                    shareButton.show()

                    // title
                    titleView.text = String.format(
                        "%s %s %s",
                        this.data.address?.province?.nameFa,
                        this.data.address?.city?.nameFa,
                        this.data.address?.address
                    )
                    detailView.text =
                        ctx.getString(R.string.postal_code_, this.data.address?.postalCode)
                    subDetailView.text = this.data.address?.title

                    subDetailView.show()
                    detailView.show()
                }
                is HistoryItem.SavedBillItem -> with(data) {
                    // Saved bills use the single action button instead of copy and share. They
                    // also hide the divider and restyle detailView with a lighter color and the
                    // regular font. savedBill is read from the item itself through the with
                    // receiver, not from a nested data object.
                    actionButton.show()
                    logoView.show()
                    detailView.show()

                    detailView.apply {
                        setTextColor(color(R.color.black_opacity_50))
                        typeface = FontProvider.getRegularFont(ctx)
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    }
                    divider.hide()
                    titleView.text = savedBill.billTitle
                    logoView.imageResource = savedBill.iconRes
                    detailView.text = savedBill.displayText
                }
                else -> {}
            }
        }

        /**
         * Passes the last bound item to the given listener, and does nothing if no item has been
         * bound or the listener is null.
         */
        fun onShareClicked(listener: ((HistoryItem) -> Unit)?) {
            currentItem?.let { item -> listener?.invoke(item) }
        }

        /**
         * Follows the same rule as onShareClicked: it does nothing without a bound item and a
         * non-null listener.
         */
        fun onCopyClicked(listener: ((HistoryItem) -> Unit)?) {
            currentItem?.let { item -> listener?.invoke(item) }
        }

        /**
         * Forwards currentItem to whichever listener init passes in, under the same null rules as
         * the two handlers above.
         */
        fun onActionClicked(listener: ((HistoryItem) -> Unit)?) {
            currentItem?.let { item -> listener?.invoke(item) }
        }

        /**
         * Receives the item captured when bindItem set the card's click listener, so it reports
         * the item bound at that time.
         */
        fun onItemClicked(data: HistoryItem) {
            onItemClickListener?.invoke(data)
        }
    }
