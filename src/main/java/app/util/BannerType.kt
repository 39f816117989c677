/*
 * Maps each banner kind to the string type that identifies it.
 */
package app.util

enum class BannerType(val type: String) {
    SLIDER("slider"),
    BANNER("banner"),
    ICON("icon"),
    LOGO("logo")
}
