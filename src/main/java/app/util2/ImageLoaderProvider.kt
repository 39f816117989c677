/*
 * Lazily builds one shared Coil disk cache in an image_cache folder under the app cache directory,
 * then returns that same instance.
 */
package app.util2

import android.content.Context
import coil.disk.DiskCache

internal object ImageLoaderProvider {

    private var imageLoader: DiskCache? = null

    /**
     * Synchronized so concurrent first calls build only one cache; mkdirs creates the cache
     * directory first if it is missing.
     */
    @Synchronized
    fun getImageLoader(context: Context): DiskCache = imageLoader ?: DiskCache.Builder()
        .directory(context.cacheDir.apply { mkdirs() }.resolve("image_cache"))
        .build().also { imageLoader = it }
}
