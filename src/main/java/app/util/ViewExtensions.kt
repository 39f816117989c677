/*
 * Wraps common view, resource, font and window calls as Kotlin extensions, each with a plain
 * top-level twin for Java callers. The visibility and enabled helpers only write View properties,
 * so the last call wins. The colour and string helpers all reach a Context: from a View through
 * its context, and from a Fragment through requireContext or the fragment's own getString. Fonts
 * come from FontProvider, and its nullable result passes through unchanged. The window helpers
 * flip single bits of the decor view's system UI flags and leave every other flag as it was.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/*
 * View helpers shared by the screens: visibility, enabled state, resource lookups from a view,
 * a fragment or a context, the app fonts, and the status bar.
 */

//== visibility ==//

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/** Property form, read as `view.hide` for its effect. */
val View.hide: Unit
    get() = hide()

/** Property form, read as `view.show` for its effect. */
val View.show: Unit
    get() = show()

/**
 * A View extension and a top-level function taking a View compile to the same JVM signature in one
 * file class. The JvmName gives the Java-facing twin its own name, and every other JvmName in this
 * file does the same.
 */
@JvmName("hideView")
fun hide(view: View) = view.hide()

@JvmName("showView")
fun show(view: View) = view.show()

/**
 * Same effect as show.
 */
fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * INVISIBLE hides the view but keeps its space in layout, unlike hide, which uses GONE and lets
 * siblings take the space.
 */
fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

/** VISIBLE when [visible] is true, else GONE. */
fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("setVisibleOrGoneView")
fun setVisibleOrGone(view: View, visible: Boolean) = view.setVisibleOrGone(visible)

/**
 * Delegates to setVisibleOrGone, so false means GONE, not INVISIBLE.
 */
fun View.setVisible(visible: Boolean) = setVisibleOrGone(visible)

/** Flips between VISIBLE and GONE. */
fun View.toggleVisibility() {
    // Only VISIBLE counts as shown. An INVISIBLE view becomes VISIBLE, and a VISIBLE one becomes
    // GONE, never INVISIBLE.
    visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
}

//== enabled state ==//

/** Enabled, with its normal look. */
fun View.enable() {
    isEnabled = true
    // Alpha is reset to fully opaque, so enable overwrites any alpha set on the view elsewhere.
    alpha = 1f
}

/** Disabled, greyed out. */
fun View.disable() {
    isEnabled = false
    // Half opacity is the disabled look; enable restores 1, so the two calls pair up.
    alpha = 0.5f
}

@JvmName("enableView")
fun enable(view: View) = view.enable()

@JvmName("disableView")
fun disable(view: View) = view.disable()

//== colors and strings ==//

@ColorInt
fun Context.getContextColor(@ColorRes colorId: Int): Int = ContextCompat.getColor(this, colorId)

/**
 * Resolves through the view's context, so theme-dependent colours follow the context the view was
 * built with.
 */
@ColorInt
fun View.getContextColor(@ColorRes colorId: Int): Int = context.getContextColor(colorId)

/**
 * requireContext throws IllegalStateException when the fragment is not attached, so call this only
 * while it is attached.
 */
@ColorInt
fun Fragment.getContextColor(@ColorRes colorId: Int): Int = requireContext().getContextColor(colorId)

@ColorInt
@JvmName("contextColorOf")
fun getContextColor(context: Context, @ColorRes colorId: Int): Int = context.getContextColor(colorId)

@ColorInt
@JvmName("viewColorOf")
fun getContextColor(context: View, @ColorRes colorId: Int): Int = context.getContextColor(colorId)

@ColorInt
@JvmName("fragmentColorOf")
fun getContextColor(context: Fragment, @ColorRes colorId: Int): Int = context.getContextColor(colorId)

fun Context.getStringRes(@StringRes stringId: Int): String = getString(stringId)

fun View.getStringRes(@StringRes stringId: Int): String = context.getString(stringId)

/**
 * Fragment.getString also needs the fragment attached; the Context and View forms only need a live
 * context.
 */
fun Fragment.getStringRes(@StringRes stringId: Int): String = getString(stringId)

@JvmName("contextStringOf")
fun getStringRes(context: Context, @StringRes stringId: Int): String = context.getString(stringId)

@JvmName("viewStringOf")
fun getStringRes(view: View, @StringRes stringId: Int): String = view.context.getString(stringId)

@JvmName("fragmentStringOf")
fun getStringRes(fragment: Fragment, @StringRes stringId: Int): String = fragment.getString(stringId)

//== fonts (loaded and cached by FontProvider) ==//

fun Context.getBoldFont(): Typeface? = FontProvider.getBoldFont(this)

/**
 * Like the other font helpers here, under any of their names, this is a one-line call into
 * FontProvider, so callers must handle a null Typeface.
 */
fun Context.getMediumFont(): Typeface? = FontProvider.getMediumFont(this)

fun Context.getRegularFont(): Typeface? = FontProvider.getRegularFont(this)

fun Context.getLightFont(): Typeface? = FontProvider.getLightFont(this)

@JvmName("boldFontOf")
fun getBoldFont(context: Context): Typeface? = FontProvider.getBoldFont(context)

@JvmName("mediumFontOf")
fun getMediumFont(context: Context): Typeface? = FontProvider.getMediumFont(context)

@JvmName("regularFontOf")
fun getRegularFont(context: Context): Typeface? = FontProvider.getRegularFont(context)

@JvmName("lightFontOf")
fun getLightFont(context: Context): Typeface? = FontProvider.getLightFont(context)

/* The same fonts under the shorter names some screens use. */

fun Context.boldFont(): Typeface? = FontProvider.getBoldFont(this)

fun Context.mediumFont(): Typeface? = FontProvider.getMediumFont(this)

fun Context.regularFont(): Typeface? = FontProvider.getRegularFont(this)

fun Context.lightFont(): Typeface? = FontProvider.getLightFont(this)

/**
 * The same fonts as regularFont and mediumFont under a third name.
 */
fun Context.regularTypeface(): Typeface? = FontProvider.getRegularFont(this)

fun Context.mediumTypeface(): Typeface? = FontProvider.getMediumFont(this)

@JvmName("boldFontOfContext")
fun boldFont(context: Context): Typeface? = FontProvider.getBoldFont(context)

@JvmName("mediumFontOfContext")
fun mediumFont(context: Context): Typeface? = FontProvider.getMediumFont(context)

@JvmName("regularTypefaceOf")
fun regularTypeface(context: Context): Typeface? = FontProvider.getRegularFont(context)

@JvmName("mediumTypefaceOf")
fun mediumTypeface(context: Context): Typeface? = FontProvider.getMediumFont(context)

//== status bar ==//

fun setNavigationBarColor(activity: Activity, @ColorInt color: Int) {
    // Writes the window colour only; icon contrast on that bar is set separately by
    // setNavigationBarLightIcons.
    activity.window.navigationBarColor = color
}

/**
 * A light status bar gets dark icons, so they stay readable on a light colour.
 */
fun setStatusBarLight(activity: Activity, light: Boolean) {
    // Below API 23 nothing happens, since the light status bar flag exists only from M on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = if (light) {
            // OR sets just this bit, so flags already present, such as LAYOUT_STABLE, stay set.
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // AND with the inverted bit clears only the light flag; clearing a flag that is
            // already clear changes nothing.
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}

/**
 * Same arguments as setStatusBarLight; light = true gives dark icons.
 */
fun setStatusBarLightIcons(activity: Activity, light: Boolean) = setStatusBarLight(activity, light)

/**
 * Light navigation bar: dark navigation buttons.
 */
fun setNavigationBarLightIcons(activity: Activity, light: Boolean) {
    // The light navigation bar flag exists from API 26 (O), so older devices keep their default
    // buttons.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = if (light) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }
    }
}
