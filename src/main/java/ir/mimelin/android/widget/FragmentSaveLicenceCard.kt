/*
 * Builds a right-to-left card where the user enters a driving licence's owner and number. The two
 * inputs sit in a scroll view above a save button pinned to the bottom. The button starts disabled
 * and is enabled only by the watchers from addTextWatchers, which setData calls, once both inputs
 * hold text. Pressing Next on the owner input moves focus to the number input, and Done there
 * calls the constructor's listener. After setOnSaveBtnClickListener, a click wraps both texts into
 * a drivingLicense UserBillsRequest for the caller.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import app.bill.UserBillsRequest
import app.util.ColorResolver
import app.ui.core.ConstraintParams
import app.ui.core.wrapCtxIfNeeded
import app.deeplink.LayoutParamsFactory
import app.util.ViewIds
import app.util.theme.ContextThemeBuilder
import app.style.ThemeContexts
import app.view.tree.LayoutSizes
import app.util.getStringRes

import com.google.android.material.button.MaterialButton

import ir.mimelin.android.R
import ir.mimelin.android.ui.venesh.myCars.LicenceCardModel

import splitties.dimensions.dip
import splitties.views.dsl.material.R as MaterialR

/**
 * listener is the action for the keyboard's Done key on the last input and is separate from the
 * save button's callback; when it is null, Done does nothing here.
 */
class FragmentSaveLicenceCard(context: Context, listener: (() -> Unit)?) : ConstraintLayout(context) {

    val etOwnerLicenceName = CustomEditText(context).apply {
        setTitle(getStringRes(R.string.ownerLicenceName))
        setHint(getStringRes(R.string.enter_car_owner_national_code_text))
        setInputType(1)
    }

    val etLicenceNumber = CustomEditText(context).apply {
        setTitle(getStringRes(R.string.licence_number))
        setHint(getStringRes(R.string.enter_licence_number_text))
        setInputType(2)
    }

    /**
     * Explanatory text shown above the two inputs, in bold with the body text colour.
     */
    val tvDescription: TextView = HSTextView(context, R.font.yekan_bold, textColor = R.color.textColorBody3).apply {
        text = context.getString(R.string.txt_nhtsa)
    }

    // Unelevated Material button created with the Material Components button style
    val btn: MaterialButton = MaterialButton(
        wrapCtxIfNeeded(ThemeContexts.wrap(ContextThemeBuilder(context).build()), 0),
        null,
        MaterialR.attr.Widget_MaterialComponents_Button_UnelevatedButton
    ).apply {
        // The button has no id at this point; the scroll view's bottomToTop constraint later
        // obtains one through ViewIds.getOrCreateId.
        id = View.NO_ID
        includeFontPadding = false
        setTextColor(ColorResolver.getColor(this.context, R.color.colorWhite))
        typeface = ResourcesCompat.getFont(context, R.font.yekan)
        textSize = 14f
        setText(R.string.save_and_continue_btn_text)
        // With both insets at zero, the button's background fills the full height that is fixed a
        // few lines below.
        insetTop = 0
        insetBottom = 0
        setRippleColorResource(R.color.carousel_ripple_color)
        // The corner radius comes from the same dimension that sets the button's height.
        cornerRadius = context.resources.getDimension(R.dimen.back_btn_height).toInt()
        height = this.context.resources.getDimension(R.dimen.back_btn_height).toInt()
        // A state list uses its first matching entry: an enabled button matches the state_enabled
        // set and is tinted color_teal_100, while a disabled one matches only the negated set and
        // gets car_disable_text_color.
        backgroundTintList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            ),
            intArrayOf(
                ContextCompat.getColor(context, R.color.color_teal_100),
                ContextCompat.getColor(context, R.color.car_disable_text_color)
            )
        )
        // Nothing in this class enables the button except the watchers installed by
        // addTextWatchers.
        isEnabled = false

    }

    init {

        // The card is forced right-to-left whatever the device locale, and child views inherit
        // this direction.
        layoutDirection = View.LAYOUT_DIRECTION_RTL

        // Next on the owner input moves focus to the licence number input, so keyboard entry
        // follows screen order.
        etOwnerLicenceName.apply {
            setImeOption(EditorInfo.IME_ACTION_NEXT)
            setEditorActionListener {
                etLicenceNumber.focusInput()
            }
        }

        etLicenceNumber.apply {
            setImeOption(EditorInfo.IME_ACTION_DONE)
            setEditorActionListener {
                // This calls the constructor listener, not the save callback passed to
                // setOnSaveBtnClickListener.
                listener?.invoke()
            }
        }


        // From top to bottom, the column holds the description, the owner input and the licence
        // number input.
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(
                tvDescription, LayoutParamsFactory.createLinearParamsGravityMargins(
                    LayoutParamsFactory.MATCH_PARENT,
                    LayoutParamsFactory.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL,
                    leftMargin = 8,
                    topMargin = 16,
                    rightMargin = 8
                )
            )
            addView(
                etOwnerLicenceName, LayoutParamsFactory.createLinearParamsGravityMargins(
                    LayoutParamsFactory.MATCH_PARENT,
                    LayoutParamsFactory.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL,
                    leftMargin = 16,
                    topMargin = 24,
                    rightMargin = 16
                )
            )
            addView(
                etLicenceNumber, LayoutParamsFactory.createLinearParamsGravityMargins(
                    LayoutParamsFactory.MATCH_PARENT,
                    LayoutParamsFactory.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL,
                    16,
                    24,
                    16
                )
            )
        }
        val scrollView = ScrollView(context).apply {

            addView(
                container, LayoutParamsFactory.createFrameParamsSized(
                    LayoutParamsFactory.MATCH_PARENT,
                    LayoutParamsFactory.WRAP_CONTENT.toFloat()
                )
            )
        }

        // The scroll view fills the space between the top of the card and the save button
        addView(
            scrollView,
            ConstraintParams.create(this, LayoutSizes.matchConstraint(), 0).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                // btn was given View.NO_ID, which a constraint cannot reference, so the scroll
                // view is anchored to whatever id getOrCreateId returns for the button.
                bottomToTop = ViewIds.getOrCreateId(btn)
                // dip converts density-independent pixels to pixels with the screen density, so on
                // a 2.0-density screen this gap is 32 pixels.
                bottomMargin = dip(16)
                validate()
            }
        )


        addView(
            btn,
            ConstraintParams.create(this, LayoutSizes.matchConstraint(), LayoutSizes.wrapContent()).apply {
                // The button is anchored only to the parent's bottom and sides, and the scroll
                // view's bottom follows the button's top.
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomMargin = dip(20)
                // Left and right margins are equal, so the RTL direction does not change where the
                // button sits.
                rightMargin = dip(16)
                leftMargin = dip(16)
                validate()
            }
        )

    }

    /**
     * Both inputs are read at click time, so each press sends the texts present at that moment.
     * The owner text becomes billTitle and the number becomes licenseNumber.
     */
    private fun onSaveClick(self: FragmentSaveLicenceCard, listener: (UserBillsRequest) -> Unit, it: View?) {
        listener.invoke(
            UserBillsRequest(
                "drivingLicense",
                billTitle = self.etOwnerLicenceName.text.toString(),
                licenseNumber = self.etLicenceNumber.text.toString(),
            )
        )
    }

    /**
     * Each watcher combines its own input's new text with the other input's current text. Example:
     * with the number input holding 123, typing a into the owner input enables the button, and a
     * null or empty owner text disables it again.
     */
    fun addTextWatchers() {
        etOwnerLicenceName.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged(text: String?) {
                btn.isEnabled =
                    !text.isNullOrEmpty() && etLicenceNumber.text.isNotEmpty()
            }

            override fun onTextCleared() {}
        })
        etLicenceNumber.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged(text: String?) {
                btn.isEnabled = !text.isNullOrEmpty() && etOwnerLicenceName.text.isNotEmpty()
            }

            override fun onTextCleared() {}
        })
    }

    /**
     * A null model field leaves the matching input as it was instead of clearing it. The watchers
     * are attached only after the texts are set, and until this method or addTextWatchers runs,
     * typing cannot enable the button.
     */
    fun setData(data: LicenceCardModel) {
        data.owner?.let { etOwnerLicenceName.setText(it) }
        data.licenceNumber?.let { etLicenceNumber.setText(it) }
        addTextWatchers()
    }

    /**
     * A view holds only one OnClickListener, so each call replaces the save callback set by an
     * earlier call.
     */
    fun setOnSaveBtnClickListener(listener: (UserBillsRequest) -> Unit) {
        btn.setOnClickListener { onSaveClick(this, listener, it) }
    }
}
