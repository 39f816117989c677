/*
 * Builds and shows a bottom-sheet dialog that lists flight and passenger rows above a sideways
 * strip of payment options, and sends the user's choice to a SheetCallback. The constructor
 * inflates the layout, creates the dialog and wires the buttons. Callers then chain setters
 * (title, rows, listener, payable and credit flags, payment response); these only store state or
 * fill the option strip. showSheet renders the rows and opens the dialog. The credit fields are
 * shared by the wallet button and the pay button, and the option held in selectedGateway decides
 * which callback the pay button fires. FlightInfoCell and PassengersCell are ConstraintLayout rows
 * built in code and chosen by ItemRow.type.
 */
package ir.mimelin.android.ui.useful

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.CHAIN_SPREAD
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.deeplink.LayoutParamsFactory
import app.deeplink.PassengerType
import app.util.AppHelpers
import app.util.dp
import app.util.getBoldFont
import app.util.getColorCompat
import app.util.getContextColor
import app.util.getDrawableOrNull
import app.util.getRegularFont
import app.util.hide
import app.util.loadRoundedImage
import app.util.setPaddingDp
import app.util.toSpannable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import flight.booking.FlightInfo
import flight.booking.FlightModel
import flight.booking.PassengerRequest2
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.PurchaseDetailBottomSheet.PayWayView
import ir.mimelin.android.ui.useful.PurchaseDetailBottomSheet.PaymentGetWayModel
import ir.mimelin.android.ui.useful.PurchaseDetailBottomSheet.SheetCallback
import ir.mimelin.android.widget.FlightCell
import ir.mimelin.android.widget.HSTextView
import ir.mimelin.android.widget.VerticalLinearLayout
import java.util.Locale
import payment.PaymentOptionsResponse

/**
 * One instance drives one dialog. The dialog is created only during construction and dismissDialog
 * sets it to null, so after a dismissal a new sheet needs a new instance.
 */
class FlightPurchaseDetailBottomSheet(private val context: Context) {

    /**
     * Holds the last response passed to bindPaymentResponse. Its isSufficientCredit flag controls
     * the wallet label in updatePayButton and the wallet branch of the pay-button click.
     */
    private var paymentResponse: PaymentOptionsResponse? = null
    /**
     * Becomes null in dismissDialog, after which every dialog?. call in showSheet does nothing.
     */
    private var dialog: BottomSheetDialog? = null
    /**
     * Holds the sheet's behavior, taken from the dialog's container after setContentView so
     * showSheet can force the expanded state.
     */
    private var behavior: BottomSheetBehavior<*>? = null
    private var rootView: View? = null
    /**
     * Rows that renderContent draws in insertion order. addModel and addModels fill it and nothing
     * removes entries.
     */
    private val models = arrayListOf<ItemRow>()
    private var title = ""
    /**
     * Read only when a click happens, so the listener can be set at any time before the user taps.
     */
    private var listener: SheetCallback? = null
    /**
     * Cleared by setPayable(false). It hides the wallet button in showSheet and stops the wallet
     * option from being preselected in bindPaymentResponse.
     */
    private var payable = true
    /**
     * Comes from setCreditInfo and decides the wallet button's label, its dimming and its
     * callback. It is separate from paymentResponse's isSufficientCredit, which the pay button
     * uses, so the two buttons can follow different values.
     */
    private var sufficient = true
    /**
     * A digit string that is parsed with toLong for the increase-credit label. setCreditInfo
     * writes it and bindPaymentResponse overwrites it, so the later call wins; a null response
     * leaves it empty.
     */
    private var creditNeedToIncrease = ""
    private lateinit var flightInfo: FlightInfo
    /**
     * Must be assigned before setClickListeners runs, because that method attaches the pay handler
     * through this field.
     */
    private var payButton: MaterialButton? = null
    /**
     * The option last passed to updatePayButton. Null means nothing is chosen, and in that state
     * the pay button is also disabled.
     */
    private var selectedGateway: PaymentGetWayModel? = null

    init {
        inflateView()
    }

    /**
     * Adds a single separator under whatever the container already holds.
     */
    fun addTopDivider() {
        rootView?.findViewById<VerticalLinearLayout>(R.id.container)
            ?.addView(createDivider())
    }

    /**
     * Appends to the container and never clears it, so each call adds the dividers and all rows
     * again. With two rows the container ends up as divider, divider, row, divider, row, divider:
     * the unconditional divider and the one added before the first row give two at the top. With
     * no rows only the first divider is added.
     */
    fun renderContent() {
        rootView?.findViewById<TextView>(R.id.title)?.text = title
        rootView?.findViewById<VerticalLinearLayout>(R.id.container)
            ?.addView(createDivider())

        // each row is preceded (first row only) and followed by a divider
        models.forEachIndexed { index, row ->
            if (index == 0) addTopDivider()

            // The !! asserts throw if a type-1 row has no flightModel, or a type-2 row lacks
            // flightModel or passenger. Any other type, including ItemRow's default of -1, adds an
            // empty View.
            rootView?.findViewById<VerticalLinearLayout>(R.id.container)
                ?.addView(
                    when (row.type) {
                        1 -> FlightInfoCell(context).also {
                            it.bindFlightInfo(flightModel = row.flightModel!!)
                        }

                        2 -> PassengersCell(context).also {
                            it.bindPassenger(
                                flightModel = row.flightModel!!,
                                passenger = row.passenger!!
                            )
                        }

                        else -> View(context)
                    }
                )

            addTopDivider()
        }
    }

    /**
     * Builds a hairline separator: full width, height from R.dimen.size_1, filled with the border
     * color. Each call returns a new view because an Android view can have only one parent.
     */
    fun createDivider() = ImageView(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            context.resources.getDimensionPixelSize(R.dimen.size_1)
        )
        setBackgroundColor(getColorCompat(context, R.color.colorBorderPrimary))
    }

    /**
     * Setting the field to null keeps later dialog?. calls from touching a dismissed dialog. Every
     * click handler calls this before notifying the listener.
     */
    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * The view is inflated with no parent, which is what the lint suppression covers. It gets a
     * parent only later, when showSheet hands it to the dialog.
     */
    @SuppressLint("InflateParams")
    private fun inflateView() {
        rootView = View.inflate(context, R.layout.bottom_sheet_flight_purchase_detail, null)
        rootView?.setBackgroundColor(getColorCompat(context, R.color.colorSheetBackground))
        // The transparent theme lets the root view's own background color show as the sheet's
        // surface.
        dialog = BottomSheetDialog(context, R.style.MyTransparentBottomSheetDialogTheme)

        payButton = rootView?.findViewById(R.id.payButton)

        setClickListeners()
    }

    /**
     * Stores the flags the wallet button reads in showSheet and on click. bindPaymentResponse
     * replaces creditNeedToIncrease, so call this after it if this value should stay.
     */
    fun setCreditInfo(
        isSufficient: Boolean,
        creditNeedToIncrease: String
    ): FlightPurchaseDetailBottomSheet {
        this.creditNeedToIncrease = creditNeedToIncrease
        this.sufficient = isSufficient
        return this
    }

    /**
     * Enables the button whenever an option is chosen and restyles it. A wallet choice with an
     * explicit false from the response gets the outlined increase-credit look. Any non-wallet
     * choice, or null, gets the filled pay look. A wallet choice whose flag is true or missing
     * leaves the text and colors as they were.
     */
    fun updatePayButton(value: PaymentGetWayModel?) {
        payButton?.apply {
            isEnabled = value != null
        }
        if (value?.paymentGateway?.isWallet == true) {
            if (paymentResponse?.data?.isSufficientCredit == false) {
                payButton?.apply {
                    text = try {
                        // Shows creditNeedToIncrease divided by 10 with integer division, so
                        // "123457" becomes 12345 before formatting. An empty or non-numeric string
                        // makes toLong throw, and the catch falls back to a label built from two
                        // fixed strings.
                        context.getString(
                            R.string.increase_credit_element,
                            AppHelpers.formatNumber(creditNeedToIncrease.toLong() / 10)
                        )
                    } catch (e: Exception) {
                        String.format(
                            "%s %s",
                            context.getString(R.string.wallet_2),
                            context.getString(R.string.increase_credit)
                        )
                    }
                    // The outlined look uses a background tint, matching text and stroke colors,
                    // and a 1dp stroke. The branch below resets all four so the styles don't mix.
                    backgroundTintList =
                        ColorStateList.valueOf(getColorCompat(context, R.color.colorBackground))
                    setTextColor(getColorCompat(context, R.color.colorThree))
                    setStrokeColorResource(R.color.colorThree)
                    strokeWidth = 1.dp
                }
            }
        } else {
            // This branch also runs for a null value, where the button has just been disabled but
            // still gets the filled pay style.
            payButton?.apply {
                backgroundTintList = ColorStateList.valueOf(
                    getColorCompat(
                        context,
                        R.color.colorPrimary
                    )
                )
                setTextColor(getColorCompat(context, R.color.colorBackground))
                setStrokeColorResource(R.color.colorPrimary)
                strokeWidth = 0
                text = context.getString(R.string.pay)
            }
        }
        // Stored last: the style above is chosen from the argument, and the pay click handler
        // later reads this field.
        selectedGateway = value
    }

    /**
     * Each handler dismisses the sheet before calling the listener, so the callback runs with the
     * dialog already gone.
     */
    private fun setClickListeners() {
        rootView?.findViewById<View>(R.id.closeButton)?.setOnClickListener {
            dismissDialog()
            listener?.onCloseClicked()
        }

        rootView?.findViewById<View>(R.id.backToHomeButton)?.setOnClickListener {
            dismissDialog()
            // The back-to-home button reuses the gateway callback with an empty URL instead of
            // having a callback of its own.
            listener?.onPayWithGateway("")
        }

        // Decides by the sufficient flag from setCreditInfo, not by paymentResponse. The pay
        // button's wallet branch below reads the response instead.
        rootView?.findViewById<View>(R.id.walletPayButton)?.setOnClickListener {
            dismissDialog()
            if (!sufficient) {
                listener?.onCreditRequired(creditNeedToIncrease)
            } else {
                listener?.onPaidWithWallet()
            }
        }

        payButton
            ?.setOnClickListener {
                // When nothing is selected, or the selection matches no branch, the click does
                // nothing and the sheet stays open.
                when {
                    selectedGateway?.paymentGateway?.isWallet == true  -> {
                        dismissDialog()
                        // The test is "not true", so a missing response or a null
                        // isSufficientCredit also counts as insufficient and leads to
                        // onCreditRequired rather than onPaidWithWallet. updatePayButton relabels only
                        // on an explicit false, so a null can leave the "pay" label while this
                        // branch still routes to increasing credit.
                        if (paymentResponse?.data?.isSufficientCredit != true) {
                            listener?.onCreditRequired(creditNeedToIncrease)
                        } else {
                            listener?.onPaidWithWallet()
                        }
                    }
                    // Non-internet, non-wallet items are the mobile gateways (Iran Kish's and
                    // Parsian's) built in bindPaymentResponse: their payment starts.
                    selectedGateway?.paymentGateway?.isInternetPayWay == false -> {
                        dismissDialog()
                        listener?.onMplPay()
                    }
                    selectedGateway?.paymentGateway?.isInternetPayWay == true -> {
                        dismissDialog()
                        // A null gateway url is passed on as an empty string.
                        val url = selectedGateway?.paymentGateway?.url ?: ""
                        listener?.onPayWithGateway(url)
                    }
                }
            }
    }

    /**
     * Builds the option strip in a fixed order: wallet, then the isIksMPG item, then the MPL item,
     * then the server's gateways in their given order. For example, with credit payable, MPL
     * enabled and two gateways, the strip is [wallet, MPL, g1, g2]. A null response gives an empty
     * strip and an empty creditNeedToIncrease.
     */
    fun bindPaymentResponse(paymentUrlResponse: PaymentOptionsResponse?): FlightPurchaseDetailBottomSheet {
        // Both fields are set before any item is built, because the wallet item can call
        // updatePayButton right away and that method reads them.
        paymentResponse = paymentUrlResponse
        creditNeedToIncrease = paymentUrlResponse?.data?.creditNeedsToIncrease ?: ""
        val recyclerView = rootView?.findViewById<RecyclerView>(R.id.recyclerView)
        val paymentOptions = paymentUrlResponse?.data?.payment?.gateways.orEmpty()

        val items = mutableListOf<PaymentGetWayModel>()

        if (paymentUrlResponse?.data?.isPayableViaCredit == true) {
            items.add(
                0,
                PaymentGetWayModel(
                    paymentGateway = PaymentOptionsResponse.PayWay().apply {
                        drawable = R.drawable.ic_logo_wallet
                        isInternetPayWay = false
                        isWallet = true
                    }
                ).apply {
                    // Sets up the pay button for the wallet in advance, but only if the model
                    // already reports isSelected and setPayable has not turned payment off.
                    // setPayable must therefore run first to have an effect here.
                    if (isSelected && payable) updatePayButton(this)
                }
            )
        }

        // This item is built with isInternetPayWay false and isWallet false. The pay click treats
        // it like the MPL item and calls onMplPay, because the click handler never checks
        // isIksMPG.
        if (paymentUrlResponse?.data?.isPayableViaIksMPG == true) {
            items.add(
                PaymentGetWayModel(
                    paymentGateway = PaymentOptionsResponse.PayWay().apply {
                        drawable = R.drawable.ic_icon_logo_later
                        isInternetPayWay = false
                        isWallet = false
                        isIksMPG = true
                    }
                )
            )
        }

        if (paymentUrlResponse?.data?.isMPLEnable == true) {
            items.add(
                PaymentGetWayModel(
                    paymentGateway = PaymentOptionsResponse.PayWay().apply {
                        drawable = R.drawable.ic_icon_logo_mpl
                        isInternetPayWay = false
                        isWallet = false
                    }
                )
            )
        }

        // Server gateways are wrapped unchanged, so their isInternetPayWay and url decide which
        // pay-click branch they reach.
        val otherItems = paymentOptions.map {
            PaymentGetWayModel(paymentGateway = it)
        }
        items.addAll(otherItems)

        // Options scroll sideways in a single row, in list order.
        recyclerView?.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        // The adapter keeps this list, and its click handler changes isSelected on these same
        // models.
        recyclerView?.adapter = PaymentGatewayAdapter(items)
        recyclerView?.setBackgroundColor(getColorCompat(context, R.color.colorBackground))
        rootView?.findViewById<TextView>(R.id.profit)?.apply {
            // A null amount leaves the profit row as inflated, and zero hides it. Any other value
            // becomes a bold size-16 number followed by a regular size-12 currency word, both in
            // the primary color.
            paymentUrlResponse?.data?.profit?.self?.amount?.toInt()?.let { value ->
                if (value == 0) {
                    // The label is required: inside apply on the TextView, a plain rootView would
                    // resolve to that view's own View.getRootView property instead of this class's
                    // field.
                    this@FlightPurchaseDetailBottomSheet.rootView
                        ?.findViewById<LinearLayout>(R.id.profitLayout)?.hide()
                } else {
                    val formatted = AppHelpers.formatNumber(value.toLong())
                    text = AppHelpers.buildStartAlignedSpannable(
                        startString = formatted,
                        endString = context.getString(R.string.toman),
                        startColor = ContextCompat.getColor(context, R.color.colorPrimary),
                        endColor = ContextCompat.getColor(context, R.color.colorPrimary),
                        startFont = getBoldFont(context),
                        endFont = getRegularFont(context),
                        startSize = 16f,
                        endSize = 12f
                    )
                }
            }
        }
        return this
    }

    /**
     * An inner class, so item clicks can call the sheet's updatePayButton.
     */
    inner class PaymentGatewayAdapter(val gateways: List<PaymentGetWayModel>) :
        RecyclerView.Adapter<PaymentGatewayAdapter.PaymentGatewayViewHolder>() {

        override fun onBindViewHolder(holder: PaymentGatewayViewHolder, position: Int) {
            // The position flags let the first and last items get a wider outer margin.
            holder.bind(gateways[position], position == 0, position == gateways.lastIndex)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ) = PaymentGatewayViewHolder(PayWayView(parent.context))

        override fun getItemCount(): Int = gateways.size

        inner class PaymentGatewayViewHolder(val payWayView: PayWayView) :
            RecyclerView.ViewHolder(payWayView) {
            fun bind(
                paymentGetWayModel: PaymentGetWayModel,
                isFirstItem: Boolean,
                isLastItem: Boolean
            ) {

                // Margins are reset on every bind because recycled views move between positions.
                // Outer edges get 8 and gaps get 4 per side, so adjacent items end up 8 apart.
                // With three items, the left/right margins are 8/4, 4/4 and 4/8.
                payWayView.layoutParams = LayoutParamsFactory.createFrameParamsMargins(
                    width = 96,
                    height = 96f,
                    gravity = Gravity.CENTER,
                    leftMargin = if (isFirstItem) 8f else 4f,
                    topMargin = 4f,
                    rightMargin = if (isLastItem) 8f else 4f,
                    bottomMargin = 4f
                )

                payWayView.apply {
                    setPaymentGetWayModel(paymentGetWayModel)

                    // Single selection: every model is cleared, the clicked one is marked, the pay
                    // button is updated, and the whole list is rebound so the previously selected
                    // cell redraws too.
                    setOnItemClickListener {
                        gateways.forEach { it.isSelected = false }
                        it?.isSelected = true
                        updatePayButton(it)
                        notifyDataSetChanged()
                    }

                    // Zero height with weights 3 and 4 lets the weights divide the cell's space, 3
                    // parts to the text and 4 to the image.
                    textView.layoutParams = LayoutParamsFactory.createLinearParamsFull(
                        width = LayoutParamsFactory.matchParent,
                        height = 0,
                        weight = 3f,
                        gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL,
                        leftMargin = 4,
                        rightMargin = 4
                    )

                    imageView.layoutParams = LayoutParamsFactory.createLinearParamsFull(
                        width = LayoutParamsFactory.matchParent,
                        height = 0,
                        weight = 4f,
                        gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                        leftMargin = 4,
                        topMargin = 8,
                        rightMargin = 4
                    )
                    // Lets the image view resize its bounds to keep the logo's aspect ratio inside
                    // the weighted space.
                    imageView.adjustViewBounds = true
                }
            }
        }
    }

    /**
     * Must run after the setters and bindPaymentResponse, because renderContent reads models and
     * title only here. It then adjusts the wallet button from payable and sufficient and attaches
     * the view to the dialog.
     */
    fun showSheet() {
        renderContent()
        // GONE removes the button from the layout. The credit relabel below still runs on it when
        // credit is short.
        if (!payable) rootView?.findViewById<View>(R.id.walletPayButton)?.visibility = View.GONE
        if (!sufficient) {
            rootView?.findViewById<Button>(R.id.walletPayButton)?.apply {
                // Uses the same label rule as updatePayButton: the amount divided by 10, with a
                // fixed-text fallback when the string does not parse.
                text = try {
                    context.getString(
                        R.string.increase_credit_element,
                        AppHelpers.formatNumber(creditNeedToIncrease.toLong() / 10)
                    )
                } catch (e: Exception) {
                    String.format(
                        "%s %s",
                        context.getString(R.string.wallet_2),
                        context.getString(R.string.increase_credit)
                    )
                }
            }

            // The reduced alpha only dims the button. It stays clickable and routes to
            // onCreditRequired.
            rootView?.findViewById<MaterialButton>(R.id.walletPayButton)?.alpha = 0.6f
        }

        // setContentView places rootView inside the dialog's sheet container. Only after that does
        // rootView have the parent that BottomSheetBehavior.from needs, and from throws if that
        // parent carries no bottom-sheet behavior.
        dialog?.setContentView(rootView!!)
        behavior = BottomSheetBehavior.from(rootView?.parent as View)
        // Forcing the expanded state opens the sheet at full height instead of stopping at a peek
        // height.
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        dialog?.show()
    }

    /**
     * Appends without checking for duplicates, so the same row added twice is rendered twice.
     */
    fun addModel(model: ItemRow): FlightPurchaseDetailBottomSheet {
        models.add(model)
        return this
    }

    fun addModels(models: List<ItemRow>): FlightPurchaseDetailBottomSheet {
        this.models.addAll(models)
        return this
    }

    fun setListener(onButtonClick: SheetCallback): FlightPurchaseDetailBottomSheet {
        this.listener = onButtonClick
        return this
    }

    fun setFlightInfo(flightInfo: FlightInfo): FlightPurchaseDetailBottomSheet {
        this.flightInfo = flightInfo
        return this
    }

    /**
     * Call this before bindPaymentResponse if it should stop the wallet option from being
     * preselected there; showSheet reads it again to hide the wallet button.
     */
    fun setPayable(isPayable: Boolean): FlightPurchaseDetailBottomSheet {
        this.payable = isPayable
        return this
    }

    /**
     * The title is applied to the view only when renderContent runs.
     */
    fun setTitle(title: String): FlightPurchaseDetailBottomSheet {
        this.title = title
        return this
    }

    /**
     * A flight row built in code. The airline logo sits at the end corner with the origin texts
     * beside it, the destination texts sit at the start edge, and an airplane icon sits between
     * them. Below is a three-column line of departure time, seat class and airline name spread
     * across the width, with more details underneath. bindFlightInfo only sets content; init fixes
     * the layout.
     */
    class FlightInfoCell @JvmOverloads constructor(context: Context) :
        ConstraintLayout(context) {
        private val tag = FlightInfoCell::class.java.simpleName
        private val logoView = ImageView(context).apply {
            // ConstraintSet addresses views by id, so each child gets a generated id.
            id = generateViewId()
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        private val iconView = ImageView(context).apply {
            id = generateViewId()
            setImageDrawable(getDrawableOrNull(context, R.drawable.ic_airplane_takeoff))
            setColorFilter(getColorCompat(context, R.color.colorSecondary))
        }
        private val originAirportView =
            HSTextView(
                context = context,
                typefaceOrStyle = R.font.headline_serif,
                textSize = 14f,
                textColor = R.color.colorTextPrimary
            )
        private val originCityView = HSTextView(
            context = context,
            typefaceOrStyle = R.font.subtitle_1,
            textSize = 12f,
            textColor = R.color.colorTextSecondary
        )
        private val destinationAirportView =
            HSTextView(
                context = context,
                typefaceOrStyle = R.font.headline_serif,
                textSize = 14f,
                textColor = R.color.colorTextPrimary
            )
        private val destinationCityView = HSTextView(
            context = context,
            typefaceOrStyle = R.font.subtitle_1,
            textSize = 12f,
            textColor = R.color.colorTextSecondary
        )
        private val dateView = HSTextView(
            context = context,
            typefaceOrStyle = R.font.subtitle_1,
            textSize = 15f,
            textColor = R.color.colorTextPrimary
        ).apply {
            gravity = Gravity.CENTER
        }
        private val flightTypeView = FlightCell.FlightTypeTextView(
            context = context,
            style = R.font.subtitle_1,
            textSizeInSp = 13f,
            textColor = R.color.colorTextSecondary
        ).apply {
            gravity = Gravity.CENTER
        }
        private val classView = HSTextView(
            context = context,
            typefaceOrStyle = R.font.subtitle_1,
            textSize = 15f,
            textColor = R.color.colorTextPrimary
        ).apply {
            gravity = Gravity.CENTER
        }
        private val flightNumberView = HSTextView(
            context = context,
            typefaceOrStyle = R.font.subtitle_1,
            textSize = 13f,
            textColor = R.color.colorTextSecondary
        ).apply {
            gravity = Gravity.CENTER
        }
        private val timeView = HSTextView(
            context = context,
            typefaceOrStyle = R.font.subtitle_1,
            textSize = 15f,
            textColor = R.color.colorTextPrimary
        ).apply {
            gravity = Gravity.CENTER
        }
        private val durationView = HSTextView(
            context = context,
            typefaceOrStyle = R.font.subtitle_1,
            textSize = 13f,
            textColor = R.color.colorTextSecondary
        ).apply {
            gravity = Gravity.CENTER
        }

        init {
            // The cell's own id is generated too, because several constraints below name it as
            // their target.
            id = generateViewId()
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Bottom padding of 8 adds space under the lowest texts before the next divider.
            setPaddingDp(0, 0, 0, 8)
            setBackgroundColor(getColorCompat(context, R.color.colorBackground))
            addView(logoView, LayoutParams(32.dp, 32.dp))
            addView(iconView, LayoutParams(32.dp, 32.dp))
            addView(originAirportView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            addView(originCityView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            addView(destinationAirportView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            addView(destinationCityView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            addView(dateView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            addView(flightTypeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            addView(classView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            addView(flightNumberView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            addView(timeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            addView(durationView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

            // Each block clones the current constraints, adds a few and applies them, so
            // constraints from earlier blocks carry into the next.
            ConstraintSet().apply {
                clone(this@FlightInfoCell)
                connect(
                    logoView.id,
                    TOP,
                    id,
                    TOP,
                    12.dp
                )
                connect(
                    logoView.id,
                    END,
                    id,
                    END,
                    16.dp
                )
                setMargin(logoView.id, END, 16.dp)
                setMargin(logoView.id, TOP, 12.dp)
                applyTo(this@FlightInfoCell)
            }

            ConstraintSet().apply {
                clone(this@FlightInfoCell)
                connect(
                    originAirportView.id,
                    TOP,
                    logoView.id,
                    TOP,
                    0
                )
                setMargin(originAirportView.id, TOP, 0)
                connect(
                    originAirportView.id,
                    END,
                    logoView.id,
                    START,
                    16.dp
                )
                setMargin(originAirportView.id, END, 16.dp)
                applyTo(this@FlightInfoCell)
            }

            ConstraintSet().apply {
                clone(this@FlightInfoCell)
                connect(
                    originCityView.id,
                    TOP,
                    originAirportView.id,
                    BOTTOM,
                    8.dp
                )
                connect(
                    originCityView.id,
                    END,
                    originAirportView.id,
                    END,
                    0
                )
                applyTo(this@FlightInfoCell)
            }

            // The destination texts attach to the cell's start edge at the same top as the origin
            // texts, mirroring them across the row.
            ConstraintSet().apply {
                clone(this@FlightInfoCell)
                connect(
                    destinationAirportView.id,
                    TOP,
                    originAirportView.id,
                    TOP,
                    0
                )
                connect(
                    destinationAirportView.id,
                    START,
                    id,
                    START,
                    12.dp
                )
                applyTo(this@FlightInfoCell)
            }

            ConstraintSet().apply {
                clone(this@FlightInfoCell)
                connect(
                    destinationCityView.id,
                    TOP,
                    destinationAirportView.id,
                    BOTTOM,
                    8.dp
                )
                connect(
                    destinationCityView.id,
                    START,
                    id,
                    START,
                    12.dp
                )
                applyTo(this@FlightInfoCell)
            }

            // Centers the icon horizontally between the destination and origin texts, and
            // vertically on the origin text's line.
            ConstraintSet().apply {
                clone(this@FlightInfoCell)
                connect(
                    iconView.id,
                    TOP,
                    originAirportView.id,
                    TOP,
                    0
                )
                connect(
                    iconView.id,
                    BOTTOM,
                    originAirportView.id,
                    BOTTOM,
                    0
                )
                connect(
                    iconView.id,
                    START,
                    destinationAirportView.id,
                    END,
                    0
                )
                connect(
                    iconView.id,
                    END,
                    originAirportView.id,
                    START,
                    0
                )
                applyTo(this@FlightInfoCell)
            }

            // The airline-name column begins 16dp below the origin city line, and the class and
            // time columns take their top from it.
            ConstraintSet().apply {
                clone(this@FlightInfoCell)
                connect(dateView.id, TOP, originCityView.id, BOTTOM, 16.dp)
                connect(dateView.id, END, id, END, 16.dp)
                setMargin(dateView.id, END, 16.dp)
                applyTo(this@FlightInfoCell)
            }

            ConstraintSet().apply {
                clone(this@FlightInfoCell)
                connect(flightTypeView.id, TOP, dateView.id, BOTTOM, 8.dp)
                setMargin(flightTypeView.id, TOP, 8.dp)
                connect(flightTypeView.id, END, dateView.id, END, 0)
                applyTo(this@FlightInfoCell)
            }

            ConstraintSet().apply {
                clone(this@FlightInfoCell)
                connect(classView.id, TOP, dateView.id, TOP, 0)
                connect(classView.id, END, dateView.id, START, 0)
                applyTo(this@FlightInfoCell)
            }

            // The airplane name sits just before the flight-type text and is centered on it
            // vertically.
            ConstraintSet().apply {
                clone(this@FlightInfoCell)
                connect(flightNumberView.id, END, flightTypeView.id, START, 6.dp)
                connect(flightNumberView.id, TOP, flightTypeView.id, TOP)
                connect(flightNumberView.id, BOTTOM, flightTypeView.id, BOTTOM)
                applyTo(this@FlightInfoCell)
            }

            ConstraintSet().apply {
                clone(this@FlightInfoCell)
                connect(timeView.id, TOP, classView.id, TOP, 0)
                connect(timeView.id, START, id, START, 12.dp)
                applyTo(this@FlightInfoCell)
            }

            // The departure date sits under the time, sharing its start edge.
            ConstraintSet().apply {
                clone(this@FlightInfoCell)
                connect(durationView.id, START, timeView.id, START, 0)
                connect(durationView.id, TOP, timeView.id, BOTTOM, 4.dp)
                setMargin(durationView.id, TOP, 8.dp)
                applyTo(this@FlightInfoCell)
            }

            ConstraintSet().apply {
                clone(this@FlightInfoCell)

                // The spread chain places time, class and airline name evenly across the cell's
                // width.
                createHorizontalChain(
                    PARENT_ID,
                    LEFT,
                    PARENT_ID,
                    RIGHT,
                    intArrayOf(
                        timeView.id,
                        classView.id,
                        dateView.id
                    ),
                    null,
                    CHAIN_SPREAD
                )
                applyTo(this@FlightInfoCell)
            }
        }

        fun bindFlightInfo(flightModel: FlightModel) {
            // A missing logo URL is passed on as an empty string.
            logoView.loadRoundedImage(flightModel.airLine?.logoUrl.orEmpty())
            originAirportView.text = flightModel.departure?.region
            // The localized airport word is removed from the airport name before it is shown.
            originCityView.text = flightModel.departure?.airportName?.replace(
                context.getString(R.string.airport), ""
            )
            destinationAirportView.text = flightModel.arrival?.region
            destinationCityView.text = flightModel.arrival?.airportName?.replace(
                context.getString(R.string.airport), ""
            )
            dateView.text = flightModel.airLine?.name.orEmpty()
            // Flight type and seat class are mapped to string resource ids by FlightModel helpers
            // and then loaded. A missing value is passed in as an empty string.
            flightTypeView.text = context.getString(
                FlightModel.FlightKind.persianNameResFor(flightModel.properties?.flightType.orEmpty())
            )
            // Only the charter value puts the flight-type view in its selected state.
            flightTypeView.setSelectedState(flightModel.properties?.flightType == FlightModel.FlightKind.CHARTER.value)
            classView.text = context.getString(
                FlightModel.SeatClass.persianNameResFor(flightModel.properties?.seatClass.orEmpty())
            )
            flightNumberView.text = flightModel.airPlane?.name
            timeView.text = flightModel.departureTime
            // The line under the time shows the formatted departure date.
            durationView.text = flightModel.formatDepartureDate()
        }
    }

    /**
     * A passenger row. The type icon and name sit at the end, and the price for that passenger
     * type sits at the start. Underneath are three label/value pairs whose values are the national
     * id, date of birth and nationality.
     */
    class PassengersCell @JvmOverloads constructor(context: Context) :
        ConstraintLayout(context) {
        private val tag = PassengersCell::class.java.simpleName
        private val typeIconView = ImageView(context).apply {
            id = generateViewId()
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setColorFilter(getColorCompat(context, R.color.colorHint))
        }
        private val nameView =
            HSTextView(
                context = context,
                typefaceOrStyle = R.font.body_2,
                textSize = 16f,
                textColor = R.color.colorTextPrimary,
            )
        private val countView =
            HSTextView(
                context = context,
                typefaceOrStyle = R.font.headline_serif,
                textSize = 16f,
                textColor = R.color.colorTextAccent,
            )
        private val ticketLabelView =
            HSTextView(
                context = context,
                typefaceOrStyle = R.font.subtitle_1,
                textSize = 12f,
                textColor = R.color.colorDisabled,
            ).apply {
                setText(R.string.ticket_code)
            }
        private val ticketNumberView =
            HSTextView(
                context = context,
                typefaceOrStyle = R.font.headline_serif,
                textSize = 13f,
                textColor = R.color.colorFourth,
            )
        private val labelView =
            HSTextView(
                context = context,
                typefaceOrStyle = R.font.subtitle_1,
                textSize = 12f,
                textColor = R.color.colorDisabled,
            ).apply {
                setText(R.string.date_of_birth)
            }
        private val passportView =
            HSTextView(
                context = context,
                typefaceOrStyle = R.font.headline_serif,
                textSize = 13f,
                textColor = R.color.colorFourth,
            )
        private val secondLabelView =
            HSTextView(
                context = context,
                typefaceOrStyle = R.font.subtitle_1,
                textSize = 12f,
                textColor = R.color.colorDisabled,
            ).apply {
                setText(R.string.nationality)
            }
        private val valueView =
            HSTextView(
                context = context,
                typefaceOrStyle = R.font.headline_serif,
                textSize = 13f,
                textColor = R.color.colorFourth,
            )

        init {
            id = generateViewId()
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setPaddingDp(0, 0, 0, 8)
            setBackgroundColor(getContextColor(R.color.colorBackground))
            // The 18dp icon is the anchor: the name and price take their vertical position from
            // it, and all labels start 12dp below it.
            addView(typeIconView, LayoutParams(18.dp, 18.dp))
            addView(nameView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            addView(countView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            addView(ticketLabelView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            addView(ticketNumberView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            addView(labelView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            addView(passportView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            addView(secondLabelView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            addView(valueView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

            ConstraintSet().apply {
                clone(this@PassengersCell)
                connect(
                    typeIconView.id,
                    TOP,
                    id,
                    TOP,
                    12.dp
                )
                connect(
                    typeIconView.id,
                    TOP,
                    id,
                    TOP,
                    12.dp
                )
                connect(
                    typeIconView.id,
                    END,
                    id,
                    END,
                    16.dp
                )
                connect(
                    typeIconView.id,
                    END,
                    id,
                    END,
                    16.dp
                )
                applyTo(this@PassengersCell)
            }

            ConstraintSet().apply {
                clone(this@PassengersCell)
                connect(
                    nameView.id,
                    TOP,
                    typeIconView.id,
                    TOP,
                    0
                )
                connect(
                    nameView.id,
                    BOTTOM,
                    typeIconView.id,
                    BOTTOM,
                    0
                )
                connect(
                    nameView.id,
                    END,
                    typeIconView.id,
                    START,
                    12.dp
                )
                applyTo(this@PassengersCell)
            }

            ConstraintSet().apply {
                clone(this@PassengersCell)
                connect(
                    countView.id,
                    TOP,
                    typeIconView.id,
                    TOP,
                    0
                )
                connect(
                    countView.id,
                    BOTTOM,
                    typeIconView.id,
                    BOTTOM,
                    0
                )
                connect(
                    countView.id,
                    START,
                    id,
                    START,
                    12.dp
                )
                applyTo(this@PassengersCell)
            }

            ConstraintSet().apply {
                clone(this@PassengersCell)
                connect(
                    ticketLabelView.id,
                    TOP,
                    typeIconView.id,
                    BOTTOM,
                    12.dp
                )
                connect(
                    ticketLabelView.id,
                    END,
                    nameView.id,
                    END,
                    0
                )
                applyTo(this@PassengersCell)
            }

            ConstraintSet().apply {
                clone(this@PassengersCell)
                connect(
                    ticketNumberView.id,
                    TOP,
                    ticketLabelView.id,
                    BOTTOM,
                    4.dp
                )
                connect(
                    ticketNumberView.id,
                    END,
                    ticketLabelView.id,
                    END,
                    0
                )
                applyTo(this@PassengersCell)
            }

            ConstraintSet().apply {
                clone(this@PassengersCell)
                connect(
                    secondLabelView.id,
                    TOP,
                    typeIconView.id,
                    BOTTOM,
                    12.dp
                )
                connect(
                    secondLabelView.id,
                    START,
                    id,
                    START,
                    12.dp
                )
                applyTo(this@PassengersCell)
            }

            ConstraintSet().apply {
                clone(this@PassengersCell)
                connect(
                    valueView.id,
                    TOP,
                    secondLabelView.id,
                    BOTTOM,
                    4.dp
                )
                connect(
                    valueView.id,
                    START,
                    secondLabelView.id,
                    START,
                    0
                )
                applyTo(this@PassengersCell)
            }

            // This label sits between the other two: its end is tied to the ticket label and its
            // start to the nationality label, each with 8dp.
            ConstraintSet().apply {
                clone(this@PassengersCell)
                connect(labelView.id, TOP, typeIconView.id, BOTTOM, 12.dp)
                connect(labelView.id, END, ticketLabelView.id, START, 8.dp)
                connect(labelView.id, START, secondLabelView.id, END, 8.dp)
                applyTo(this@PassengersCell)
            }

            ConstraintSet().apply {
                clone(this@PassengersCell)
                connect(
                    passportView.id,
                    TOP,
                    labelView.id,
                    BOTTOM,
                    4.dp
                )
                connect(
                    passportView.id,
                    END,
                    labelView.id,
                    END,
                    0
                )
                applyTo(this@PassengersCell)
            }
        }

        fun bindPassenger(flightModel: FlightModel, passenger: PassengerRequest2) {
            // Unknown passenger types fall back to the adult icon.
            typeIconView.setImageResource(
                when (passenger.passengerType) {
                    PassengerType.ADULT.value -> R.drawable.ic_adult
                    PassengerType.CHILD.value -> R.drawable.ic_child
                    PassengerType.INFANT.value -> R.drawable.ic_infant
                    else -> R.drawable.ic_adult
                }
            )
            // The name is upper-cased in the default locale, unlike the nationality below, which uses
            // Locale.ROOT.
            nameView.text = passenger.titledName.uppercase(Locale.getDefault())
            // The value comes from the pricing entry that matches the passenger type. An unknown
            // type shows empty text, and a null pricing or amount sets null text.
            countView.text = when (passenger.passengerType) {
                PassengerType.ADULT.value -> flightModel.pricing?.adult?.toString()?.toSpannable()
                PassengerType.CHILD.value -> flightModel.pricing?.child?.toString()?.toSpannable()
                PassengerType.INFANT.value -> flightModel.pricing?.infant?.toString()?.toSpannable()
                else -> ""
            }
            // The ticket-code label's value column is filled from nationalId.
            ticketNumberView.text = passenger.nationalId
            // A null or empty date of birth shows a dash.
            passportView.text = passenger.dateOfBirth.orEmpty().ifEmpty { "-" }
            // A null nationality shows empty text.
            valueView.text = passenger.nationality?.uppercase(Locale.ROOT).orEmpty()
        }
    }

    /**
     * Describes one rendered row. Type 1 is a flight row that needs flightModel, and type 2 is a
     * passenger row that needs both flightModel and passenger.
     */
    data class ItemRow(
        val type: Int = -1,
        val flightModel: FlightModel? = null,
        val passenger: PassengerRequest2? = null
    ) {
        companion object
    }

    companion object

}
