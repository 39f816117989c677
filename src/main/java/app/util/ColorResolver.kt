/*
 * Four names for one call: each returns ContextCompat.getColor for the id and throws as that call
 * does when the id is not a colour resource.
 */
package app.util

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Resolves a color resource of [context] (ContextCompat.getColor), under both names callers use. */
object ColorResolver {
    fun color(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    /**
     * Gives the same result as color; keep all four in step when changing one.
     */
    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    /** [color] under the name NumberView calls. */
    fun resolveColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    /** [color] under the name DetailLayoutImpl calls. */
    fun resolve(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)
}
