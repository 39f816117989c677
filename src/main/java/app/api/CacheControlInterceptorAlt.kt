package app.api

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Registered on the long-timeout client after the header interceptor. It always passes the
 * original request on unchanged.
 */
class CacheControlInterceptorAlt : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // The copy with the Cache-Control header is built but not sent; the original request goes on
        original.newBuilder().header("Cache-Control", "public, max-age=20").build()
        return chain.proceed(original)
    }
}
