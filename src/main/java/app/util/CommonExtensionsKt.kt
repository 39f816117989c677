/*
 * Android extension helpers: theme-aware color lookup, list copying, hex encoding, first-letter
 * capitalization, dp-to-pixel rounding, and wrappers that return null instead of throwing. The dp
 * conversions read density from Base.instance, which must exist before they run.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Patterns
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import ir.mimelin.android.Base
import java.math.BigInteger
import java.security.NoSuchAlgorithmException
import java.util.Locale
import kotlin.math.ceil

@ColorInt
fun Context.getColorCompat(@ColorRes res: Int) =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        resources.getColor(res, theme)
    } else {
        resources.getColor(res)
    }

fun <T> List<T>.toArrayList(): ArrayList<T> {
    val arrayList = ArrayList<T>()
    arrayList.addAll(this)
    return arrayList
}

/**
 * Converts a byte array into a hexadecimal [String]
 *
 * @return The hexadecimal [String]
 */
@Throws(NoSuchAlgorithmException::class)
fun toHexString(array: ByteArray): String {
    // Signum 1 keeps the value positive; toString drops leading zero bytes, so padStart restores
    // them: bytes 00 0F give "f", padded to "000f".
    val bi = BigInteger(1, array)
    val hex = bi.toString(16)
    return hex.padStart(array.size * 2, '0')
}



fun String.capitalizeFirst(): String {
    // Empty strings return unchanged; otherwise only the first char is title-cased, using
    // Locale.US.
    if (length > 0) {
        return buildString {
            append(this@capitalizeFirst[0].let { if (it.isLowerCase()) it.titlecase(Locale.US) else it.toString() })
            append(this@capitalizeFirst.substring(1))
        }
    }
    return this
}

/**
 * Rounds up: 1.1 dp at density 1.5 is 1.65 px, giving 2; zero returns 0 without reading density.
 */
val Float.floatDpToPxCeil: Int
    get() = if (this != 0f) ceil(
        this * Base.instance.applicationContext.resources.displayMetrics.density
    ).toInt() else 0

val Int.intDpToPxCeil: Int
    get() = if (this == 0) 0 else ceil(
        this * Base.instance.applicationContext.resources.displayMetrics.density
    ).toInt()

/**
 * Whole pixels only, since it reuses the rounded-up value.
 */
val Float.floatDpToPx: Float
    get() = this.floatDpToPxCeil.toFloat()

val Int.intDpToPx: Float
    get() = this.intDpToPxCeil.toFloat()

fun Context.getDrawableOrNull(@DrawableRes id: Int): Drawable? =
    try {
        AppCompatResources.getDrawable(this, id);
    } catch (e: Resources.NotFoundException) {
        null
    }

fun String.isValidEmail(): Boolean {
    return this.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun Drawable.tintDrawable(@ColorInt color: Int) {
    this.setTint(color)
}

/**
 * Any parse failure, such as an unknown color name, gives null.
 */
fun String.parseColorOrNull(): Int? {
    return try {
        val color = Color.parseColor(this)
        color
    } catch (e: Exception) {
        null
    }
}
