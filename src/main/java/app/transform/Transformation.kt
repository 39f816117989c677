package app.transform

import android.graphics.Bitmap
import coil.size.Size

/**
 * Implementations must override equals and hashCode consistently with cacheKey, since both
 * identify the transformation.
 */
interface Transformation {

    /** Unique key used for memory caching of this transformation. */
    val cacheKey: String

    /** Transform the [input] and return the result. */
    suspend fun transform(input: Bitmap, size: Size): Bitmap
}
