/*
 * Builds an invitation form entirely in code. A thin divider sits on top, and below it a scroll
 * view holds the rows: a title, a subtitle, an outlined phone-number field with a call icon, an
 * outlined invitation-message field, a pre-ticked SMS checkbox and an accept button. The inputs
 * and the button are public properties so that the owning screen can read values and attach
 * behaviour, since this class registers no listeners of its own. The accept button starts
 * disabled, and the owner must call updateAcceptState whenever the selection changes to enable it.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textfield.TextInputLayout
import app.deeplink.LayoutParamsFactory
import ir.mimelin.android.R
import style.setBackNew
import theme.getColorFromAttr
import app.ui.createDividerView
import app.util.FontProvider
import app.util.getDividerHeight
import app.util.getContextColor
import app.util.getStringRes
import app.util.intDpToPxCeil

class FragmentSendInvitation(context: Context) : LinearLayout(context) {
    private val txtTitle: TextView
    private val txtSubtitle: TextView
    /**
     * Public so the owner can fill and observe the picker. It lives inside txtInputLayoutChooseId,
     * which draws its outline and floating hint.
     */
    val edtChooseId: AutoCompleteTextView
    private val txtInputLayoutChooseId: TextInputLayout
    val edtInvitation: EditText
    val txtInputLayoutInvitation: TextInputLayout
    val cbSendSms: CheckBox
    val btnAccept: HSButton

    /**
     * Starts as an empty string, and nothing in this class assigns it, so whatever handles a
     * choice in edtChooseId has to keep it current.
     */
    var idSelected = ""

    init {
        // Vertical, so the divider added last in init sits above the scroll view.
        orientation = LinearLayout.VERTICAL

        // The scroll view lets the form scroll when it is taller than the space it is given. The
        // scrollbar itself is hidden.
        val scrollView = ScrollView(context).apply {
            isVerticalScrollBarEnabled = false
        }
        // A ScrollView takes only one direct child, so every form row is stacked inside this
        // vertical wrapper instead.
        val wrapperView = LinearLayout(context)

        txtTitle =
            HSTextView(context, 2131296261, 16.0f, 2131099818).apply {
                text = getStringRes(R.string.brand)

                isFocusable = true
            }

        txtSubtitle = HSTextView(context, 2131296264, 14.0f, 2131099780).apply {
            text = getStringRes(R.string.recipient_phone_number_text)
        }


        // Outlined box with a transparent fill and the same corner radius on all four corners. The
        // stroke colours come from the colorFormDefault state list and are left at the default if
        // that lookup returns null.
        txtInputLayoutChooseId = TextInputLayout(context).apply {
            hint = getStringRes(R.string.phoneNumber)
            // Keeps the hint floating above the outline even while the field is empty, instead of
            // sitting inside it.
            isExpandedHintEnabled = false
            boxBackgroundColor = ContextCompat.getColor(this.context, android.R.color.transparent)
            boxBackgroundMode = TextInputLayout.BOX_BACKGROUND_OUTLINE
            ContextCompat.getColorStateList(context, R.color.colorFormDefault)?.let {
                setBoxStrokeColorStateList(it)
            }
            gravity = Gravity.RIGHT
            typeface = FontProvider.getMediumFont(context)
            setBoxCornerRadiiResources(
                2131165284,
                2131165284,
                2131165284,
                2131165284
            )
            // One dp in pixels, truncated by toInt: a density of 2.75 gives 2 px and a density of
            // 1.5 gives 1 px, for both the normal and the focused stroke.
            boxStrokeWidth =
                (this.context.resources.displayMetrics.density * 1).toInt()
            boxStrokeWidthFocused =
                (this.context.resources.displayMetrics.density * 1).toInt()
        }

        // Built with the layout's context and then added into the TextInputLayout. Because it is
        // an EditText subclass, the layout adopts it as its edit text, which is what lets the
        // outline and hint wrap it.
        edtChooseId = AutoCompleteTextView(txtInputLayoutChooseId.context).apply {
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            setHintTextColor(getContextColor(R.color.text_dark_second))
            setTextColor(this.context.getColorFromAttr(2131099818))
            typeface = FontProvider.getMediumFont(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            // TYPE_NULL stops the keyboard from offering text entry, so the field's text has to
            // come from code rather than typing.
            inputType = InputType.TYPE_NULL
            // Keeps 10 dp on the left, next to the call icon, and 20 dp on the right. There is no
            // vertical padding because the row height is set by the layout params below.
            setPadding(intDpToPxCeil(10), 0, intDpToPxCeil(20), 0)
            setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_call), null, null, null)
        }.apply {
            txtInputLayoutChooseId.addView(
                this, LayoutParamsFactory.createLinearParamsSized(
                    LayoutParamsFactory.matchParent, 56
                )
            )
        }

        // Styled the same way as the phone-number box, so a change to one usually has to be
        // mirrored here.
        txtInputLayoutInvitation = TextInputLayout(context).apply {
            hint = getStringRes(R.string.brand)
            isExpandedHintEnabled = false
            gravity = Gravity.RIGHT
            boxBackgroundColor = ContextCompat.getColor(this.context, android.R.color.transparent)
            boxBackgroundMode = TextInputLayout.BOX_BACKGROUND_OUTLINE
            ContextCompat.getColorStateList(context, R.color.colorFormDefault)?.let {
                setBoxStrokeColorStateList(it)
            }
            typeface = FontProvider.getMediumFont(context)
            setBoxCornerRadiiResources(
                2131165284,
                2131165284,
                2131165284,
                2131165284
            )
            boxStrokeWidth =
                (this.context.resources.displayMetrics.density * 1).toInt()
            boxStrokeWidthFocused =
                (1 * this.context.resources.displayMetrics.density).toInt()
        }

        edtInvitation = EditText(txtInputLayoutInvitation.context).apply {
            hint = getStringRes(R.string.get_invited_text)
            setHintTextColor(getContextColor(R.color.text_dark_second))
            setTextColor(this.context.getColorFromAttr(2131099818))
            // Anchors the text to the top when the field is taller than its content, as happens
            // with several lines of message.
            gravity = Gravity.TOP
            typeface = FontProvider.getMediumFont(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            // setMinWidth takes raw pixels, so this is 100 px whatever the screen density.
            minWidth = 100
            setPadding(intDpToPxCeil(10), intDpToPxCeil(10), intDpToPxCeil(20), intDpToPxCeil(10))
        }.apply {
            txtInputLayoutInvitation.addView(
                this,
                LayoutParamsFactory.createLinearParamsSized(
                    LayoutParamsFactory.matchParent, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }


        // RTL layout direction puts the box on the right of its label. Starting checked means the
        // SMS option is on unless the user unticks it.
        cbSendSms = CheckBox(context).apply {
            text = getStringRes(R.string.send_sms_to_new_user)
            layoutDirection = View.LAYOUT_DIRECTION_RTL

            /**
             * Color
             */
            setTextColor(this.context.getColorFromAttr(2131099780))
            typeface = ResourcesCompat.getFont(context, R.font.nexa_bold)

            /**
             * Size
             */
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setPadding(intDpToPxCeil(10), intDpToPxCeil(10), intDpToPxCeil(10), intDpToPxCeil(10))

            buttonTintList = ContextCompat.getColorStateList(context, R.color.form_primary_state)
            isChecked = true
        }

        /**
         * Accept button
         */
        btnAccept =
            HSButton(context, R.attr.buttonStylePrimary, R.string.accept).apply {
                setBackNew(R.color.colorFormDisable)
                val verticalPadding = intDpToPxCeil(16)
                setPadding(paddingLeft, verticalPadding, paddingRight, verticalPadding)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                typeface = FontProvider.getBoldFont(context)
                isEnabled = false
            }


        // The order of the addView calls is the top-to-bottom order on screen.
        wrapperView.apply {
            orientation = LinearLayout.VERTICAL
            addView(
                txtTitle, LayoutParamsFactory.createLinearParamsGravityMargins(
                    LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent,
                    Gravity.RIGHT, topMargin = 20, rightMargin = 16
                )
            )
            addView(
                txtSubtitle, LayoutParamsFactory.createLinearParamsGravityMargins(
                    LayoutParamsFactory.matchParent, LayoutParamsFactory.matchParent,
                    0, 12, 8, 16
                )
            )
            addView(
                txtInputLayoutChooseId, LayoutParamsFactory.createLinearParamsGravityMargins(
                    LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent,
                    0, 24, 40, 24
                )
            )
            addView(
                txtInputLayoutInvitation, LayoutParamsFactory.createLinearParamsGravityMargins(
                    LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent,
                    0, 24, 40, 24
                )
            )
            addView(
                cbSendSms, LayoutParamsFactory.createLinearParamsGravityMargins(
                    LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent,
                    0, 24, 16, 18
                )
            )
            addView(
                btnAccept, LayoutParamsFactory.createLinearParamsGravityMargins(
                    LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent,
                    0, 16, 40, 16, 32
                )
            )
        }
        // The wrapper is wrap-content in height so it can grow taller than the viewport and
        // scroll.
        scrollView.addView(
            wrapperView, ViewGroup.LayoutParams(
                LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent
            )
        )
        // The divider's height comes from getDividerHeight rather than from a fixed number.
        addView(createDividerView(context), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getDividerHeight()))
        addView(
            scrollView, LayoutParamsFactory.createLinearParamsSized(
                LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent
            )
        )
    }


    /**
     * Keeps the enabled flag and the background in step. True enables the button and applies the
     * active colour; false disables it and restores colorFormDisable, the same look it has after
     * init.
     */
    fun updateAcceptState(selectedText: Boolean) {
        if (selectedText) {
            btnAccept.isEnabled = true
            btnAccept.setBackNew(2131099900)
        } else {
            btnAccept.isEnabled = false
            btnAccept.setBackNew(R.color.colorFormDisable)
        }
    }


}
