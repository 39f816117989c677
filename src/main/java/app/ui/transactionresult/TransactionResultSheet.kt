/*
 * Builds a bottom-sheet dialog that shows the result of a transaction. The constructor inflates
 * the layout, creates the dialog and wires every click listener once. Callers then chain setters
 * and call show(). Some setters, such as setTransaction, setShowRepeat, setHeaderColor,
 * bindTransactionDetails and applyTextStyle, write to the inflated view at once. The others only
 * store flags, rows or text that bindViews applies when show() runs, so call order matters. Action
 * clicks dismiss the dialog and then report to a ResultActionListener, and favorite toggles also
 * reach the optional constructor callback.
 */
package app.ui.transactionresult

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.inject.base.PaymentView
import app.util.FontProvider
import app.util.Logger
import app.util.getColorCompat
import app.util.getDrawableOrNull
import app.util.hide
import app.util.parseColorOrNull
import app.util.setVisibleOrGone
import app.util.show
import app.view.tree.TextViewUtils
import coil.imageLoader
import coil.load
import coil.request.ImageRequest
import com.airbnb.paris.Paris
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.profile.sections.identityVerification.self.view.IdentityVerificationActivity
import ir.mimelin.android.ui.transactions.view.TransactionsFragment
import ir.mimelin.android.ui.useful.models.BottomSheetRowDataModel

/**
 * context is used for inflation, resources, starting activities and, when it implements
 * PaymentView, for the copy action. onFavoriteChanged is called after each favorite toggle with
 * the transaction already flipped.
 */
class TransactionResultSheet(
    val context: Context,
    private val onFavoriteChanged: ((Transaction?) -> Unit)? = null
) {
    /**
     * Inflated once in createDialog and never replaced. Every view lookup goes through it with
     * safe calls, so a missing id is silently skipped.
     */
    private var contentView: View? = null
    /**
     * Set to null by dismissDialog, so once the sheet has been dismissed, show() no longer has a
     * dialog to display.
     */
    private var dialog: BottomSheetDialog? = null
    /**
     * Only available after show() has attached contentView to the dialog, because it is looked up
     * from contentView's parent.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var listener: ResultActionListener? = null
    private var transaction: Transaction? = null
    private var showRepeat: Boolean = false
    private var showSecondaryAction: Boolean = false
    private var showSaveBillAction: Boolean = false
    private var showAuthorizeAction: Boolean = false
    private var showRefundAction: Boolean = false
    private var showExtra: Boolean = false
    private var hideTitle: Boolean = false
    private var showFooter: Boolean = false
    private var errorMessage: String? = null
    /**
     * Used as the status text only when the transaction has no Persian state label.
     */
    private var fallbackStatusText: String? = null
    /**
     * When set, replaces colorPrimary as the status-text fallback color and tints the status icon
     * through a color filter.
     */
    private var tintColorRes: Int? = null
    private var isForWithdrawal: Boolean = false
    /**
     * Rendered in insertion order by bindViews and passed to onCopyRequested when copy is clicked.
     */
    private var rowModels: ArrayList<BottomSheetRowDataModel> = arrayListOf()
    private var showFavoriteButton: Boolean = true
    private var showPrimary: Boolean = true
    /**
     * Created when the sheet is constructed and only used by the favorite handler to register a
     * repaint callback.
     */
    private var transactionsFragment = TransactionsFragment.createFragment()
    /**
     * When false, bindViews makes ivDelete INVISIBLE, so it keeps its space in the layout.
     */
    private var showButton: Boolean = false
    /**
     * extras and extraValues are filled in parallel by putExtra under the same keys.
     */
    private var extras = Bundle()
    private var extraValues: HashMap<String, String> = HashMap()
    /**
     * When true, bindViews hides fl_footer and ivDelete and shows llFooter, which dismisses the
     * sheet on click.
     */
    private var hasAlternateFooter: Boolean = false

    /**
     * Runs in the constructor so setters that touch views can find them straight away.
     */
    init {
        createDialog()
    }

    /**
     * Builds a full-width line, dim_2 tall, in the divider color, which addSpacerRow places
     * between detail rows.
     */
    private fun createDividerView(): ImageView {
        return ImageView(context).apply {
            layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.dim_2))
            setBackgroundColor(context.getColorCompat(R.color.divider))
        }
    }

    /**
     * Every action handler calls this before notifying the listener. Clearing the field makes
     * later dialog calls no-ops.
     */
    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * contentView is inflated without a parent and attached to the dialog only in show().
     * Listeners are set after inflation because they are looked up in contentView.
     */
    private fun createDialog() {
        contentView = View.inflate(context, R.layout.custom_bottom_sheet_transaction_result, null)
        dialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
        setClickListeners()
    }

    fun setButtonListener(onButtonClick: ResultActionListener): TransactionResultSheet {
        Logger.logDebug("setButtonListener")
        listener = onButtonClick
        return this
    }

    /**
     * Shown in tv_error by bindViews; tv_error stays in its layout state when no message is set.
     */
    fun setErrorMessage(error: String): TransactionResultSheet {
        errorMessage = error
        return this
    }

    /**
     * Not chainable. A repeated key overwrites the earlier value in both the Bundle and the map.
     */
    fun putExtra(key: String, value: String) {
        extras.putString(key, value)
        extraValues[key] = value
    }

    /**
     * Despite the parameter name, true hides tv_status when bindViews runs.
     */
    fun setHideTitle(show: Boolean): TransactionResultSheet {
        this.hideTitle = show
        return this
    }

    /**
     * The visibility of ll_repeat is applied at show(). The label only changes to TryAgain if
     * setTransaction ran earlier with an unsuccessful transaction; otherwise the layout's label
     * stays.
     */
    fun setShowRepeat(show: Boolean): TransactionResultSheet {
        this.showRepeat = show
        if (show and ((transaction?.isUnsuccessful) == true)) {
            contentView?.findViewById<TextView>(R.id.tv_repeat_label)?.setText(R.string.TryAgain)
        }
        return this
    }

    /**
     * Writes to the views at once and reads the stored transaction, so call it after
     * setTransaction. It uses the first flight of the departure travel. If any link in that chain
     * is null, flight is null and the string templates below insert the text "null". bindViews can
     * still change some of these visibilities at show(); for example, ll_copy is hidden again for
     * a successful airline ticket.
     */
    fun bindTransactionDetails(): TransactionResultSheet {
        val flight = transaction?.info?.airlineTicket?.getTravels()?.getTravelDeparture()?.getFlightList()?.firstOrNull()
        val airLineLogo = flight?.getAirlineValue()?.logoUrl
        val destFrom = flight?.getDepartureValue()?.region
        val destTo = flight?.getArrivalValue()?.region
        contentView?.apply {
            findViewById<View>(R.id.ll_copy)?.visibility = View.VISIBLE
            findViewById<View>(R.id.ll_download)?.visibility = View.VISIBLE
            findViewById<View>(R.id.ivStatus)?.visibility = View.GONE
            findViewById<TextView>(R.id.tv_status)?.visibility = View.GONE
            findViewById<ImageView>(R.id.iv_flight)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_flight_In_Out)?.visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.info_group)?.visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.airline_name)?.apply {
                // Coil downloads the logo off the main thread and sets it as the end icon once it
                // has loaded. On any failure no end icon is shown.
                context.imageLoader.enqueue(
                    ImageRequest.Builder(context)
                        .data(airLineLogo)
                        .target { setCompoundDrawablesWithIntrinsicBounds(null, null, it, null) }
                        .build()
                )
            }
            // A fixed prefix followed by the airline name.
            findViewById<AppCompatTextView>(R.id.airline_name)?.text = "هواپیمایی ${flight?.getAirlineValue()?.name}"
            findViewById<AppCompatTextView>(R.id.tv_flight_number)?.text = flight?.getFlightNumberValue()
            findViewById<AppCompatTextView>(R.id.tv_dest_from)?.text = destFrom
            findViewById<AppCompatTextView>(R.id.tv_dest_to)?.text = destTo
            findViewById<TextView>(R.id.tv_flight_In_Out)?.text = "پرواز $destFrom به $destTo"
        }
        return this
    }

    /**
     * Handlers read transaction, listener and rowModels when clicked, not when registered, so
     * setters called after construction still take effect.
     */
    private fun setClickListeners() {
        contentView?.apply {
            // Flips isFavorite, treating null as false. With a null transaction, nothing is
            // flipped and the listener receives true through the ?: fallback, but the icon still
            // shows the border version because isFavorite == true is false.
            findViewById<View>(R.id.ll_favorite)?.setOnClickListener {
                transaction?.isFavorite = !(transaction?.isFavorite ?: false)
                listener?.onFavoriteToggled(transaction, transaction?.isFavorite ?: true)
                onFavoriteChanged?.let { it(transaction) }
                if (transaction?.isFavorite == true) {
                    findViewById<ImageView>(R.id.image_favorite)?.setImageDrawable(getDrawableOrNull(this@TransactionResultSheet.context, R.drawable.ic_bookmark_24dp_red_fill))
                    // Registers on the fragment instance a callback that repaints the filled icon;
                    // this happens only on the favorite branch.
                    transactionsFragment.setAlwaysTransactionListener {
                        contentView?.findViewById<ImageView>(R.id.image_favorite)?.setImageDrawable(getDrawableOrNull(this@TransactionResultSheet.context, R.drawable.ic_bookmark_24dp_red_fill))
                    }
                } else {
                    findViewById<ImageView>(R.id.image_favorite)?.setImageDrawable(getDrawableOrNull(this@TransactionResultSheet.context, R.drawable.ic_bookmark_24dp_red_border))
                    // The text color is only changed when unfavoriting; the favorite branch leaves
                    // it as it is.
                    findViewById<TextView>(R.id.tv_favorite)?.setTextColor(ContextCompat.getColor(this@TransactionResultSheet.context, R.color.colorText_h5))
                }
            }
            // Each action below closes the sheet first and then notifies the listener.
            findViewById<View>(R.id.ll_repeat)?.setOnClickListener {
                dismissDialog()
                Logger.logDebug("transactionResultHelper: ll_repeat click")
                listener?.onRepeatRequested(transaction)
            }
            findViewById<View>(R.id.ll_copy)?.setOnClickListener {
                dismissDialog()
                Logger.logDebug("transactionResultHelper: ll_copy click")
                listener?.onCopyRequested(transaction, rowModels)
            }
            findViewById<View>(R.id.ll_secondary_button)?.setOnClickListener {
                dismissDialog()
                listener?.onCloseRequested()
            }
            findViewById<View>(R.id.ll_authorize)?.setOnClickListener {
                dismissDialog()
                Logger.logDebug("transactionResultHelper: ll_authorize click")
                listener?.onAuthorizeRequested()
            }
            findViewById<View>(R.id.ll_refund)?.setOnClickListener {
                dismissDialog()
                listener?.onRefundRequested()
            }
            findViewById<View>(R.id.ll_download)?.setOnClickListener {
                dismissDialog()
                Logger.logDebug("transactionResultHelper: ll_download click")
                listener?.onDownloadRequested(transaction)
            }
            findViewById<View>(R.id.ivDelete)?.setOnClickListener {
                dismissDialog()
                Logger.logDebug("transactionResultHelper: ivDelete click")
                // A transaction that is null or has no identifier sends an empty string.
                listener?.onDeleteRequested(transaction?.identifier ?: "")
            }
            findViewById<View>(R.id.saveBillButton)?.setOnClickListener {
                dismissDialog()
                Logger.logDebug("transactionResultHelper: saveBillButton click")
                listener?.onSaveBillRequested(transaction)
            }
            // Both footers only close the sheet without notifying the listener.
            findViewById<View>(R.id.close_footer)?.setOnClickListener { dismissDialog() }
            findViewById<View>(R.id.llFooter)?.setOnClickListener { dismissDialog() }
        }
    }

    /**
     * Applies its view changes at once: it picks the favorite icon, and a paid transaction that is
     * not an airline ticket gets the send_result label and a visible ll_send_result. Later setters
     * such as setShowRepeat and setShowSaveBillAction read the transaction stored here.
     */
    fun setTransaction(transaction: Transaction?): TransactionResultSheet {
        this.transaction = transaction

        contentView?.findViewById<ImageView>(R.id.image_favorite)
            ?.setImageDrawable(
                if (transaction?.isFavorite == true)
                    getDrawableOrNull(context, R.drawable.ic_bookmark_24dp_red_fill) else getDrawableOrNull(context, R.drawable.ic_bookmark_24dp_red_border)
            )
        if (transaction?.paymentDetails?.isPayed() == true && !transaction!!.isAirlineTicket) {
            contentView?.findViewById<TextView>(R.id.tv_download_label)
                ?.setText(R.string.send_result)
            contentView?.findViewById<View>(R.id.ll_send_result)
                ?.visibility = View.VISIBLE
        }
        // The click routes airline tickets to onWithdrawRequested and everything else to
        // onRetryRequested; both default to doing nothing in the interface.
        contentView?.findViewById<View>(R.id.ll_send_result)
            ?.setOnClickListener {
                Logger.logDebug("transactionResultHelper: ll_download click")
                dismissDialog()
                if (this.transaction?.isAirlineTicket == true) {
                    listener?.onWithdrawRequested(this.transaction)
                } else
                    listener?.onRetryRequested(this.transaction)
            }
        return this
    }

    /**
     * Order matters. bindViews fills the view first, setContentView then gives it a parent, and
     * only then can BottomSheetBehavior.from find the behavior on that parent. It throws if the
     * parent has none. The state is set to expanded before showing, so the sheet opens fully.
     */
    fun show() {
        bindViews()
        dialog?.setContentView(contentView!!)
        bottomSheetBehavior = BottomSheetBehavior.from(contentView?.parent as View)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        dialog?.show()
    }

    /**
     * Applies stored state in a fixed order, and later blocks override earlier ones. For example,
     * ll_copy is shown or hidden by the action flags, the airline check and withdrawal mode, and
     * the last of these wins.
     */
    private fun bindViews() {
        contentView?.findViewById<TextView>(R.id.tv_status)?.apply {
            // Falls back from the state's Persian label to fallbackStatusText and then to the
            // statusUnknown string.
            text = transaction?.state?.persian ?: fallbackStatusText ?: this@TransactionResultSheet.context.getString(R.string.statusUnknown)
        }

        contentView?.findViewById<TextView>(R.id.tv_status)?.apply {
            // An unparsable or missing state color falls back to tintColorRes, or to colorPrimary
            // if that is unset.
            val statusColor =
                transaction?.state?.color?.let { it.parseColorOrNull() }
                    ?: this@TransactionResultSheet.context.getColorCompat(tintColorRes ?: R.color.colorPrimary)
            TextViewUtils.setTextColor(this, statusColor)
        }

        // Chooses the status icon by state key: a check for successful, a cross for unsuccessful
        // and an info icon for any other key. Each icon is tinted with the state color when that
        // color parses.
        when (transaction?.state?.key) {
            // Without a status key the icon is left untouched.
            null -> {}
            Transaction.TransactionStatus.SuccessfulStatus.type -> contentView?.findViewById<ImageView>(R.id.ivStatus)
                ?.apply {
                    val deSuccessDrawable = getDrawableOrNull(this@TransactionResultSheet.context, R.drawable.ic_check_black_24dp)
                    transaction?.state?.color?.parseColorOrNull()?.let { deSuccessDrawable?.setTint(it) }
                    setImageDrawable(deSuccessDrawable)
                }
            Transaction.TransactionStatus.UnsuccessfulStatus.type -> {
                contentView?.findViewById<ImageView>(R.id.ivStatus)?.apply {
                    val deUnsuccessDrawable = getDrawableOrNull(this@TransactionResultSheet.context, R.drawable.ic_close_black_24dp)
                    transaction?.state?.color?.parseColorOrNull()?.let { deUnsuccessDrawable?.setTint(it) }
                    setImageDrawable(deUnsuccessDrawable)
                }
                // Only the unsuccessful icon also closes the sheet when tapped.
                contentView?.findViewById<ImageView>(R.id.ivStatus)
                    ?.setOnClickListener {
                        dismissDialog()
                    }
            }
            else -> contentView?.findViewById<ImageView>(R.id.ivStatus)?.apply {
                val deUnknownDrawable = getDrawableOrNull(this@TransactionResultSheet.context, R.drawable.ic_info_black_24dp)
                transaction?.state?.color?.parseColorOrNull()?.let { deUnknownDrawable?.setTint(it) }
                setImageDrawable(deUnknownDrawable)
            }
        }
        // Set on the ImageView after the drawable tint, so it takes over the icon color.
        tintColorRes?.let {
            contentView?.findViewById<ImageView>(R.id.ivStatus)?.setColorFilter(context.getColorCompat(it))
        }
        errorMessage?.let { message ->
            contentView?.findViewById<TextView>(R.id.tv_error)?.visibility = View.VISIBLE
            contentView?.findViewById<TextView>(R.id.tv_error)?.text = message
            // Withdrawal transactions show the error in green, unless withdrawal mode below sets
            // it to orange later.
            if (transaction?.isWithdrawal == true)
                contentView?.findViewById<TextView>(R.id.tv_error)?.setTextColor(context.getColorCompat(R.color.green))
        }
        if (hideTitle) {
            contentView?.findViewById<TextView>(R.id.tv_status)?.visibility = View.GONE
        }
        if (showFavoriteButton) {
            contentView?.findViewById<View>(R.id.ll_favorite)?.visibility = View.VISIBLE
        } else {
            contentView?.findViewById<View>(R.id.ll_favorite)?.visibility = View.GONE
        }
        // If both secondary and save-bill flags are set, the save-bill block runs later and wins:
        // copy is shown and the secondary button is hidden. Authorize or refund then hide copy
        // again.
        if (showSecondaryAction) {
            contentView?.findViewById<View>(R.id.ll_copy)?.visibility = View.GONE
            contentView?.findViewById<View>(R.id.ll_secondary_button)?.visibility = View.VISIBLE
        }
        if (showSaveBillAction) {
            contentView?.findViewById<View>(R.id.ll_copy)?.visibility = View.VISIBLE
            contentView?.findViewById<View>(R.id.ll_secondary_button)?.visibility = View.GONE
            contentView?.findViewById<View>(R.id.saveBillButton)?.visibility = View.VISIBLE
        }
        if (showAuthorizeAction) {
            contentView?.findViewById<View>(R.id.ll_copy)?.visibility = View.GONE
            contentView?.findViewById<View>(R.id.ll_authorize)?.visibility = View.VISIBLE
        }
        if (showRefundAction) {
            contentView?.findViewById<View>(R.id.ll_copy)?.visibility = View.GONE
            contentView?.findViewById<View>(R.id.ll_refund)?.visibility = View.VISIBLE
        }
        if (!showButton) {
            contentView?.findViewById<View>(R.id.ivDelete)?.visibility = View.INVISIBLE
        }

        // A successful airline ticket replaces copy and refund with ll_send_result, whatever the
        // flags said.
        if (transaction?.isAirlineTicket == true) {
            if (transaction?.isSuccessful == true) {
                contentView?.findViewById<View>(R.id.ll_copy)?.visibility = View.GONE
                contentView?.findViewById<View>(R.id.ll_refund)?.visibility = View.GONE
                contentView?.findViewById<View>(R.id.ll_send_result)?.visibility = View.VISIBLE
            }
        }

        // Mobile internet packages and top-ups always show the favorite button, even when
        // setShowFavoriteButton(false) was called.
        transaction?.let {
            if (it.isMobileInternetPackage || it.isTopUp) {
                contentView?.findViewById<View>(R.id.ll_favorite)?.visibility = View.VISIBLE
            }
        }
        // The footer mode replaces the header with a close footer.
        if (showFooter) {
            contentView?.findViewById<View>(R.id.fl_header)?.hide
            contentView?.findViewById<View>(R.id.close_footer)?.show
        }
        if (showRepeat) {
            contentView?.findViewById<View>(R.id.ll_repeat)?.show
        }
        // Withdrawal mode hides almost every action and shows the withdrawal details panel. Its
        // negative action calls dialog.dismiss directly instead of dismissDialog.
        contentView?.findViewById<View>(R.id.fl_withdrawal_transaction_details)?.setVisibleOrGone(isForWithdrawal)
        if (isForWithdrawal) {
            contentView?.findViewById<TextView>(R.id.tv_status)?.visibility = View.GONE
            contentView?.findViewById<View>(R.id.ll_repeat)?.visibility = View.GONE
            contentView?.findViewById<View>(R.id.ll_copy)?.visibility = View.GONE
            contentView?.findViewById<View>(R.id.ll_refund)?.visibility = View.GONE
            contentView?.findViewById<View>(R.id.ll_send_result)?.visibility = View.GONE
            contentView?.findViewById<View>(R.id.ll_secondary_button)?.visibility = View.GONE
            contentView?.findViewById<View>(R.id.fl_footer)?.visibility = View.GONE
            contentView?.findViewById<View>(R.id.ll_authorize)?.visibility = View.GONE
            contentView?.findViewById<View>(R.id.fl_withdrawal_transaction_details)?.visibility = View.VISIBLE
            contentView?.findViewById<View>(R.id.fl_withdrawal_transaction_identity_verify)?.setOnClickListener {
                context.startActivity(Intent(context, IdentityVerificationActivity::class.java))
            }
            contentView?.findViewById<View>(R.id.fl_negative_action)?.setOnClickListener { dialog?.dismiss() }
            contentView?.findViewById<TextView>(R.id.tv_error)?.setTextColor(context.getColorCompat(R.color.book_filter_orange_tag_background_color))
        }
        if (hasAlternateFooter) {
            contentView?.findViewById<FrameLayout>(R.id.fl_footer)?.visibility = View.GONE
            contentView?.findViewById<Button>(R.id.ivDelete)?.visibility = View.GONE
            contentView?.findViewById<LinearLayout>(R.id.llFooter)?.visibility = View.VISIBLE
        }
        // A row is drawn when (data is non-null and non-empty) or the model is spannable, since &&
        // binds tighter than ||. The leading divider is added only when index 0 is drawn. Example:
        // with rows ["", "x"], only index 1 is drawn, with no top divider and one divider after
        // it.
        rowModels.forEachIndexed { index, dataModel ->
            if (dataModel.data != null && dataModel.data != "" || dataModel.isSpannableTextView) {
                if (index == 0) addSpacerRow()
                val row = View.inflate(context, R.layout.recyclerview_item_purchase, null)
                row.findViewById<TextView>(R.id.pp_tv_title)!!.text = dataModel.title
                row.findViewById<TextView>(R.id.tvData)!!.text = if (dataModel.isSpannableTextView) dataModel.spannableStringBuilder else dataModel.data
                row.layoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.dim_45))

                // Colors alternate by position in rowModels, not by drawn count: even indexes use
                // translucentWhite_4 and odd ones use deepBlue_4.
                row.findViewById<View>(R.id.bottom_separator)!!.setBackgroundColor(context.getColorCompat(if (index % 2 == 0) R.color.translucentWhite_4 else R.color.deepBlue_4))

                dataModel.leftIcon?.let {
                    row.findViewById<View>(R.id.ivStatus)!!.visibility = View.VISIBLE
                    row.findViewById<ImageView>(R.id.ivStatus)!!.setImageDrawable(getDrawableOrNull(context, it))
                }
                // If both leftIcon and leftIconUrl are set, the URL image loads over the drawable
                // and clears any color filter.
                dataModel.leftIconUrl?.let {
                    row.findViewById<View>(R.id.ivStatus)!!.visibility = View.VISIBLE
                    row.findViewById<ImageView>(R.id.ivStatus)!!.clearColorFilter()
                    row.findViewById<ImageView>(R.id.ivStatus)!!.load(it)
                }
                dataModel.dataFont?.let {
                    row.findViewById<TextView>(R.id.tvData)!!.typeface =
                        FontProvider.loadFont(context, it)
                }
                // Copyable data is selectable and shown in the link color with a copy icon. The
                // icon only acts when context is a PaymentView: it passes data, then the spannable
                // text, then an empty string, and shows a toast.
                if (dataModel.canCopyData) {
                    row.findViewById<TextView>(R.id.tvData)!!.setTextIsSelectable(true)
                    row.findViewById<TextView>(R.id.tvData)!!.setTextColor(context.getColorCompat(R.color.utilityLink))
                    row.findViewById<ImageView>(R.id.pp_copy_2_clipboard)!!.visibility = View.VISIBLE
                    row.findViewById<ImageView>(R.id.pp_copy_2_clipboard)!!.setOnClickListener {
                        if (context is PaymentView) {
                            context.validateInput(dataModel.data ?: dataModel.spannableStringBuilder.orEmpty())
                            Toast.makeText(context, R.string.message_successful_copy, Toast.LENGTH_LONG).show()
                        }
                    }
                }
                if (dataModel.canSelectData)
                    row.findViewById<TextView>(R.id.tvData)!!.setTextIsSelectable(true)

                contentView?.findViewById<LinearLayout>(R.id.transaction_details)?.addView(row)

                addSpacerRow()
            }
        }
    }

    /**
     * Appends one divider from createDividerView to the details container.
     */
    private fun addSpacerRow() {
        contentView?.findViewById<LinearLayout>(R.id.transaction_details)
            ?.addView(createDividerView())
    }


    /**
     * Also records title→data in the extras. When both data and spannable text are present, the
     * spannable one is written second and replaces the data under the same key. Models without a
     * title add no extras.
     */
    fun addRow(model: BottomSheetRowDataModel): TransactionResultSheet {
        rowModels.add(model)
        model.title?.let {
            model.data?.let { data ->
                putExtra(it, data)
            }
            model.spannableStringBuilder?.let { spannableStringBuilder ->
                putExtra(it, spannableStringBuilder)
            }
        }
        return this
    }

    /**
     * Unlike addRow, this adds no extras for the given models.
     */
    fun addRows(model: ArrayList<BottomSheetRowDataModel>): TransactionResultSheet {
        rowModels.addAll(model)
        return this
    }

    /**
     * Applied at once; showFooter can still hide the header at show().
     */
    fun setHeaderColor(@ColorRes colorRes: Int): TransactionResultSheet {
        contentView?.findViewById<View>(R.id.fl_header)?.setBackgroundColor(ContextCompat.getColor(context, colorRes))
        return this
    }

    /**
     * Read by bindViews to switch the sheet into withdrawal mode.
     */
    fun setForWithdrawal(isForWithdrawal: Boolean): TransactionResultSheet {
        this.isForWithdrawal = isForWithdrawal
        return this
    }

    fun setShowButton(show: Boolean): TransactionResultSheet {
        showButton = show
        return this
    }

    fun setShowExtra(show: Boolean): TransactionResultSheet {
        showExtra = show
        return this
    }

    fun setShowAuthorizeAction(show: Boolean): TransactionResultSheet {
        showAuthorizeAction = show
        return this
    }

    fun setShowFooter(show: Boolean): TransactionResultSheet {
        showFooter = show
        return this
    }

    fun setShowRefundAction(show: Boolean): TransactionResultSheet {
        showRefundAction = show
        return this
    }

    fun setShowFavoriteButton(show: Boolean): TransactionResultSheet {
        showFavoriteButton = show
        return this
    }

    fun setShowSecondaryAction(show: Boolean): TransactionResultSheet {
        showSecondaryAction = show
        return this
    }

    /**
     * Reads the transaction at call time, so setTransaction must come first. The flag ends up true
     * only when the bill type is non-empty.
     */
    fun setShowSaveBillAction(show: Boolean): TransactionResultSheet {
        showSaveBillAction = if (show) transaction?.info?.bill?.getBillType()?.isNotEmpty() == true else false

        return this
    }

    /**
     * Paris applies AppTheme to ll_content at once, when this is called.
     */
    fun applyTextStyle(): TransactionResultSheet {
        Paris.style(contentView?.findViewById<LinearLayout>(R.id.ll_content)).apply(R.style.AppTheme)
        return this
    }

    /**
     * Every click callback here runs after the sheet is dismissed, except onFavoriteToggled.
     * onWithdrawRequested and onRetryRequested have empty defaults; all others must be
     * implemented.
     */
    interface ResultActionListener {
        fun onFavoriteToggled(transaction: Transaction?, flag: Boolean)
        fun onRepeatRequested(transaction: Transaction?)
        fun onCopyRequested(transaction: Transaction?, dataList: ArrayList<BottomSheetRowDataModel>)
        fun onDownloadRequested(transaction: Transaction?)
        fun onSaveBillRequested(mTransaction: Transaction?)

        fun onRefundRequested()
        fun onAuthorizeRequested()
        fun onCloseRequested()
        fun onWithdrawRequested(transaction: Transaction?) {}
        fun onRetryRequested(transaction: Transaction?) {}
        fun onDeleteRequested(identifier: String)
    }
}
