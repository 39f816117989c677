/*
 * Returns the string form of an OkHttp HttpUrl; it never returns null, so every HttpUrl is
 * handled.
 */
package app.uri.loader

import coil.request.Options
import okhttp3.HttpUrl

class HttpUrlLoader : DataLoader<HttpUrl, String> {

    override fun load(data: HttpUrl, options: Options): String {
        return data.toString()
    }
}
