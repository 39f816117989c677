/*
 * Immutable holder of a title plus nullable icon, iconColor and textColorRes values.
 */
package app.cart2

class TitleIconSpec(val title: String, val icon: Int?, val iconColor: Int?, val textColorRes: Int?) {
}
