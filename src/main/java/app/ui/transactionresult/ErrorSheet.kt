/*
 * Builds and shows a non-cancelable bottom sheet with an alert icon, a retry message and two
 * buttons, and forwards the choice to an OnDoneClickListener. The constructor only creates an
 * empty vertical container and the dialog. buildContent() then fills the container, wires the
 * buttons, attaches the container to the dialog and shows it, so the buttons and text exist only
 * after that call. Either button dismisses the sheet before calling onReload or onCancel.
 */
package app.ui.transactionresult

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.deeplink.LayoutParamsFactory
import app.util.getColorCompat
import app.util.getDrawableOrNull
import app.util.intDpToPxCeil
import app.util.setPaddingDp
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.mimelin.android.R
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.HSTextView

class ErrorSheet(private val context: Context) {

    companion object

    interface OnDoneClickListener {
        fun onReload()
        fun onCancel()
    }

    /**
     * Assigned only in buildContent(); reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var btnReload: HSButton
    private lateinit var btnCancel: HSButton
    private lateinit var tvText: HSTextView

    private var listener: OnDoneClickListener? = null
    private var behavior: BottomSheetBehavior<*>? = null

    private var container: LinearLayout? = null
    private var dialog: BottomSheetDialog? = null

    init {
        initDialog()
    }

    /**
     * Public so callers can close the sheet themselves; nulling the field afterwards turns repeat
     * calls, and the dialog steps of a later buildContent(), into no-ops.
     */
    fun dismissDialog() {
        dialog?.apply {
            dismiss()
            dialog = null
        }
    }

    private fun initDialog() {
        container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPaddingDp(16, 16, 16, 16)
            // Lets children draw into the 16 padding on each side instead of being clipped at its
            // edge.
            clipToPadding = false
        }
        dialog = BottomSheetDialog(context, R.style.CustomBottomSheetDialogTheme)
    }

    /**
     * Each call appends another icon, message and button pair to the same container, then attaches
     * and shows it.
     */
    fun buildContent() {
        container?.apply {
            ImageView(context).apply {
                setImageDrawable(getDrawableOrNull(context, R.drawable.ic_alert))
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                addView(
                    this, LayoutParamsFactory.linear(32, 32).apply {
                        gravity = Gravity.CENTER_HORIZONTAL
                    }
                )
            }
        }

        tvText = HSTextView(
            context, R.font.irsans, 14f, R.color.colorLightTextGrey
        ).apply {
            setText(R.string.please_try_again_a_few_seconds_later)
        }

        container?.apply {
            addView(tvText, LayoutParamsFactory.linear(
                LayoutParamsFactory.matchParent(),
                LayoutParamsFactory.wrapContent()
            ).apply {
                topMargin = 16.intDpToPxCeil
            })
        }

        btnReload =
                HSButton(context, R.attr.colorOnBackgroundText, R.string.done).apply {
                    backgroundTintList = ColorStateList.valueOf(getColorCompat(context, R.color.colorSuccessBase))
                }

        btnCancel =
                HSButton(context, R.attr.colorOnBackgroundText, R.string.cancel).apply {
                    backgroundTintList = ColorStateList.valueOf(getColorCompat(context, R.color.colorErrorBase))
                }

        container?.apply {
            addView(btnReload, LayoutParamsFactory.linear(
                LayoutParamsFactory.matchParent(),
                48
            ).apply {
                topMargin = 16.intDpToPxCeil
            })
        }

        container?.apply {
            addView(btnCancel, LayoutParamsFactory.linear(
                LayoutParamsFactory.matchParent(),
                48
            ).apply {
                bottomMargin = 8.intDpToPxCeil
            })
        }

        btnReload.setOnClickListener { onReloadClick() }
        btnCancel.setOnClickListener { onCancelClick() }
        // The container must be inside the dialog before BottomSheetBehavior.from reads its parent
        // below.
        dialog?.setContentView(container!!)
        // Back presses and outside taps no longer dismiss the sheet, so only the two buttons close
        // it.
        dialog?.setCancelable(false)

        behavior =
                BottomSheetBehavior.from(container?.parent as View).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
        dialog?.show()
    }

    private fun onReloadClick() {
        // Dismissal comes before the callback, so the sheet is already closed when the listener
        // runs.
        dismissDialog()
        listener?.onReload()
    }

    private fun onCancelClick() {
        dismissDialog()
        listener?.onCancel()
    }

    /**
     * Returns this for chaining; the listener is read at tap time, so it may be set before or
     * after buildContent().
     */
    fun setOnDoneClickListener(onDoneClickListener: OnDoneClickListener): ErrorSheet {
        this.listener = onDoneClickListener
        return this
    }

}
