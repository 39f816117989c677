package app.util2

import android.content.Context

internal object ImageLoaderProvider {

    private var imageLoader: m.a_2? = null

    /**
     * Synchronized so that concurrent first calls build one loader. Every later call returns the
     * cached instance.
     */
    @Synchronized
    fun getImageLoader(context: Context): m.a_2 = imageLoader ?: m.a_2.a_3()
        .b(ol.f_2.j(PriceFormatter.cacheDir(context), "image_cache"))
        .a().also { imageLoader = it }
}
