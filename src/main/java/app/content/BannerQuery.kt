/*
 * Turns an optional element type and an optional section into string query parameters, leaving out
 * whichever is null.
 */
package app.content

import app.util.BannerType

/**
 * Query of services/elements/{section}: which kind of element (banner, slider...) and, when
 * given, which section of the screen.
 */
data class BannerQuery(
    val type: BannerType? = null,
    val section: String? = null
) {
    fun toMap(): Map<String, String> {
        val map = HashMap<String, String>()
        // Only non-null values become entries, so with both null the map is empty; for example,
        // BannerQuery(section = "top") yields just section=top.
        type?.let { map["type"] = it.type }
        section?.let { map["section"] = it }
        return map
    }

    fun toQueryMap(): Map<String, String> = toMap()
}
