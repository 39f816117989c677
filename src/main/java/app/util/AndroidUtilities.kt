/*
 * Holds process-wide screen metrics and shared interpolators, with helpers for dp-to-pixel
 * conversion, main-thread posting, hiding the keyboard and building a highlighted name. Metrics
 * are read from the application context when the object is first accessed and can be refreshed
 * with updateDisplayMetrics. Conversions use the density current at call time.
 */
package app.util

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.view.inputmethod.InputMethodManager
import ir.mimelin.android.Base
import java.util.Hashtable
import kotlin.math.ceil
import kotlin.math.min

object AndroidUtilities {
    /**
     * Stay 0 until updateDisplayMetrics succeeds.
     */
    var screenWidth = 0
    var screenHeight = 0

    val typefaceCache =
        Hashtable<String, Typeface>()

    var sentinelValue = -10

    /**
     * The default of 1 makes dp convert one-to-one if reading the metrics fails.
     */
    var density = 1f
    var displaySize = Point()
        /**
         * Lets Java callers read this as a static getter; updateDisplayMetrics does not fill it.
         */
        @JvmStatic get

    var displayMetrics: DisplayMetrics = DisplayMetrics()

    var decelerateInterpolator = DecelerateInterpolator()

    var accelerateInterpolator = AccelerateInterpolator()

    var overshootInterpolator = OvershootInterpolator()

    @JvmStatic
    fun runOnMainThread(runnable: Runnable, delay: Long = 0L) {
        if (delay == 0L) {
            // If the handler is null the runnable is silently dropped; any nonzero delay, negative
            // included, goes to postDelayed.
            Base.getHandler()?.post(runnable)
        } else {
            Base.getHandler()?.postDelayed(runnable, delay)
        }
    }

    fun updateDisplayMetrics(context: Context) {
        try {
            density = context.resources.displayMetrics.density
            screenWidth = context.resources.displayMetrics.widthPixels
            screenHeight = context.resources.displayMetrics.heightPixels
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Placed after the property declarations because initializers run in source order; above them,
     * the defaults would overwrite the values read here.
     */
    init {
        updateDisplayMetrics(Base.getAppContext())
    }

    // Builds the full name and colors every word that starts with the highlight text.
    fun formatHighlightedName(
        firstname: String?,
        lastname: String?,
        highlight: String
    ): CharSequence? {
        var keyword: CharSequence? = firstname
        if (firstname == null && lastname == null) return ""
        val builder = SpannableStringBuilder()
        if (!firstname.isNullOrEmpty()) {
            if (!lastname.isNullOrEmpty()) {
                keyword = "$firstname $lastname"
            }
        } else {
            keyword = lastname ?: firstname
        }
        keyword = keyword!!.trim { it <= ' ' }.toString()

        val lowerName = keyword.lowercase(java.util.Locale.getDefault())
        var startIndex = 0
        // A space is prepended so a match at the name's start counts as a word start. The
        // highlight is compared case-sensitively with the lowercased name, so it must be lowercase
        // to match. Example: "Ali Reza" with "re" gives index 4, so startMtach is 3 and idexEnd is
        // 6. "Ali" is copied plain, then " " and a colored "Re", and "za" is appended after the
        // loop.
        var idexStart = " ".plus(lowerName).indexOf(" $highlight", 0, ignoreCase = false)
        var startMtach: Int
        var idexEnd: Int
        // An empty highlight skips the loop and returns the trimmed name unstyled.
        while (idexStart != -1 && highlight.isNotEmpty()) {
            // Position of the match in the name, including its leading space if any
            startMtach = idexStart - (if (idexStart == 0) 0 else 1)
            idexEnd = highlight.length + (if (idexStart == 0) 0 else 1) + startMtach

            if (startIndex != 0 && startIndex != startMtach + 1) {
                // Copies the plain text between the previous match end and this match.
                builder.append(keyword.substring(startIndex, startMtach))
            } else if (startIndex == 0 && startMtach != 0) {
                builder.append(keyword.substring(0, startMtach))
            }
            val lastDiff = keyword.substring(startMtach, min(keyword.length, idexEnd))
            if (lastDiff.startsWith(" ")) {
                builder.append(" ")
            }

            val highlightString = lastDiff.trim { it <= ' ' }.toString()

            val start = builder.length
            builder.append(highlightString)
            val colorSpan = ForegroundColorSpan(Color.parseColor("#0D8076"))
            builder.setSpan(
                colorSpan,
                start,
                start + highlightString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            idexStart = " ".plus(lowerName)
                .indexOf(" " + highlight, startIndex = idexEnd, ignoreCase = false)
            startIndex = idexEnd
        }
        if (startIndex != -1 && startIndex < keyword.length) {
            builder.append(keyword.substring(startIndex, keyword.length))
        }
        Logger.logDebug("AndroidUtilities: $builder")
        return builder
    }

    fun hideKeyboard(view: View?) {
        view ?: return
        try {
            val imm =
                view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            // Returns early when the input method manager reports inactive; a null manager hides
            // nothing.
            if (imm?.isActive == false) {
                return
            } else {
                imm?.hideSoftInputFromWindow(view.windowToken, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun dpToPx(dp: Float): Int {
        return if (dp == 0f) 0 else {
            // Rounds up: density 2.625 and 10 dp give 26.25, so 27 px.
            ceil((density * dp).toDouble()).toInt()
        }
    }

    @JvmStatic
    fun dpToPxInt(dp: Int): Int {
        return if (dp == 0) 0 else {
            ceil((density * dp).toDouble()).toInt()
        }
    }

    val isMarshmallowOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    const val FLAG_FIRST = 0x00000001
    const val FLAG_SECOND = 0x00000002
    const val FLAG_THIRD = 0x00000004
    const val FLAG_FOURTH = 0x00000008

    /**
     * Value 11, the bits of the first, second and fourth flags.
     */
    const val FLAG_ALL = FLAG_FIRST or FLAG_SECOND or FLAG_FOURTH
}
