/*
 * Builds and shows a bottom-sheet dialog that summarizes a purchase and lets the user pick how to
 * pay. A caller creates it, chains setters such as setTitle, addRow, bindResponse and
 * setActionListener, then calls show. bindResponse turns a PaymentOptionsResponse into a
 * horizontal list of gateway tiles, drawn by the inner adapter and PayWayView. Tapping a tile
 * makes it the only selected model, restyles the pay button through updateSelection and flashes
 * the price box. Pressing pay sends the stored selection to one SheetCallback method and dismisses
 * the dialog; since state lives in mutable fields, bindResponse must run before show.
 */
package ir.mimelin.android.ui.useful

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.state.CartStateHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.useful.models.BottomSheetRowDataModel
import ir.mimelin.android.widget.VerticalLinearLayout
import app.deeplink.LayoutParamsFactory
import payment.PaymentOptionsResponse
import app.util.AppHelpers
import app.util.FontProvider
import app.util.ShopAnalytics
import app.util.getColorCompat
import app.util.hide
import app.util.intDpToPxCeil
import app.util.loadImageWithCallback
import app.util.show
import app.view.tree.TextViewUtils

/**
 * Every builder setter returns this so calls can be chained. The dialog is created only once, in
 * initViews, and dismissDialog clears it, so one instance serves a single showing; build a new
 * instance to show the sheet again.
 */
class PurchaseDetailBottomSheet(val context: Context) {

    private var dialog: BottomSheetDialog? = null
    private var behavior: BottomSheetBehavior<*>? = null
    private var rootView: View? = null
    private var actionListener: SheetCallback? = null
    /**
     * Set by bindResponse and read again by onPayClicked and updateSelection, so it must be bound
     * before a tile can be chosen or pay pressed.
     */
    private var paymentUrlResponse: PaymentOptionsResponse? = null
    /**
     * The tvPrice view shows the response's tip message and is also the target of the colour flash
     * run when a tile is tapped.
     */
    private var priceTextView: TextView? = null

    private var payButton   : MaterialButton?               = null
    /**
     * Written only by updateSelection and read by onPayClicked; while it is null, pressing pay
     * reaches none of the payment branches.
     */
    private var selectedGateway: PaymentGetWayModel? = null

    /**
     * Rows queued by addRow; they only become views when show calls renderRows.
     */
    private val rows = ArrayList<BottomSheetRowDataModel>()
    private var title: String = ""
    private var isForAddCredit: Boolean = false
    /**
     * isPayable and isSufficient start true, but bindResponse overwrites both from the response,
     * so values given earlier through setPayable or setCreditInfo are replaced if bindResponse
     * runs later.
     */
    private var isPayable: Boolean = true
    private var isSufficient: Boolean = true
    private var showCreditButton: Boolean = true
    private var credit: String = ""
    /**
     * Kept as text and parsed as a whole number only when the deposit label is built; it is also
     * passed unchanged to onCreditRequired.
     */
    private var creditNeedsToIncrease: String = ""



    /**
     * args and params always hold the same key-value pairs because putParam writes to both.
     */
    private val args = Bundle()
    private val params: MutableMap<String, String> = HashMap()

    /**
     * Inflating here means every findViewById in the setters already has a root view to search,
     * whatever order the caller uses.
     */
    init {
        initViews()
    }

    companion object

    /**
     * Runs when payButton is pressed: it records analytics for the shop screen, then picks a
     * callback from the stored gateway's flags and dismisses the dialog.
     */
    private fun onPayClicked(view: View) {
        // examine if user clicked from the Shop page
        if (view.context is ShopActivity) {
            // Example: a cart holding items titled Tea and Rice gives "[Tea, Rice]"; with no cart
            // data the whole chain yields null.
            val productName =
                CartStateHolder.cartState.value?.data?.getFlatItems()?.map { it.productTitle }?.toString()

            val paymentResponse = paymentUrlResponse
            val paymentInfo = selectedGateway

            // Analytics are sent only when both a response and a selection exist, so a press with
            // no selected tile records nothing here.
            if (paymentResponse != null && paymentInfo != null) {
                ShopAnalytics.trackPaymentGateway(productName, paymentResponse, paymentInfo)
            }
        }


        // gathering information of what method user has selected and processing it

        val selectedRow = selectedGateway?.paymentGateway

        // The checks run in a fixed order: wallet first, then any non-internet tile, then internet
        // gateways. The MPL and IksMPG tiles both have isWallet and isInternetPayWay false, so
        // either one reaches onMplPay.
        if (selectedRow?.isWallet == true) {
            dismissDialog()
            // Only an explicit true counts as enough credit; false or missing data calls
            // onCreditRequired with the raw creditNeedsToIncrease string.
            if (paymentUrlResponse?.data?.isSufficientCredit == true) {
                trackPaymentMethod("Wallet")
                actionListener?.onPaidWithWallet()
            } else actionListener?.onCreditRequired(creditNeedsToIncrease)
        } else if (selectedRow?.isInternetPayWay == false) {
            dismissDialog()
            actionListener?.onMplPay()
            trackPaymentMethod("Mpl")
        } else if (selectedRow?.isInternetPayWay == true) {
            trackPaymentMethod(selectedRow?.name.toString())
            dismissDialog()
            // A gateway without a url passes an empty string to the callback.
            actionListener?.onPayWithGateway(selectedRow?.url?: "")
        }
    }


    // setup title and rows on bottomSheet if needed
    private fun renderRows() {

        // Title and rows are read from the fields at show time, so setTitle and addRow must be
        // called before show.
        val rowContainer = rootView?.findViewById<VerticalLinearLayout>(R.id.container_rows)

        rootView?.findViewById<TextView>(R.id.tvTitle)?.text = title

        // Each call appends one inflated view per stored row; nothing here clears the container
        // first.
        rows.forEachIndexed { _, rowDataModel ->

            // inflate dynamic rows
            val v = View.inflate(context, R.layout.includable_bottom_sheet_dialog, null)
            v.findViewById<TextView>(R.id.tvTitle)?.text = rowDataModel.title
            // The isSpannableTextView flag decides whether the styled text or the plain data
            // string is shown.
            v.findViewById<TextView>(R.id.description)?.text =
                if (rowDataModel.isSpannableTextView) rowDataModel.spannableStringBuilder else rowDataModel.data

            // Every row gets the same fixed height from R.dimen.standard_18, whatever its text
            // length.
            v.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.standard_18)
            )

            // add it to container
            rowContainer?.addView(v)

        }
    }





    // add dynamic row to bottom sheet!
    // its values are stored as params under the row title.
    fun addRow(model: BottomSheetRowDataModel): PurchaseDetailBottomSheet {
        // The row is always displayed, but a param is stored only when its title is non-null. When
        // both data and spannable text are set, the spannable text is written second and replaces
        // the data value. A second row with the same title overwrites the earlier param.
        rows.add(model)

        model.run {

            title?.let { param ->

                data?.run {
                    putParam(param, this)
                }
                spannableStringBuilder?.run {
                    putParam(param, this.toString())
                }
            }

        }
        return this
    }

    // defining a callback class for classes using BottomSheet
    interface SheetCallback {
        /**
         * Each pay press that has a selection reaches at most one of the first four methods;
         * onCloseClicked has an empty default, so implementers may skip it.
         */
        fun onPaidWithWallet()
        fun onPayWithGateway(paymentUrl: String)
        fun onCreditRequired(creditNeedsToIncreaseRial: String)
        fun onMplPay()
        fun onCloseClicked() {}
    }

    fun trackPaymentMethod(method: String) {

    }

    /**
     * Setting the field to null makes later calls no-ops, and show can no longer display anything
     * because the dialog is never recreated.
     */
    fun dismissDialog() {
        dialog?.run {
            dismiss()
            dialog = null
        }

    }

    /**
     * payButton must be looked up before bindButtons runs, because bindButtons attaches the click
     * listener to it.
     */
    private fun initViews() {
        rootView = View.inflate(context, R.layout.includable_purchase_detail_bottom_sheet, null)
        rootView?.let { TextViewUtils.setBackground(it, getColorCompat(context, R.color.surface)) }
        priceTextView = rootView?.findViewById(R.id.tvPrice)
        dialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
        payButton = rootView?.findViewById(R.id.button_ok)
        bindButtons()
    }

    // setting info about user credit!
    fun setCreditInfo(
        isSufficient: Boolean,
        credit: String,
        creditNeedsToIncrease: String
    ): PurchaseDetailBottomSheet {
        // bindResponse later replaces isSufficient and creditNeedsToIncrease, so these values only
        // last if bindResponse is not called afterwards.
        this.isSufficient = isSufficient
        this.credit = credit
        this.creditNeedsToIncrease = creditNeedsToIncrease
        return this
    }

    // adding keyValue pairs to bundle and map
    fun putParam(key: String, value: String) {
        // Repeating a key replaces the old value in both the Bundle and the map.
        args.putString(key, value)
        params[key] = value
    }

    // modify paybutton UI & value based on user's choice
    private fun updateSelection(value: PaymentGetWayModel?) {

        // update payButton behavior

        payButton?.isEnabled = value != null

        // Earlier, payButton is enabled only for a non-null value. A null value then returns here
        // before selectedGateway is assigned, so the previous selection stays stored.
        if (value == null) return

        // If the wallet tile is chosen and the purchase is payable, the button gets the error
        // style only when credit is explicitly insufficient; with true or missing sufficiency its
        // look is left as it was. Any other tile gets the default style.
        if (value.paymentGateway.isWallet && isPayable) {
            if (paymentUrlResponse?.data?.isSufficientCredit == false) {
                payButton?.run {

                    var buttonText: String
                    try {
                        // Example: "1500000" parses to 1500000, divided by 10 gives 150000, which
                        // is formatted into the deposit text. An empty or non-numeric string
                        // throws and falls into the generic lack-of-balance text below.
                        buttonText = this@PurchaseDetailBottomSheet.context.getString(
                            R.string.text_deposit_amount, AppHelpers.formatNumber(
                                java.lang.Long.valueOf(
                                    creditNeedsToIncrease
                                ) / 10
                            )
                        )
                    } catch (e: Exception) {
                        buttonText = String.format(
                            "%s %s",
                            this@PurchaseDetailBottomSheet.context.getString(R.string.text_lack_of_balance),
                            this@PurchaseDetailBottomSheet.context.getString(R.string.text_credit_unit)
                        )
                    }

                    // set button theme for lack of balance
                    backgroundTintList = ColorStateList.valueOf(getColorCompat(this@PurchaseDetailBottomSheet.context,R.color.white))
                    setTextColor(getColorCompat(this@PurchaseDetailBottomSheet.context,R.color.colorError))
                    setStrokeColorResource(R.color.colorError)
                    // Adds a one-dp outline so the white error button still has a visible edge.
                    strokeWidth = intDpToPxCeil(1)
                    text = buttonText

                }
            }
        } else {
            payButton?.run {

                // set default button theme
                backgroundTintList = ColorStateList.valueOf(getColorCompat(this@PurchaseDetailBottomSheet.context,R.color.colorPrimary))
                setTextColor(getColorCompat(this@PurchaseDetailBottomSheet.context,R.color.white))
                setStrokeColorResource(R.color.colorPrimary)
                strokeWidth = 0
                text = this@PurchaseDetailBottomSheet.context.getString(R.string.text_pay_button)
            }
        }

        // The selection is stored only after the button has been restyled for it.
        selectedGateway = value
    }

    // bind buttons to specific actions
    fun bindButtons() {

        // hide the separate pay buttons
        rootView?.findViewById<View>(R.id.payCreditButtonFrame)?.let {
            // The three separate pay buttons are hidden, so payButton is the only pay control left
            // in the sheet.
            it.hide()
        }

        rootView?.findViewById<View>(R.id.payCreditButton)?.let {
            it.hide()
        }

        rootView?.findViewById<View>(R.id.payMplButton)?.let {
            it.hide()
        }


        // The listener is bound once, at construction; onPayClicked reads the selection at click
        // time, so later bindResponse calls need no rebinding.
        payButton?.setOnClickListener(this::onPayClicked)
    }

    // setup UI and logic if necessary on response
    fun bindResponse(
        paymentUrlResponse: PaymentOptionsResponse?, isPayWithCredit: Boolean
    ): PurchaseDetailBottomSheet {

        // These fields are updated before the tile list is built, because the wallet preselection
        // below reads isPayable. A null response or null data gives false, false and "".
        this.paymentUrlResponse = paymentUrlResponse
        isSufficient = paymentUrlResponse?.data?.isSufficientCredit == true
        creditNeedsToIncrease = paymentUrlResponse?.data?.creditNeedsToIncrease ?: ""
        isPayable = paymentUrlResponse?.data?.isPayableViaCredit == true

        // set profit
        val profit = rootView?.findViewById<TextView>(R.id.profit)
        val profitValue = paymentUrlResponse?.data?.profit?.self?.amount

        if (profit != null && profitValue != null) {

            // Example: a profit amount of 0 hides profitLayout entirely; 25000 is formatted and
            // shown with the toman label in bold primary colour.
            val amount = profitValue.toInt()

            if (amount == 0) {

                // hide if no profit
                rootView?.findViewById<LinearLayout>(R.id.profitLayout)?.let {
                    it.hide()
                }

            } else {

                val formattedAmount = AppHelpers.formatNumber(amount.toLong())

                // set profit text
                profit.text = AppHelpers.buildStartAlignedSpannable(
                    formattedAmount,
                    context.getString(R.string.toman),
                    ContextCompat.getColor(context, R.color.colorPrimary),
                    ContextCompat.getColor(context, R.color.colorPrimary),
                    FontProvider.getBoldFont(profit.context),
                    FontProvider.getRegularFont(context),
                    16f,
                    12f
                )
            }
        }



        // bind arguments to views
        // show tip message & hide if null...
        val tipMessage = paymentUrlResponse?.data?.message
        // The tip view is shown only when the response carries a message and hidden otherwise, so
        // it may stay hidden across calls.
        if (tipMessage != null) {
            priceTextView?.let {
                it.show()
            }
            priceTextView?.text = tipMessage

        } else {
            priceTextView?.let {
                it.hide()
            }
        }


        // payment methods
        val paymentGateway = paymentUrlResponse?.data?.payment?.gateways ?: listOf()

        val recyclerView = rootView?.findViewById<RecyclerView>(R.id.recyclerView)
        // Tiles are added in a fixed order: wallet, IksMPG, MPL, then the server gateways.
        val gateways = ArrayList<PaymentGetWayModel>()

        // The wallet tile is selected at start when isPayWithCredit is true. isPayable was just
        // set from isPayableViaCredit, which is true inside this branch. Example: isPayWithCredit
        // true gives a preselected wallet and an enabled, styled pay button before the list
        // appears.
        if (paymentUrlResponse?.data?.isPayableViaCredit == true) {
            PaymentOptionsResponse.PayWay().run {
                this.drawable = R.drawable.ic_payment_gateway_wallet
                this.isInternetPayWay = false
                this.isWallet = true

                PaymentGetWayModel(this, isPayWithCredit).let {
                    if (it.isSelected && isPayable) {
                        updateSelection(it)
                    }
                    gateways.add(it)
                }
            }
        }
        // The IksMPG tile is never preselected; in onPayClicked it follows the same route as MPL.
        if (paymentUrlResponse?.data?.isPayableViaIksMPG == true) {

            PaymentOptionsResponse.PayWay().run {
                this.drawable = R.drawable.ic_iksmpg_logo
                this.isInternetPayWay = false
                this.isWallet = false
                this.isIksMPG = true

                PaymentGetWayModel(this).let {
                    gateways.add(it)
                }

            }
        }


        // The MPL tile uses a local drawable and has no url, so its image comes from the drawable
        // branch of PayWayView.
        if (paymentUrlResponse?.data?.isMPLEnable == true) {

            PaymentOptionsResponse.PayWay().run {
                this.drawable = R.drawable.ic_logo_mpl
                this.isInternetPayWay = false
                this.isWallet = false

                PaymentGetWayModel(this).let {
                    gateways.add(it)
                }
            }
        }




        // Server gateways come after the local tiles and start unselected.
        gateways.addAll(paymentGateway.map { PaymentGetWayModel(it) })
        recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Each bindResponse call installs a new adapter over a new list, so earlier tile
        // selections are discarded.
        recyclerView?.adapter = PaymentGatewayAdapter(gateways)

        return this
    }

    // adds our callback implementing instance to class...
    fun setActionListener(onButtonClick: SheetCallback): PurchaseDetailBottomSheet {
        this.actionListener = onButtonClick
        return this
    }

    // marks the sheet as used for adding credit
    fun setForAddCredit(isForAddCredit: Boolean): PurchaseDetailBottomSheet {
        this.isForAddCredit = isForAddCredit
        return this
    }

    // check if purchase is payable... pay button shows or not.
    fun setPayable(isPayable: Boolean): PurchaseDetailBottomSheet {
        this.isPayable = isPayable
        return this
    }

    fun prepareLayout() {
    }

    // setup title for bottomSheet if needed
    fun setTitle(title: String): PurchaseDetailBottomSheet {
        this.title = title
        return this
    }

    // show bottomSheet & render rows
    fun show() {

        // show rows if needed
        renderRows()
        prepareLayout()

        // show reads isPayable and isSufficient as left by the last setter or bindResponse call.
        // It hides payCreditButton when the purchase is not payable, and otherwise labels it with
        // the deposit amount when credit is short.
        if (!isPayable) {
            rootView?.findViewById<View>(R.id.payCreditButton)?.let {
                it.hide()
            }
        } else if (isPayable && !isSufficient) {
            // The same deposit text as in updateSelection is built, with the same fallback when
            // creditNeedsToIncrease is not numeric.
            rootView?.findViewById<Button>(R.id.payCreditButton)?.run {
                var buttonText: String

                try {
                    buttonText = this@PurchaseDetailBottomSheet.context.getString(
                        R.string.text_deposit_amount, AppHelpers.formatNumber(
                            java.lang.Long.valueOf(
                                creditNeedsToIncrease
                            ) / 10
                        )
                    )
                } catch (e: Exception) {
                    buttonText = String.format(
                        "%s %s",
                        this@PurchaseDetailBottomSheet.context.getString(R.string.text_lack_of_balance),
                        this@PurchaseDetailBottomSheet.context.getString(R.string.text_credit_unit)
                    )
                }

                text = buttonText
            }

            // The reduced opacity marks the credit button as short of balance.
            rootView?.findViewById<MaterialButton>(R.id.payCreditButton)?.alpha = 0.6f

        }

        // showCreditButton is only initialised to true, so with the code present payMplButton is
        // not hidden here.
        if (!showCreditButton) {
            rootView?.findViewById<Button>(R.id.payMplButton)?.let {
                it.hide()
            }
        }

        // setup UI... show and style the bottomSheetDialog!
        dialog?.run {
            // setContentView places rootView inside the dialog's sheet container. Only after that
            // does rootView have the parent that BottomSheetBehavior.from needs; before it, the
            // parent is null and the cast throws.
            setContentView(rootView!!)
        }
        behavior = BottomSheetBehavior.from(rootView?.parent as View)
        behavior?.run {
            // Forcing the expanded state shows the full content instead of stopping at the peek
            // height.
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        dialog?.show()
    }



    // adapter for Payment method's recycler view
    inner class PaymentGatewayAdapter(private val gateways: List<PaymentGetWayModel>) :
        RecyclerView.Adapter<PaymentGatewayAdapter.PaymentGatewayViewHolder>() {

        /**
         * Being inner, the holder can call updateSelection and reach priceTextView of the
         * enclosing sheet.
         */
        inner class PaymentGatewayViewHolder(private val payWayView: PayWayView) :
            RecyclerView.ViewHolder(
                payWayView
            ) {

            @SuppressLint("Recycle")
            fun bind(
                paymentGetWayModel: PaymentGetWayModel, isFirstItem: Boolean, isLastItem: Boolean
            ) {

                // The outer edges get 8 and inner edges 4, so two neighbouring tiles are also 8
                // apart. Example: a lone tile is both first and last and gets 8 on both sides.
                payWayView.layoutParams = LayoutParamsFactory.createFrameParamsMargins(
                    96,
                    96F,
                    Gravity.CENTER,
                    leftMargin = if (isFirstItem) 8F else 4F,
                    topMargin = 4F,
                    rightMargin = if (isLastItem) 8F else 4F,
                    bottomMargin = 4F
                )

                // The model is set before the listener is attached, so a click always hands over
                // the model bound at this position.
                payWayView.setPaymentGetWayModel(paymentGetWayModel)
                // A click clears every model's flag, marks the tapped one, restyles the pay button
                // and starts a colour flash on the price view.
                payWayView.setOnItemClickListener {

                    // setting up animations and updating UI



                    val selectedModel = it

                    // set all other model as unselected
                    gateways.forEach { value: PaymentGetWayModel ->
                        value.isSelected = false
                    }

                    // set selected model
                    selectedModel?.isSelected = true

                    // update paybutton UI
                    updateSelection(selectedModel)


                    // update price section UI
                    val priceTextColorAnimation: ValueAnimator = ValueAnimator.ofObject(
                        ArgbEvaluator(), getColorCompat(context, R.color.background), getColorCompat(context, R.color.white)
                    )

                    // Text fades from background to white while the box fades from white to
                    // success green, both over 1000 ms.
                    val priceBoxColorAnimation: ValueAnimator = ValueAnimator.ofObject(
                        ArgbEvaluator(), getColorCompat(context, R.color.white), getColorCompat(context, R.color.colorSuccess)
                    )
                    val animatorSet = AnimatorSet()


                    // set text color based on animation
                    priceTextColorAnimation.addUpdateListener {
                        priceTextView?.setTextColor(it.animatedValue as Int)
                    }


                    // set background color based on animation
                    priceBoxColorAnimation.addUpdateListener {

                        priceTextView?.setBackgroundColor(it.animatedValue as Int)
                    }


                    // on animation end call again animations to the other way back
                    animatorSet.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animator: Animator) {
                        }

                        // When the first pair finishes, a new pair plays the same colours in
                        // reverse for another 1000 ms, so one tap flashes for about two seconds.
                        override fun onAnimationEnd(animator: Animator) {

                            val priceTextColorAnimation: ValueAnimator = ValueAnimator.ofObject(
                                ArgbEvaluator(), getColorCompat(context, R.color.white), getColorCompat(context, R.color.background)
                            )

                            val priceBoxColorAnimation: ValueAnimator = ValueAnimator.ofObject(
                                ArgbEvaluator(),getColorCompat(context, R.color.colorSuccess), getColorCompat(context, R.color.white)
                            )


                            priceTextColorAnimation.addUpdateListener {
                                priceTextView?.setTextColor(it.animatedValue as Int)
                            }
                            
                            priceBoxColorAnimation.addUpdateListener {
                                priceTextView?.setBackgroundColor(it.animatedValue as Int)
                            }


                            val subAnimatorSet = AnimatorSet()
                            subAnimatorSet.setDuration(1000)
                            subAnimatorSet.playTogether(
                                priceTextColorAnimation, priceBoxColorAnimation
                            )
                            subAnimatorSet.start()

                        }

                        override fun onAnimationCancel(animator: Animator) {
                        }

                        override fun onAnimationRepeat(animator: Animator) {
                        }

                    })
                    animatorSet.playTogether(
                        priceTextColorAnimation, priceBoxColorAnimation
                    )

                    animatorSet.setDuration(1000)
                    animatorSet.start()
                    // Rebinding every tile makes each PayWayView re-read isSelected, so the old
                    // tile loses its selected look and the new one gains it.
                    notifyDataSetChanged()

                }



                // In the tile's vertical layout, text takes 3 parts of the height and the logo
                // takes 4, with the text anchored to the top.
                payWayView.textView.layoutParams = LayoutParamsFactory.createLinearParamsFull(
                    LayoutParamsFactory.matchParent,
                    0,
                    3f,
                    Gravity.TOP or Gravity.CENTER_HORIZONTAL,
                    leftMargin = 4,
                    rightMargin = 4,
                )

                payWayView.imageView.layoutParams = LayoutParamsFactory.createLinearParamsFull(
                    LayoutParamsFactory.matchParent, 0, 4f, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 24, 8, 24
                )

                payWayView.imageView.adjustViewBounds = true
            }

        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): PaymentGatewayViewHolder {
            // Tiles are built in code rather than inflated from a layout; sizes and margins are
            // set in bind.
            val payWayView = PayWayView(parent.context)
            return PaymentGatewayViewHolder(payWayView)
        }

        override fun onBindViewHolder(holder: PaymentGatewayViewHolder, position: Int) {
            // The first and last flags drive the wider outer margins in bind.
            holder.bind(
                gateways[position], position == 0, position == gateways.lastIndex
            )
        }

        override fun getItemCount(): Int {
            return gateways.size
        }

    }






    // view used to inflate PaymentGetWayModel's in Recycler view of this bottomSheet
    class PayWayView(context: Context) : FrameLayout(context) {

        /**
         * Replaced on every bind and passed to the click listener; it stays null until
         * setPaymentGetWayModel is called.
         */
        private var model: PaymentGetWayModel? = null
        private var onItemClickListener: ((PaymentGetWayModel?) -> Unit)? = null
        val layout: View



        // views inside the layout that we can access in interface
        val imageView  : ImageView
        val textView : TextView
        val frame: FrameLayout
        val root: FrameLayout



        init {

            setBackgroundColor(ContextCompat.getColor(context, R.color.surface))

            // Inflating with this as parent gives the layout matching params, but it is attached
            // only by the addView call below.
            layout = LayoutInflater.from(context).inflate(R.layout.item_pay_way, this, false)

            // requireViewById throws IllegalArgumentException if item_pay_way lacks any of these
            // ids, so the layout must contain all four.
            imageView = layout.requireViewById(R.id.ivLogo)
            textView = layout.requireViewById(R.id.tvTitle)
            frame = layout.requireViewById(R.id.frame)
            root = layout.requireViewById(R.id.root)

            addView(layout)

            // The whole tile, not just the logo, forwards clicks to the listener.
            setOnClickListener(this::onItemClicked)
        }



        // handle user's choice when clicking on an item in the recycler view
        private fun onItemClicked(view: View) {
            // When no listener is set the click is ignored.
            onItemClickListener?.invoke(model)
        }

        // update UI when setting model param
        fun setPaymentGetWayModel(paymentGetWayModel: PaymentGetWayModel) {
            // Everything here is derived from the model, so rebinding after changing isSelected is
            // enough to refresh the tile.
            this.model = paymentGetWayModel

            // apply names and title directly from our model
            textView.text = paymentGetWayModel.paymentGateway.displayText


            val selectedBackground     : Drawable?

            when {
                // A selected tile has a fully transparent frame, hint-coloured text and the
                // selected background; an unselected tile has a half-transparent frame and the
                // unselected background.
                paymentGetWayModel.isSelected -> {
                    frame.alpha = 0f
                    textView.setTextColor(ContextCompat.getColor(context, R.color.textColorHint))
                    selectedBackground = ContextCompat.getDrawable(context, R.drawable.background_selected_paywayview)
                }
                else -> {
                    frame.alpha = 0.5f
                    textView.setTextColor(ContextCompat.getColor(context, R.color.background))
                    selectedBackground = ContextCompat.getDrawable(context, R.drawable.background_unselected_paywayview)
                }
            }
            layout.background = selectedBackground

            val drawable = paymentGetWayModel.paymentGateway.drawable
            val imageUrl = paymentGetWayModel.paymentGateway.image



            // if we have an imageUrl available use it as payway drawable else use a ready-made drawable
            if (!imageUrl.isBlank()) {
                // A non-blank image url takes priority over the drawable resource, with a
                // placeholder shown while it loads. If both are absent, the image view is left
                // unchanged.
                loadImageWithCallback(
                    imageView,
                    imageUrl,
                    R.drawable.place_holder_img
                )
            } else if (drawable != null) {
                imageView.setImageDrawable(ContextCompat.getDrawable(context, drawable))
            }

            invalidate()

        }


        // listen for user clicks
        fun setOnItemClickListener(onItemClickListener: (PaymentGetWayModel?) -> Unit) {
            this.onItemClickListener = onItemClickListener
        }

    }

    /**
     * isSelected is mutable and the same instance is held by the adapter list and by the bound
     * view, so toggling it takes effect on the next bind. As a data class, equality also compares
     * isSelected.
     */
    data class PaymentGetWayModel(
        var paymentGateway: PaymentOptionsResponse.PayWay, var isSelected: Boolean = false
    )
}
