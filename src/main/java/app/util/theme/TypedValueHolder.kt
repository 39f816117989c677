/*
 * Resolves theme attributes into a reused TypedValue. It picks the buffer by thread and locks it
 * for the lookup, so concurrent callers cannot overwrite each other's result.
 */
package app.util.theme

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.AttrRes
import splitties.mainthread.mainThread

/**
 * TypedValue buffers for theme lookups (as Splitties' resources helpers): one for the main thread,
 * one shared (synchronized on) for other threads.
 */
object TypedValueHolder {
    val mainThreadValue = TypedValue()
    val sharedValue = TypedValue()

    fun typeErrorMessage(value: TypedValue, expected: String): String =
        "Expected $expected, got type ${value.type} (0x${Integer.toHexString(value.type)})"

    /**
     * The resource id or data a theme attribute points to.
     */
    fun resolveAttributeValue(context: Context, @AttrRes attr: Int): Int {
        // Main-thread calls get their own buffer, so they never wait on background lookups that
        // hold sharedValue.
        val value = if (mainThread === Thread.currentThread()) mainThreadValue else sharedValue
        synchronized(value) {
            if (!context.theme.resolveAttribute(attr, value, true)) {
                throw Resources.NotFoundException("Couldn't resolve attribute resource #0x${Integer.toHexString(attr)} from the theme of this Context.")
            }
            // A nonzero resourceId means the attribute points at a resource; otherwise data holds
            // an inline value such as a literal colour.
            return if (value.resourceId != 0) value.resourceId else value.data
        }
    }
}
