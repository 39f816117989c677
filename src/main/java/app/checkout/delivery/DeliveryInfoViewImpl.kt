/*
 * Builds the checkout delivery-info screen in code: an address list, name and phone inputs and
 * postal/courier method rows inside a scroll view, with a confirm button pinned underneath. The
 * presenter fills the screen through the DeliveryView overrides, such as showName, showAddresses
 * and setDeliveryPrices. Each name or phone edit, courier hour change and preselected address
 * calls refreshSubmitButton, which enables the button only when both inputs are valid and an
 * address has been marked selected. On click, onSubmitClick reads the current address, text and
 * method state and passes it to the constructor's submit callback. The check-change handlers and
 * the courier hour listener set the two methods' isSelected flags to opposite values.
 */
package app.checkout.delivery

import app.address.AddressListUi
import address.addressListView
import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import addressitem.createAddressForm
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.address.Address
import ir.mimelin.android.widget.CustomEditText
import splitties.dimensions.dip
import splitties.views.dsl.core.scrollView
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.textColorResource
import app.ui.dpToPx
import app.util.AppHelpers
import app.util.setVisibleOrGone
import app.view.tree.setBackgroundColorRes

/**
 * hasCourier and hasPostal decide which method rows, the address list and the hint text are added
 * to the layout. When both are false, onSubmitClick sends null for both method and period.
 */
@Suppress("LongParameterList")
class DeliveryInfoViewImpl(
    override val ctx: Context,
    val hasCourier: Boolean,
    val hours: List<String>,
    private val onHourChangeListener: (String) -> Unit,
    val hasPostal: Boolean,
    val onSubmitClickListener: (
        addressId: String, name: String,
        mobile: String, deliveryMethod: String?,
        deliveryPeriod: String?
    ) -> Unit
) : DeliveryView {

    /**
     * Set by setOnAddressChanged and invoked by couponView on each form submission. It stays null
     * until then, so the safe call drops earlier submissions.
     */
    private var couponSubmitListener: ((String) -> Unit)? = null
    private var clickListener: (() -> Unit)? = null
    /**
     * Becomes true only in showAddresses, when an incoming address has isSelected set. Nothing in
     * this class sets it back to false, and isSubmitEnabled returns it as-is.
     */
    private var addressSelected: Boolean = false

    /**
     * The background tint is a two-state list: secondary when enabled and alto when disabled.
     * Toggling isEnabled in refreshSubmitButton therefore also changes the color.
     */
    private val submitButton = MaterialComponentsStyles(ctx).button.unelevated {
        includeFontPadding = false
        textColorResource = R.color.iron
        typeface = ResourcesCompat.getFont(context, R.font.iran_sans_mobile)
        textSize = 14f
        setText(R.string.confirm_and_complete_checkout)
        insetBottom = 0
        insetTop = 0
        setRippleColorResource(R.color.white_10)
        cornerRadius = dpToPx(8)
        height = context.resources.getDimension(R.dimen.primary_button_height).toInt()
        backgroundTintList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
            intArrayOf(
                ContextCompat.getColor(context, R.color.secondary),
                ContextCompat.getColor(context, R.color.alto)
            )
        )
        // Starts disabled. Only refreshSubmitButton turns it on, once the name, phone and address
        // checks all pass.
        isEnabled = false
        setOnClickListener {
            onSubmitClick(it)
        }
    }

    /**
     * Collects every list passed to showAddresses. addAll appends, so repeated calls keep the
     * earlier entries, while addressList only receives the latest list.
     */
    private val addresses = arrayListOf<Address>()

    /**
     * The address id falls back to an empty string when nothing is selected in addressList. The
     * method is "courier" when courierMethod is selected and "postal" otherwise. The period is the
     * courier's selected hour unless postal is selected. For example, with both methods available
     * and postal selected, the result is ("postal", null).
     */
    private fun onSubmitClick(view: View) {
        onSubmitClickListener.invoke(
            addressList.getSelectedAddress()?.addressId ?: "",
            nameInput.getText(),
            phoneInput.getText(),
            if (hasCourier || hasPostal) (if (courierMethod.isSelected) "courier" else "postal")
            else null,
            // The delivery period only applies to courier delivery
            if (hasCourier || hasPostal)
                (if (postalMethod.isSelected) null else courierMethod.getSelectedHour())
            else null
        )
    }

    /**
     * Runs whenever the courier hour picker changes: re-evaluates the submit button, marks the
     * hour as chosen, and selects courier in place of postal.
     */
    private val courierMethod = deliverMethodUi(
        ctx = ctx,
        showHourPicker = hasCourier && hasPostal,
        hours = hours,
        onHourChangeListener = {
            refreshSubmitButton()
            selectHour(it)
            isSelected = true
            postalMethod.isSelected = false
        },
    ).apply {
        // The extras value is fixed at 0 here, and the real price arrives later through
        // setDeliveryPrices.
        setTitleAndPrice(
            title = ctx.getString(R.string.courier),
            extras = 0,
            icon = R.drawable.delivery_truck,
        )
    }

    /**
     * Shares the courier row's showHourPicker value, so both rows are built with the picker only
     * when both methods exist.
     */
    private val postalMethod = deliverMethodUi(ctx = ctx, showHourPicker = hasCourier && hasPostal)
        .apply {
            setTitleAndPrice(
                title = ctx.getString(R.string.postal_delivery),
                extras = 0,
                icon = R.drawable.delivery_package,
            )
            // Postal is preselected only when it is the sole available method; otherwise it starts
            // unselected.
            isSelected = !hasCourier && hasPostal
        }

    /**
     * Its selected address supplies the id at submit time, and its item click handlers are
     * attached later through setAddressActions.
     */
    private val addressList = addressListView(ctx)

    /**
     * Capped at 50 characters, and every edit re-runs refreshSubmitButton so the button follows
     * the current text.
     */
    private val nameInput = CustomEditText(ctx).apply {
        setRightIcon(R.drawable.ic_profile)
        setRightIconColorTint(R.color.alto)
        inputType = InputType.TYPE_TEXT_VARIATION_PERSON_NAME
        setTitle(ctx.getString(R.string.name_and_lastname))
        maxLength = 50
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                refreshSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Capped at 11 characters. Each edit re-runs refreshSubmitButton, which also checks the text
     * with AppHelpers.isValidPhone.
     */
    private val phoneInput = CustomEditText(ctx).apply {
        setRightIcon(R.drawable.ic_call)
        setRightIconColorTint(R.color.alto)
        inputType = InputType.TYPE_CLASS_PHONE
        setTitle(ctx.getString(R.string.phone_number))
        maxLength = 11
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                refreshSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * On a non-empty submission this enables the form's submit, then forwards the text to
     * couponSubmitListener, even when the text is empty. showCouponValidity later disables submit
     * again.
     */
    private val couponView = ctx.createAddressForm { form, it ->
        if (it.isNotEmpty())
            form.setSubmitEnabled(true)
        couponSubmitListener?.invoke(it)
    }

    /**
     * The top block has zero height with weight 1, so the scroll area takes whatever space is
     * left. The bottom bar keeps its wrapped height and stays pinned below it.
     */
    override val root = verticalLayout {
        layoutDirection = View.LAYOUT_DIRECTION_RTL

        // Sets the two rows to opposite selection states. It then posts a 32dp smooth scroll of
        // the view whose id is scroll_view, so the scroll runs after the current change is
        // handled. If no such view is found, the safe call skips the scroll.
        courierMethod onCheckedChange {
            courierMethod.isSelected = it
            postalMethod.isSelected = !it
            post {
                findViewById<ScrollView>(com.pelvolor.mpg.core.R.id.scroll_view)?.apply {
                    isSmoothScrollingEnabled = true
                    smoothScrollBy(0, dip(32))
                }
            }
        }

        // Mirror of the courier handler: the postal row takes the checked value and the courier
        // row takes its opposite.
        postalMethod onCheckedChange {
            courierMethod.isSelected = !it
            postalMethod.isSelected = it
            post {
                findViewById<ScrollView>(com.pelvolor.mpg.core.R.id.scroll_view)?.apply {
                    isSmoothScrollingEnabled = true
                    smoothScrollBy(0, dip(32))
                }
            }
        }

        addView(
            verticalLayout {
                // Gets the id that both check-change handlers look up through findViewById.
                val scrollView = scrollView {
                    isVerticalScrollBarEnabled = false
                    id = com.pelvolor.mpg.core.R.id.scroll_view
                    addView(
                        verticalLayout {
                            // The address list is shown only when at least one delivery method
                            // exists.
                            if (hasPostal || hasCourier) {
                                addView(
                                    addressList.root,
                                    LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        leftMargin = dip(16)
                                        rightMargin = dip(16)
                                        topMargin = dip(8)
                                    }
                                )
                            }

                            addView(
                                nameInput,
                                LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    leftMargin = dip(16)
                                    rightMargin = dip(16)
                                    // The top margin is 24dp when the address list sits above the
                                    // name input and 16dp when it does not.
                                    topMargin =
                                        takeIf { hasPostal || hasCourier }?.let { dip(24) } ?: dip(16)
                                }
                            )

                            addView(
                                phoneInput,
                                LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    leftMargin = dip(16)
                                    rightMargin = dip(16)
                                    topMargin = dip(24)
                                }
                            )

                            // The hint text under the phone input appears only alongside the
                            // address list, when a delivery method exists.
                            if (hasPostal || hasCourier) {
                                addView(
                                    textView {
                                        setText(R.string.example_of_enter_address)
                                        textColorResource = R.color.mako
                                        com.google.android.material.textfield.FontPresets.applyMedium(this)
                                        textSize = 10f
                                    },
                                    LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        leftMargin = dip(40)
                                        rightMargin = dip(40)
                                        topMargin = dip(24)
                                    }
                                )
                            }

                            // Postal is added before courier, and each row appears only when its
                            // own flag is true.
                            if (hasPostal) {
                                addView(
                                    postalMethod.root,
                                    LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        leftMargin = dip(16)
                                        rightMargin = dip(16)
                                        topMargin = dip(8)
                                    }
                                )
                            }

                            if (hasCourier) {
                                addView(
                                    courierMethod.root,
                                    LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        leftMargin = dip(16)
                                        rightMargin = dip(16)
                                        topMargin = dip(24)
                                    }
                                )
                            }
                        },
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                        }
                    )
                }

                addView(
                    scrollView,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
            },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0).apply {
                weight = 1f
            }
        )

        // The bottom bar has 24dp of top padding, a 1dp divider and then the confirm button with
        // 16dp margins.
        addView(
            verticalLayout {
                setPadding(paddingLeft, dip(24), paddingRight, paddingBottom)
                setBackgroundColorRes(R.color.wild_sand)

                addView(
                    View(ctx).apply {
                        setBackgroundColorRes(R.color.light)
                    },
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip(1))
                )

                addView(
                    submitButton,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        leftMargin = dip(16)
                        rightMargin = dip(16)
                        topMargin = dip(16)
                        bottomMargin = dip(16)
                    }
                )
            },
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    fun refreshSubmitButton() {
        // The button enables only when both inputs have text, the phone text passes
        // AppHelpers.isValidPhone and an address is selected. It is re-run after every text edit,
        // hour change and preselected address.
        submitButton.isEnabled = (nameInput.getText().isNotEmpty()
                && phoneInput.getText().isNotEmpty()
                && AppHelpers.isValidPhone(phoneInput.getText()) &&
                isSubmitEnabled())
    }

    /**
     * Reports only the address flag. The name and phone checks live in refreshSubmitButton.
     */
    fun isSubmitEnabled(): Boolean {
        return addressSelected
    }

    /**
     * Hands both handlers straight to addressList. Each handler receives the list view and the
     * tapped Address.
     */
    override fun setAddressActions(
        onItemClickListener: (addressListView: AddressListUi, item: Address) -> Unit,
        onEditItemClickListener: (addressListView: AddressListUi, item: Address) -> Unit
    ) {
        addressList.setClickListeners(onItemClickListener, onEditItemClickListener)
    }

    override fun setOnEditAddressClicked(onClickListener: () -> Unit) {
        clickListener = onClickListener
    }

    override fun showName(name: String) {
        nameInput.setText(name)
    }

    override fun showPhone(phone: String) {
        phoneInput.setText(phone)
    }

    /**
     * Every address with isSelected set is passed to setSelectedAddress in list order and sets
     * addressSelected. An empty list, or one with no flagged entry, leaves the flag and the button
     * unchanged.
     */
    override fun showAddresses(addresses: List<Address>) {
        this.addresses.addAll(addresses)
        addressList.setAddresses(addresses)
        addresses.forEachIndexed { _, address ->
            if (address.isSelected) {
                addressList.setSelectedAddress(address)
                addressSelected = true
                refreshSubmitButton()
            }
        }
    }

    /**
     * Only preselects the hour on the courier row. It does not change either row's isSelected
     * flag.
     */
    override fun showDeliveryPeriod(deliveryPeriod: String) {
        courierMethod.selectHour(deliveryPeriod)
    }

    /**
     * Sets only the matching row's flag to true without clearing the other. UNKNOWN leaves both
     * rows as they were.
     */
    override fun showDeliveryMethod(deliveryMethod: Cart.ExtraInfo.DeliveryMethod) {
        when (deliveryMethod) {
            Cart.ExtraInfo.DeliveryMethod.UNKNOWN -> Unit
            Cart.ExtraInfo.DeliveryMethod.POSTAL -> postalMethod.isSelected = true
            Cart.ExtraInfo.DeliveryMethod.COURIER -> courierMethod.isSelected = true
        }
    }

    /**
     * Shows or hides only the courier row. Hiding it also forces postal selected, so onSubmitClick
     * then sends "postal" with a null period; showing it changes no selection.
     */
    override fun setDeliveryVisible(visibility: Boolean) {
        setVisibleOrGone(courierMethod.root, visibility)
        if (!visibility) {
            courierMethod.isSelected = false
            postalMethod.isSelected = true
        }
    }

    /**
     * Each row receives its own price.
     */
    override fun setDeliveryPrices(postalPrice: Long, courierPrice: Long) {
        courierMethod.setPrice(courierPrice)
        postalMethod.setPrice(postalPrice)
    }

    /**
     * Each string is shown as its row's extra delivery info.
     */
    override fun showMaxDeliveries(maxPostalDelivery: String, maxCourierDelivery: String) {
        postalMethod.setDeliveryExtraInfo(maxPostalDelivery)
        courierMethod.setDeliveryExtraInfo(maxCourierDelivery)
    }

    /**
     * Replaces any earlier callback; couponView forwards each submitted text to it.
     */
    override fun setOnAddressChanged(onCouponSubmitListener: (String) -> Unit) {
        couponSubmitListener = onCouponSubmitListener
    }

    /**
     * Disables the form's submit before showing the result. Submit is enabled again only by the
     * next non-empty submission.
     */
    override fun showCouponValidity(isValidCoupon: Boolean) {
        couponView.setSubmitEnabled(false)
        couponView.showResult(isValidCoupon)
    }
}
