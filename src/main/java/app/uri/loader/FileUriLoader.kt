/*
 * Converts a local file Uri to a File. It returns null when UriUtils marks the Uri as special,
 * when the scheme is not file, when the path is not absolute, or when UriUtils finds no file info.
 */
package app.uri.loader

import coil.request.Options
import app.util2.UriUtils

class FileUriLoader : DataLoader<android.net.Uri, java.io.File> {

    override fun load(data: android.net.Uri, options: Options): java.io.File? {
        if (!isLocalFileUri(data)) { return null }
        return java.io.File(data.path!!)
    }

    fun isLocalFileUri(data: android.net.Uri): Boolean {
        if (UriUtils.isSpecialUri(data)) return false
        val scheme = data.scheme
        // A null scheme passes this check, so a bare absolute path can still qualify.
        if (scheme != null && scheme != android.content.ContentResolver.SCHEME_FILE) { return false }
        val path = data.path.orEmpty()
        return path.startsWith('/') && UriUtils.getFileInfo(data) != null
    }
}
