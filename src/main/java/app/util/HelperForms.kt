/*
 * Each function only forwards to the receiver form of the same helper and adds no logic, so its
 * results and failures are that helper's.
 */
package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/*
 * The call forms some screens use for the helpers of CommonExtensionsKt.kt and AppExtensions.kt:
 * with the receiver passed as the first argument, or as functions instead of properties.
 */

@ColorInt
@JvmName("colorCompatOf")
fun getColorCompat(context: Context, @ColorRes res: Int): Int = context.getColorCompat(res)

/**
 * Like the other JvmName forms here, Java sees this as drawableOrNullOf, while Kotlin keeps
 * getDrawableOrNull.
 */
@JvmName("drawableOrNullOf")
fun getDrawableOrNull(context: Context, @DrawableRes id: Int): Drawable? = context.getDrawableOrNull(id)

@JvmName("themeResourceIdOf")
fun getThemeResourceId(context: Context, @AttrRes attr: Int): Int = context.getThemeResourceId(attr)

@JvmName("statusBarColorOf")
fun setStatusBarColor(context: Context, @ColorInt color: Int) = context.setStatusBarColor(color)

@JvmName("tintDrawableOf")
fun tintDrawable(drawable: Drawable, @ColorInt color: Int) = drawable.tintDrawable(color)

/**
 * toEnglishDigit and toEnglishDigits return the same text; only the second has its own JVM name.
 */
fun toEnglishDigit(text: String): String = text.toEnglishDigits()

@JvmName("toEnglishDigitsOf")
fun toEnglishDigits(text: String): String = text.toEnglishDigits()

fun CharSequence.isValidEmail(): Boolean = toString().isValidEmail()

/** [dp] in px, rounded up (as Float). */
fun Int.intDpToPx(): Float = intDpToPx

@JvmName("intDpToPxOf")
fun intDpToPx(dp: Int): Float = dp.intDpToPx

/**
 * Same value as intDpToPx, under a name that says the result is a Float.
 */
fun intDpToPxFloat(dp: Int): Float = dp.intDpToPx

fun Float.floatDpToPxCeil(): Int = floatDpToPxCeil
