/*
 * Turns a Uri into a file path. A file Uri gives its own path, a content Uri is queried for the
 * media DATA column, and any other scheme gives null.
 */
package files

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/** The file path behind a picked file's address, where the system tells it. */
object UriPathResolver {

    fun resolvePath(uri: Uri, context: Context): String? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) return null
        return context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            val column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            // An empty cursor, or a cursor without the DATA column (index -1), gives null.
            if (column >= 0 && cursor.moveToFirst()) cursor.getString(column) else null
        }
    }
}
