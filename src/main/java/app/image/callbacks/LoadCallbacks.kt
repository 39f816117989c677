package app.image.callbacks

import android.graphics.drawable.Drawable
import androidx.annotation.MainThread

/**
 * All methods default to no-ops, so implementers override only the events they need.
 */
interface LoadCallbacks {

    /**
     * Called when the request succeeds.
     */
    @MainThread
    fun onSuccess(result: Drawable) {
    }

    /**
     * Called when the request fails.
     */
    @MainThread
    fun onError(error: Drawable) {
    }

    /**
     * Called when the request starts.
     */
    @MainThread
    fun onPlaceholder(placeholder: Drawable) {
    }
}
