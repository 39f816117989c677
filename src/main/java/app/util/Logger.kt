package app.util

import logging.AppLogger

/**
 * Forwards verbose, debug and error messages with optional format arguments to AppLogger; noOp
 * does nothing. JvmStatic lets Java call them statically.
 */
object Logger {
    @JvmStatic
    fun logVerbose(msg: String, vararg objects: Any?) {
        AppLogger.verbose(msg, *objects)
    }

    @JvmStatic
    fun logDebug(msg: String, vararg objects: Any?) {
        AppLogger.debug(msg, *objects)
    }

    @JvmStatic
    fun noOp() {
    }

    @JvmStatic
    fun logError(msg: String, vararg objects: Any?) {
        AppLogger.error(msg, *objects)
    }
}
