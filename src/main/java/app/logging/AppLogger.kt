/*
 * Keeps one lazily created AppLogger and a static write entry point that forwards to that
 * instance. The companion also holds the log path constants, which are built from the external
 * storage directory.
 */
package app.logging

import android.os.Environment
import java.io.File

class AppLogger {
    val port = 12356

    companion object {
        private val LOG_ROOT =
                Environment.getExternalStorageDirectory().toString() + File.separator + "7030/"
        private val LOG_DIR = LOG_ROOT + "Logs"
        private val LOG_FILE_NAME = "logs.txt"
        private var instance: AppLogger? = null

        /**
         * Double-checked locking: the outer null test skips the lock once the instance exists, and
         * the inner test stops two threads that both saw null from each creating one.
         */
        fun getInstance(): AppLogger {
            if (instance == null) {
                synchronized(AppLogger::class.java) {
                    if (instance == null) {
                        instance = AppLogger()
                    }
                }
            }

            return instance!!
        }

        fun write(data: String, addPrefix: Boolean) {
            getInstance().write(data, addPrefix)
        }
    }

    fun write(data: String, addPrefix: Boolean) {
    }
}
