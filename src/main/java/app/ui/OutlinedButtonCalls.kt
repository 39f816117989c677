package app.ui

import androidx.annotation.StringRes
import app.ui.core.ViewHost
import com.google.android.material.button.MaterialButton

/** [createOutlinedButton] with its defaults and the icon padding given, as PhoneNumberLayoutImpl calls it. */
fun ViewHost.createOutlinedButtonWithDefaults(@StringRes textRes: Int, iconPadding: Int): MaterialButton =
    createOutlinedButton(textRes).apply { this.iconPadding = iconPadding }
