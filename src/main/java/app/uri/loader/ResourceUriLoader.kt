/*
 * Rewrites a name-based android.resource Uri with segments type and name, such as drawable/icon,
 * into the id-based form authority/id. The name is resolved through the resources of the package
 * named by the authority. Any other Uri gives null.
 */
package app.uri.loader

import android.content.ContentResolver
import androidx.core.net.toUri
import coil.request.Options

class ResourceUriLoader : DataLoader<android.net.Uri, android.net.Uri> {

    override fun load(data: android.net.Uri, options: Options): android.net.Uri? {
        if (!isAndroidResourceUri(data)) { return null }
        val authority = data.authority.orEmpty()
        val resources = options.context.packageManager
            .getResourcesForApplication(authority)
        // The size check in isAndroidResourceUri guarantees exactly two segments for this
        // destructuring.
        val (type, name) = data.pathSegments
        val id = resources.getIdentifier(name, type, authority)
        // getIdentifier returns 0 for an unknown name, and check turns that into an
        // IllegalStateException rather than a null result.
        check(id != 0) { "Invalid android.resource URI: $data" }
        return "${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$id".toUri()
    }

    fun isAndroidResourceUri(data: android.net.Uri): Boolean {
        return data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
            !data.authority.isNullOrBlank() &&
            data.pathSegments.size == 2
    }
}
