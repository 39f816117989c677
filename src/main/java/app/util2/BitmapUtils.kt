package app.util2

import android.graphics.Bitmap

/** Bitmap helpers of the image transformations. */
object BitmapUtils {

    /** The bitmap's own config, or ARGB_8888 where it has none (a hardware or unknown config). */
    fun getConfig(bitmap: Bitmap): Bitmap.Config = bitmap.config ?: Bitmap.Config.ARGB_8888
}
