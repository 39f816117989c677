/*
 * Context extension factories that build each sheet component and return it typed by its
 * interface, which keeps the internal layout classes hidden from callers. The View overload of
 * actionButton reuses the view's context.
 */
package app.sheet

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import splitties.views.dsl.core.Ui

/**
 * Passing -1 as drawableRes gives an image view with no drawable.
 */
fun Context.imageLayout(@DrawableRes drawableRes: Int): Ui = ImageLayout(drawableRes, this)

fun Context.buttonLayout(): ButtonUi = ButtonLayout(this)

fun Context.iconMessage(text: Int?): Ui = IconMessageView(this, text)

fun Context.centeredImage(): Ui = CenteredImageLayout(this)

fun Context.titledText(): TitledUi = TitledTextLayout(this)

fun Context.iconButton(): IconButtonUi = IconButtonLayout(this)

fun Context.slider(): SliderUi = SliderLayout(this)

fun Context.spacer(spaceInDpi: Int): SpacerView = SpacerViewImpl(this, spaceInDpi)

/**
 * init runs on the new button right after it is constructed and before it is returned.
 */
fun Context.actionButton(init: ActionButtonView.() -> Unit): ActionButtonView =
    ActionButtonViewImpl(this).apply(init)

fun View.actionButton(init: ActionButtonView.() -> Unit): ActionButtonView =
    context.actionButton(init)
