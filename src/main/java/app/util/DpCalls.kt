/*
 * Both return the Int's intDpToPxCeil property, so they compute exactly what it computes.
 */
package app.util

// Call forms of the intDpToPxCeil property: intDpToPxCeil(36) and 36.intDpToPxCeil().

@JvmName("intDpToPxCeilOf")
fun intDpToPxCeil(dp: Int): Int = dp.intDpToPxCeil

fun Int.intDpToPxCeil(): Int = this.intDpToPxCeil
