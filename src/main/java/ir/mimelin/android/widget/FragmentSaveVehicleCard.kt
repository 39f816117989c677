/*
 * Builds a right-to-left card for saving a vehicle: a two-option toggle and three inputs (name,
 * VIN and ID) scroll above a save button pinned to the bottom. Each toggle click flips carSelected
 * and switches the titles of the first two inputs between the car name/VIN pair and the plate
 * number/driving licence number pair. Keyboard Next moves focus from name to VIN to ID, and Done
 * on the ID input calls the constructor's nullable listener. The button starts disabled and is
 * enabled only by the watchers from addTextWatchers, which setData calls, once all three inputs
 * hold text. After setOnSaveBtnClickListener, a click sends a vehicle UserBillsRequest.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView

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
import app.util.getStringRes
import app.util.intDpToPxCeil

import com.google.android.material.button.MaterialButton

import ir.mimelin.android.R
import ir.mimelin.android.ui.venesh.myCars.VehicleCardModel

import splitties.dimensions.dip
import splitties.views.dsl.material.R as MaterialR

/**
 * listener runs only from the Done key on the ID input; the save button reports through the
 * separate callback given to setOnSaveBtnClickListener.
 */
class FragmentSaveVehicleCard(context: Context, listener: (() -> Unit)?) : ConstraintLayout(context) {

    /**
     * The toggle's icons and titles are set by physical side, and the toggle is placed below in a
     * container that is switched back to left-to-right.
     */
    private val toggleView = CustomToggleView(context, R.color.colorWhite, R.color.splashscreen).apply {
        setRightIcon(R.drawable.ic_car)
        setRightTitle(getStringRes(R.string.with_plate_number))
        setLeftIcon(R.drawable.ic_plate)
        setLeftTitle(getStringRes(R.string.without_plate_number))
        setImageDrawableBackground()
    }

    val etCarName = CustomEditText(context).apply {
        setTitle(getStringRes(R.string.car_name))
        setHint(getStringRes(R.string.type_name_of_car))
        setInputType(1)
    }

    val etCarVIN = CustomEditText(context).apply {
        setTitle(getStringRes(R.string.vin_number_title))
        setHint(getStringRes(R.string.enter_vin_number_text))
        setInputType(1)
    }

    val etCarId = CustomEditText(context).apply {
        setTitle(getStringRes(R.string.car_id))
        setHint(getStringRes(R.string.enter_car_id_text))
        setInputType(2)
    }

    /**
     * When true, the inputs show the car name and VIN titles, which matches the titles they are
     * created with. Every toggle click flips it, whichever side was tapped, so two clicks bring it
     * back to true.
     */
    var carSelected = true

    // Unelevated Material button created with the Material Components button style
    val btn: MaterialButton = MaterialButton(
        wrapCtxIfNeeded(ThemeContexts.wrap(ContextThemeBuilder(context).build()), 0),
        null,
        MaterialR.attr.Widget_MaterialComponents_Button_UnelevatedButton
    ).apply {
        id = View.NO_ID
        includeFontPadding = false
        setTextColor(ColorResolver.getColor(this.context, R.color.colorWhite))
        typeface = ResourcesCompat.getFont(context, R.font.yekan)
        textSize = 14f
        setText(R.string.save_and_continue_btn_text)
        insetTop = 0
        insetBottom = 0
        setRippleColorResource(R.color.carousel_ripple_color)
        cornerRadius = context.resources.getDimension(R.dimen.back_btn_height).toInt()
        height = this.context.resources.getDimension(R.dimen.back_btn_height).toInt()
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
        isEnabled = false

    }

    init {

        // The whole card is right-to-left, and children inherit this direction unless they set
        // their own, as the toggle's container does.
        layoutDirection = View.LAYOUT_DIRECTION_RTL

        // Example: the first click sets carSelected to false, so the VIN input is titled
        // driving_licence_number and the name input plate_number; a second click restores
        // vin_number_title and car_name. Only titles change, and hints and typed text stay as they
        // were.
        toggleView.setOnItemClickListener {
            carSelected = !carSelected
            etCarVIN.setTitle(getStringRes(if (carSelected) R.string.vin_number_title else R.string.driving_licence_number))
            etCarName.setTitle(getStringRes(if (carSelected) R.string.car_name else R.string.plate_number))
        }

        // Next moves focus name, then VIN, then ID, following the order the inputs appear on
        // screen.
        etCarName.apply {
            setImeOption(EditorInfo.IME_ACTION_NEXT)
            setEditorActionListener {
                etCarVIN.focusInput()
            }
        }

        etCarVIN.apply {
            setImeOption(EditorInfo.IME_ACTION_NEXT)
            setEditorActionListener {
                etCarId.focusInput()
            }
        }

        etCarId.apply {
            setImeOption(EditorInfo.IME_ACTION_DONE)
            setEditorActionListener {
                // The safe call does nothing when no listener was passed to the constructor.
                listener?.invoke()
            }
        }



        // From top to bottom, the column holds the toggle row and then the name, VIN and ID
        // inputs.
        val scrollView = ScrollView(context).apply {
            addView(
                LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(
                        FrameLayout(context).apply {
                            // The toggle's container is left-to-right, so the RTL card does not
                            // mirror the toggle's left and right sides.
                            layoutDirection = View.LAYOUT_DIRECTION_LTR

                            // FrameLayout has no gravity of its own, so this centers the enclosing LinearLayout
                            gravity = Gravity.CENTER_HORIZONTAL
                            addView(toggleView)
                        },
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            gravity = Gravity.CENTER
                            // A zero weight keeps the toggle row at its wrapped height instead of
                            // taking a share of spare space in the column.
                            weight = 0F
                            // The toggle row gets 32dp side margins, a 24dp top margin and no
                            // bottom margin; the inputs below add their own top spacing.
                            setMargins(intDpToPxCeil(32), intDpToPxCeil(24), intDpToPxCeil(32), intDpToPxCeil(0))
                        })


                    addView(
                        etCarName, LayoutParamsFactory.createLinearParamsGravityMargins(
                            LayoutParamsFactory.MATCH_PARENT,
                            LayoutParamsFactory.WRAP_CONTENT,
                            Gravity.CENTER_HORIZONTAL,
                            leftMargin = 16,
                            topMargin = 24,
                            rightMargin = 16
                        )
                    )
                    addView(
                        etCarVIN, LayoutParamsFactory.createLinearParamsGravityMargins(
                            LayoutParamsFactory.MATCH_PARENT,
                            LayoutParamsFactory.WRAP_CONTENT,
                            Gravity.CENTER_HORIZONTAL,
                            16,
                            24,
                            16
                        )
                    )
                    addView(
                        etCarId, LayoutParamsFactory.createLinearParamsGravityMargins(
                            LayoutParamsFactory.MATCH_PARENT,
                            LayoutParamsFactory.WRAP_CONTENT,
                            Gravity.CENTER_HORIZONTAL,
                            leftMargin = 16,
                            topMargin = 24,
                            rightMargin = 16
                        )
                    )
                },
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }

        // The scroll view fills the space between the top of the card and the save button
        addView(
            scrollView,
            ConstraintParams.create(
                this,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            ).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                // btn was given View.NO_ID, so the scroll view is anchored to whatever id
                // getOrCreateId returns for the button.
                bottomToTop = ViewIds.getOrCreateId(btn)
                // dip converts to pixels with the screen density, so on a 3.0-density screen this
                // gap is 48 pixels.
                bottomMargin = dip(16)
                validate()
            }
        )


        addView(
            btn,
            ConstraintParams.create(
                this,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                bottomMargin = dip(20)
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                // Start and end margins are both 16dp, so RTL mirroring leaves the button centred
                // with equal gaps.
                marginStart = dip(16)
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                marginEnd = dip(16)
                validate()
            }
        )

    }

    /**
     * All three inputs are read at click time. The request type is always vehicle, and whatever
     * carSelected is, name maps to billTitle, VIN to vinNumber and ID to carCardNumber. With the
     * toggle switched, the plate number and driving licence number therefore travel in those same
     * fields.
     */
    private fun onSaveClick(self: FragmentSaveVehicleCard, listener: (UserBillsRequest) -> Unit, it: View?) {
        val carName = self.etCarName.text.toString()
        val vinNumber = self.etCarVIN.text.toString()
        val carId = self.etCarId.text.toString()
        listener.invoke(
            UserBillsRequest(
                "vehicle",
                billTitle = carName,
                vinNumber = vinNumber,
                carCardNumber = carId
            )
        )
    }

    /**
     * Each watcher tests its own new text together with the other two inputs' current text.
     * Example: with name abc and VIN 123 present, typing 9 into the ID input enables the button,
     * and if the name watcher then gets an empty text, the button is disabled.
     */
    fun addTextWatchers() {
        etCarName.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged(text: String?) {
                btn.isEnabled =
                    !text.isNullOrEmpty() && etCarVIN.text.isNotEmpty() && etCarId.text.isNotEmpty()
            }

            override fun onTextCleared() {}
        })
        etCarVIN.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged(text: String?) {
                btn.isEnabled =
                    !text.isNullOrEmpty() && etCarName.text.isNotEmpty() && etCarId.text.isNotEmpty()
            }

            override fun onTextCleared() {}
        })
        etCarId.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged(text: String?) {
                btn.isEnabled =
                    !text.isNullOrEmpty() && etCarVIN.text.isNotEmpty() && etCarName.text.isNotEmpty()
            }

            override fun onTextCleared() {}
        })
    }

    /**
     * Null model fields leave their inputs as they were. The watchers are attached only after the
     * texts are filled in, and until this method or addTextWatchers runs, typing cannot enable the
     * button.
     */
    fun setData(data: VehicleCardModel) {
        data.carName?.let { etCarName.setText(it) }
        data.vinNumber?.let { etCarVIN.setText(it) }
        data.carCardNumber?.let { etCarId.setText(it) }
        addTextWatchers()
    }

    /**
     * A view holds a single OnClickListener, so a later call replaces the earlier save callback.
     */
    fun setOnSaveBtnClickListener(listener: (UserBillsRequest) -> Unit) {
        btn.setOnClickListener { onSaveClick(this, listener, it) }
    }
}
