package app.ui

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import app.ui.core.ViewHost
import com.google.android.material.button.MaterialButton

/** [createOutlinedButton] with its defaults and the icon padding given, as PhoneNumberLayoutImpl calls it. */
fun ViewHost.createOutlinedButtonWithDefaults(@StringRes textRes: Int, iconPadding: Int): MaterialButton =
    createOutlinedButton(textRes).apply { this.iconPadding = iconPadding }

/** [createOutlinedButton] with its stroke colour and corner radius given, as CartSummaryViewImpl calls it. */
fun ViewHost.createOutlinedButtonWithDefaults(
    @StringRes textRes: Int,
    @ColorRes strokeColorRes: Int,
    cornerRadius: Int
): MaterialButton = createOutlinedButton(textRes, cornerRadius = cornerRadius, strokeColorRes = strokeColorRes)

/** [Context.createOutlinedButton] with its text colour, font, size and stroke colour given. */
fun Context.createOutlinedButtonWithDefaults(
    @StringRes text: Int,
    @ColorRes textColorRes: Int,
    @FontRes fontRes: Int,
    textSize: Float,
    @ColorRes strokeColor: Int
): MaterialButton = createOutlinedButton(text, textColorRes, fontRes, textSize, strokeColorRes = strokeColor)
