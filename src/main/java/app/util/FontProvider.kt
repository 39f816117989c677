/*
 * Lazily loads font resources and caches them in one shared SparseArray keyed by resource id. Each
 * getter checks the cache, loads through loadFont on a miss, and returns the cached Typeface, so
 * later calls reuse the same instance. A null result from loading is stored too, and because the
 * key then exists, that font is never retried.
 */
package app.util

import android.content.Context
import android.graphics.Typeface
import android.util.SparseArray
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat
import app.util.Logger.logDebug
import ir.mimelin.android.R

object FontProvider {
    /**
     * Shared by all getters; entries are never removed, so a loaded font stays cached for as long
     * as this object lives.
     */
    val fontCache = SparseArray<Typeface>()

    fun loadFont(
        context: Context,
        @FontRes fontRes: Int
    ): Typeface? {
        // Uncached load; callers that want reuse go through the getters below.
        return ResourcesCompat.getFont(context, fontRes)
    }

    //=========================================================================
    // FONT GETTERS
    //=========================================================================
    fun getBoldFont(
        context: Context
    ): Typeface? {
        // indexOfKey is negative only when the id was never stored, so a stored null still counts
        // as cached.
        if (fontCache.indexOfKey(R.font.iransans_bold) < 0) {
            logDebug("FontUtils: " + " , BOLD font not exist. crate and cache it. ")
            // The context passed on the first call does the loading; contexts from later calls are
            // ignored for this id.
            fontCache.put(R.font.iransans_bold, loadFont(context, R.font.iransans_bold))
        }
        return fontCache.get(R.font.iransans_bold)
    }

    fun getLightFont(
        context: Context
    ): Typeface? {
        if (fontCache.indexOfKey(R.font.iransans_light) < 0) {
            logDebug("FontUtils: " + " , LIGHT font not exist. crate and cache it. ")
            fontCache.put(R.font.iransans_light, loadFont(context, R.font.iransans_light))
        }
        return fontCache.get(R.font.iransans_light)
    }

    fun getMediumFont(
        context: Context
    ): Typeface? {
        if (fontCache.indexOfKey(R.font.iransans_medium) < 0) {
            logDebug("FontUtils: " + " , MEDIUM font not exist. crate and cache it. ")
            fontCache.put(R.font.iransans_medium, loadFont(context, R.font.iransans_medium))
        }
        return fontCache.get(R.font.iransans_medium)
    }

    fun getRegularFont(
        context: Context
    ): Typeface? {
        if (fontCache.indexOfKey(R.font.iransans_regular) < 0) {
            logDebug("FontUtils: " + " , regular font not exist. crate and cache it. ")
            fontCache.put(R.font.iransans_regular, loadFont(context, R.font.iransans_regular))
        }
        return fontCache.get(R.font.iransans_regular)
    }

    fun getRobotoFont(
        context: Context
    ): Typeface? {
        if (fontCache.indexOfKey(R.font.roboto_medium) < 0) {
            logDebug("FontUtils: " + " , Roboto font not exist. crate and cache it. ")
            fontCache.put(R.font.roboto_medium, loadFont(context, R.font.roboto_medium))
        }
        return fontCache.get(R.font.roboto_medium)
    }

    fun getBoldFontCompat(
        context: Context
    ): Typeface? {
        if (fontCache.indexOfKey(R.font.pn_dn_bold) < 0) {
            logDebug("FontUtils: " + " , BOLD font not exist. crate and cache it. ")
            fontCache.put(R.font.pn_dn_bold, loadFont(context, R.font.pn_dn_bold))
        }
        return fontCache.get(R.font.pn_dn_bold)
    }

    fun getCachedFont(context: Context): Typeface? {
        // Same check-then-load pattern as the other getters, without the debug log.
        if (fontCache.indexOfKey(R.font.poppins_italic) < 0) {
            fontCache.put(R.font.poppins_italic, loadFont(context, R.font.poppins_italic))
        }
        return fontCache.get(R.font.poppins_italic)
    }

    fun getRegularFontAlt(
        context: Context
    ): Typeface? {
        if (fontCache.indexOfKey(R.font.pn_dn_regular) < 0) {
            logDebug("FontUtils: " + " , regular font not exist. crate and cache it. ")
            fontCache.put(R.font.pn_dn_regular, loadFont(context, R.font.pn_dn_regular))
        }
        return fontCache.get(R.font.pn_dn_regular)
    }

    fun getMediumFontCompat(
        context: Context
    ): Typeface? {
        if (fontCache.indexOfKey(R.font.pn_dn_bold) < 0) {
            logDebug("FontUtils: " + " , MEDIUM font not exist. crate and cache it. ")
            fontCache.put(R.font.pn_dn_bold, loadFont(context, R.font.pn_dn_bold))
        }
        return fontCache.get(R.font.pn_dn_bold)
    }

    fun getRegularFontSecondary(
        context: Context
    ): Typeface? {
        if (fontCache.indexOfKey(R.font.tekton_regular) < 0) {
            logDebug("FontUtils: " + " , regular font not exist. crate and cache it. ")
            fontCache.put(R.font.tekton_regular, loadFont(context, R.font.tekton_regular))
        }
        return fontCache.get(R.font.tekton_regular)
    }
}
