/*
 * Builds a bottom-sheet dialog with a title and a divider above two transfer choices, one to a
 * phone number and one to a wallet. The title and rows are created as properties first. getView()
 * then stacks them in a vertical layout. An init block places that layout in a BottomSheetDialog
 * set to expanded with no peek height, and setActionDoneListener connects each row's tap to its
 * own callback.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.util.FontProvider
import app.util.getStringRes
import app.util.setPaddingDp
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.mimelin.android.R
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.add
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent

class CreditTransferBottomSheet(context: Context) : View(context) {

    private val titleView: TextView = textView {
        typeface = FontProvider.getBoldFont(context)
        textSize = 16f
        setTextColor(color(R.color.secondary))
        setText(getStringRes(this, R.string.title_transfer_credit))
    }

    private val phoneTransferView: TextView = textView {
        typeface = FontProvider.getMediumFont(context)
        textSize = 16f
        setTextColor(color(R.color.itemTextColor))
        setText(getStringRes(this, R.string.action_transfer_credit_to_phone))

        // The icon sits on the end edge, which is the left side in right-to-left layouts, with a
        // 16 dp gap from the text.
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.chevron_left, 0)
        setCompoundDrawablePadding(context.resources.displayMetrics.density.times(16).toInt())

        // Resolves the theme's selectableItemBackground to a resource id so the row shows the
        // standard touch feedback.
        val value = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
        setBackgroundResource(value.resourceId)
        setPaddingDp(16, 16, 16, 16)
    }

    private val walletTransferView: TextView = textView {
        typeface = FontProvider.getMediumFont(context)
        textSize = 16f
        setTextColor(color(R.color.itemTextColor))
        setText(getStringRes(this, R.string.action_transfer_credit_to_wallet))

        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.wallet_icon, 0)
        setCompoundDrawablePadding(context.resources.displayMetrics.density.times(16).toInt())

        val value = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
        setBackgroundResource(value.resourceId)
        setPaddingDp(16, 16, 16, 16)
    }

    private val divider: DividerView = DividerView(context)

    /**
     * Initializers run in declaration order, so every view that getView() adds is declared above
     * this line.
     */
    private var contentView: View? = getView()
    private var dialog: BottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetStyle)
    private var behavior: BottomSheetBehavior<*>

    init {
        dialog.setContentView(contentView!!)

        // After setContentView the layout's parent is the dialog's bottom-sheet container, which
        // BottomSheetBehavior.from needs in order to find the behavior.
        val parentView: View = contentView?.parent as View
        behavior = BottomSheetBehavior.from(parentView)

        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.setPeekHeight(context.resources.displayMetrics.density.times(0).toInt(), true)
    }

    fun getView(): View {
        return verticalLayout {
            add(titleView, lParams(wrapContent, wrapContent) {
                // END gravity in the vertical layout moves the wrap-content title to the end edge,
                // with 16 dp margins at the top and end.
                gravity = Gravity.END
                topMargin = context.resources.displayMetrics.density.times(16).toInt()
                marginEnd = context.resources.displayMetrics.density.times(16).toInt()
            })

            add(divider, lParams(matchParent, dip(1)) {
                topMargin = context.resources.displayMetrics.density.times(16).toInt()
            })

            add(phoneTransferView, lParams(matchParent, wrapContent) {
                gravity = Gravity.END
            })

            add(walletTransferView, lParams(matchParent, wrapContent) {
                gravity = Gravity.END
            })
        }
    }

    /**
     * setOnClickListener replaces any earlier listener, so calling this again rebinds both rows;
     * until it is called, tapping a row does nothing.
     */
    fun setActionDoneListener(listenerTransferToPhone: () -> Unit, listenerTransferToWallet: () -> Unit) {
        phoneTransferView.setOnClickListener {
            listenerTransferToPhone()
        }
        walletTransferView.setOnClickListener {
            listenerTransferToWallet()
        }
    }
}
