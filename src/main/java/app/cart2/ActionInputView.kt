/*
 * Builds a read-only text field covered by a full-size button, so the whole control behaves as one
 * clickable action behind the TextFieldView2 interface. The constructor puts the styled button,
 * the CustomEditText and a hidden Lottie spinner into one FrameLayout. Later setters change the
 * text the field shows and record the chosen item. Clicks go to the listener stored by
 * setOnTextChanged. setEnabled switches the field's left side between a playing spinner and the
 * edit icon.
 */
package app.cart2

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.uimodel.TitledLogoItem
import app.util.context.themedContext
import app.util.disable
import app.util.hide
import app.util.setVisibleOrGone
import app.util.theme.ContextThemeBuilder
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText
import splitties.dimensions.dip
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.textColorResource

class ActionInputView(override val ctx: Context, val title: String) : TextFieldView2 {

    /**
     * Null until setOnTextChanged stores a listener; while null, button clicks do nothing.
     */
    @JvmField
    var onClickListener: ((TextFieldView2) -> Unit)? = null
    /**
     * Changed only by setValidator; setLabel changes the shown text but leaves this untouched.
     */
    var item : TitledLogoItem? = null
    /**
     * Holds the last value passed to setEnabled.
     */
    var loading = false

    val button: MaterialButton
    val textField: CustomEditText
    val loadingView: LottieAnimationView
    override val root: FrameLayout

    /**
     * Updated only by setLabel, so after setValidator the field can show a title that differs from
     * this value.
     */
    override var text: String = ""
        private set

    init {
        val buttonHeight = ctx.resources.getDimension(R.dimen.common_btn_height).toInt()

        // The button is built on a themed copy of ctx so the Material unelevated style resolves
        // its attributes.
        button = MaterialComponentsStyles(themedContext(ContextThemeBuilder(ctx).build())).button
            .unelevated {
                includeFontPadding = false
                textColorResource = R.color.grey_200
                typeface = ResourcesCompat.getFont(context, R.font.ms_medium)
                textSize = 14f
                setText(R.string.cart_check)
                insetBottom = 0
                insetTop = 0
                setRippleColorResource(R.color.white_alpha10)
                // Setting the corner radius equal to the button height, for example 48 px tall
                // with a 48 px radius, fully rounds both ends.
                cornerRadius = buttonHeight
                setHeight(context.resources.getDimension(R.dimen.common_btn_height).toInt())
                // The first matching row wins: enabled buttons use primary_base, and the negated
                // state_enabled row gives disabled buttons grey_700.
                backgroundTintList = ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.primary_base),
                        ContextCompat.getColor(context, R.color.grey_700)
                    )
                )
            }.apply {
                setOnClickListener {
                    onClickListener?.invoke(this@ActionInputView)
                }
            }

        textField = CustomEditText(ctx).apply {
            setTitle(this@ActionInputView.title)
            setLeftIcon(R.drawable.ic_validator_edit)
            setup()
            setMaxLength(120)
            // The field only displays values; the button laid over it receives the clicks.
            disable()
        }

        loadingView = ctx.view<LottieAnimationView> {
            setAnimation(R.raw.loading_blue)
            setPadding(paddingLeft, dip(4), paddingRight, paddingBottom)
            repeatMode = LottieDrawable.RESTART
            repeatCount = ValueAnimator.INFINITE
            // The spinner starts stopped and hidden; setEnabled(true) shows it and starts playing
            // it.
            cancelAnimation()
            hide()
        }

        root = ctx.frameLayout {
            add(textField, lParams {
                width = matchParent
                height = wrapContent
                gravity = Gravity.CENTER
                bottomMargin = dip(3)
                val margin = dip(4)
                rightMargin = margin
                leftMargin = margin
            })

            // The button covers the whole field and receives the clicks.
            add(button, lParams {
                width = matchParent
                height = matchParent
            })

            // Added last so it draws above the button, at the left edge where setEnabled(true)
            // removes the field's edit icon.
            add(loadingView, lParams {
                width = dip(48)
                height = dip(48)
                gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
                leftMargin = dip(8)
            })
        }

    }

    override fun setOnTextChanged(onClickListener: (TextFieldView2) -> Unit) {
        this.onClickListener = onClickListener
    }

    override fun getValidator(): TitledLogoItem? {
        return item
    }

    override fun setValidator(value: TitledLogoItem?) {
        // A null value clears the field to an empty string and also resets item to null.
        textField.setText(value?.title ?: "")
        item = value
    }

    override fun setLabel(value: String) {
        textField.setText(value)
        text = value
    }

    override fun setEnabled(value: Boolean) {
        // The spinner is visible exactly while value is true, and the icon branch below keeps the
        // two from showing together.
        setVisibleOrGone(loadingView, value)
        if (value){
            loadingView.playAnimation()
            textField.setLeftIcon(null)
        }
        else{
            loadingView.cancelAnimation()
            textField.setLeftIcon(R.drawable.ic_validator_edit)
        }
        loading = value
    }

    override fun setLeadingIcon(@DrawableRes res: Int) {
        // The leading icon is placed in the field's right-side icon slot.
        textField.setRightIcon(res)
    }
}
