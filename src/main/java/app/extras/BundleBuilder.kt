/*
 * Wraps an Android Bundle and lets callers add string entries to it.
 */
package app.extras

import android.os.Bundle

class BundleBuilder {
    val bundle = Bundle()

    fun putString(key: String, value: String) {
        bundle.putString(key, value)
    }
}
