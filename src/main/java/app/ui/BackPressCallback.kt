/*
 * Turns a plain function call into a back press, which does nothing unless the context is an
 * Activity.
 */
package app.ui

import android.app.Activity
import android.content.Context

class BackPressCallback(private val context: Context) : () -> Unit {
    override fun invoke() {
        onBack()
    }

    @Suppress("DEPRECATION")
    fun onBack() {
        (context as? Activity)?.onBackPressed()
    }

}
