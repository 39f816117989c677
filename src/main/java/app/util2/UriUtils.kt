package app.util2

import android.content.ContentResolver
import android.net.Uri

/** What the uri loaders ask of a uri before they read it as a file. */
object UriUtils {

    /** A file uri of the app's assets (file:///android_asset/...), which is no file on disk. */
    fun isSpecialUri(uri: Uri): Boolean =
        uri.scheme == ContentResolver.SCHEME_FILE && uri.pathSegments.firstOrNull() == "android_asset"

    /** The uri's first path segment, or null when it has none. */
    fun getFileInfo(uri: Uri): String? = uri.pathSegments.firstOrNull()
}
