/*
 * verbose, debug and error each format the message first, then call the matching android.util.Log
 * level with the one fixed tag.
 */
package logging

import android.util.Log

/**
 * Log facade behind app.util.Logger: the message is formatted with its arguments, if any, and
 * written to logcat under one tag.
 */
object AppLogger {
    private const val TAG = "Mimelin"

    /**
     * With no arguments the message is logged as it is, so a literal % needs no escaping. A bad
     * pattern or a mismatched argument makes String.format throw, and then the raw message is
     * logged. For example, "%d items" with "x" throws IllegalFormatConversionException, and "%d
     * items" is written.
     */
    private fun format(msg: String, args: Array<out Any?>): String =
        if (args.isEmpty()) msg else try {
            String.format(msg, *args)
        } catch (e: Exception) {
            msg
        }

    fun verbose(msg: String, vararg args: Any?) {
        Log.v(TAG, format(msg, args))
    }

    fun debug(msg: String, vararg args: Any?) {
        Log.d(TAG, format(msg, args))
    }

    fun error(msg: String, vararg args: Any?) {
        Log.e(TAG, format(msg, args))
    }
}
