/*
 * Both only trim leading and trailing whitespace: " car " becomes "car", and inner spaces stay.
 */
package app.util

/**
 * Turns a product or shop type into the segment it takes in a shared link's path.
 */
object UrlUtils {
    fun toUrlSegment(value: String): String = value.trim()
}

/**
 * Same as [UrlUtils.toUrlSegment], under the name the store links use.
 */
object StringUtils {
    fun toPathSegment(value: String): String = UrlUtils.toUrlSegment(value)
}
