/*
 * Parses any string with Uri.parse, so it never returns null.
 */
package app.uri.loader

import android.net.Uri
import coil.request.Options

class StringUriLoader : DataLoader<String, Uri> {

    override fun load(data: String, options: Options): Uri {
        return Uri.parse(data)
    }
}
