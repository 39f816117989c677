/*
 * Turns a Result into a call of the optional (resultCode, data) handler; invoke goes through
 * handleResult, and a missing handler makes both no-ops.
 */
package app.imagepicker

import android.content.Intent

class ActivityResultHandlerE(private val handler:((result: Int, data: Intent?)->Unit)?) : (com.github.florent37.inlineactivityresult.Result) -> Unit {

    fun handleResult(result: com.github.florent37.inlineactivityresult.Result) {
        handler?.invoke(result.resultCode, result.data)
    }

    override fun invoke(p1: com.github.florent37.inlineactivityresult.Result) {
        handleResult(p1)
    }

}
