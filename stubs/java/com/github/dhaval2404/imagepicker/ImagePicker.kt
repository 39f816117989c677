// Stand-in for dhaval2404 ImagePicker (not served by the registry): only the members this app calls.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Starts [ImagePickerActivity] for an image. The options are kept on the request; this stand-in
 * neither crops nor compresses, it returns the image that the system picker gives.
 */
class ImagePicker {
    companion object {
        const val REQUEST_CODE = 2404
        const val RESULT_ERROR = 64
        const val EXTRA_CROP = "extra.crop"
        const val EXTRA_MAX_SIZE = "extra.max_size"

        @JvmStatic
        fun with(activity: Activity): Builder = Builder(activity)
    }

    class Builder(private val activity: Activity) {
        /**
         * When neither galleryOnly nor cameraOnly is called, this stub opens the gallery, while
         * ImagePicker asks the user to choose between camera and gallery.
         */
        private var cameraOnly = false
        private var crop = false
        private var maxSizeKb = 0L

        /** Asks for a crop of the picked image. */
        fun crop(): Builder = apply { crop = true }

        /** Asks for an image of at most [maxSize] KB. */
        fun compress(maxSize: Int): Builder = apply { maxSizeKb = maxSize.toLong() }

        /** Picks from the gallery only. */
        fun galleryOnly(): Builder = apply { cameraOnly = false }

        /** Takes a photo with the camera only. */
        fun cameraOnly(): Builder = apply { cameraOnly = true }

        private fun intent(): Intent = Intent(activity, ImagePickerActivity::class.java)
            .putExtra(ImagePickerActivity.EXTRA_CAMERA_ONLY, cameraOnly)
            .putExtra(EXTRA_CROP, crop)
            .putExtra(EXTRA_MAX_SIZE, maxSizeKb)

        /** Starts the picker; its result arrives in the activity's onActivityResult with [reqCode]. */
        @Suppress("DEPRECATION")
        fun start(reqCode: Int) {
            activity.startActivityForResult(intent(), reqCode)
        }

        /**
         * Starts the picker and hands its result code and data to [completionHandler] (through the
         * activity's result registry; without one, the result goes to onActivityResult with
         * [REQUEST_CODE]).
         */
        fun start(completionHandler: ((resultCode: Int, data: Intent?) -> Unit)? = null) {
            val host = activity as? ComponentActivity
            if (host == null || completionHandler == null) {
                start(REQUEST_CODE)
                return
            }
            val key = "image_picker_" + System.nanoTime()
            var launcher: androidx.activity.result.ActivityResultLauncher<Intent>? = null
            launcher = host.activityResultRegistry.register(key, ActivityResultContracts.StartActivityForResult()) { result ->
                launcher?.unregister()
                completionHandler(result.resultCode, result.data)
            }
            launcher.launch(intent())
        }
    }
}
