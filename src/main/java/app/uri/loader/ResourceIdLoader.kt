/*
 * Turns a drawable resource id into an android.resource Uri made of the context's package name and
 * the numeric id. It first checks that the id exists in the context's resources; an unknown id
 * gives null.
 */
package app.uri.loader

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.core.net.toUri
import coil.request.Options

class ResourceIdLoader : DataLoader<Int, android.net.Uri> {

    override fun load(data: Int, options: Options): android.net.Uri? {
        return toResourceUri(data, options)
    }

    fun toResourceUri(
        @DrawableRes resId: Int,
        options: Options
    )
    : android.net.Uri? {
        if (!isValidResource(resId, options.context)) { return null }
        return ("${android.content.ContentResolver.SCHEME_ANDROID_RESOURCE}://" +
            "${options.context.packageName}/$resId").toUri()
    }

    /**
     * This checks that [id] is a valid resource ID.
     */
    fun isValidResource(@DrawableRes id: Int, context: Context): Boolean {
        return try {
            // getResourceEntryName throws NotFoundException for an id it does not know, and the
            // catch maps that to false.
            context.resources.getResourceEntryName(id) != null
        } catch (e: android.content.res.Resources.NotFoundException) {
            false
        }
    }
}
