/*
 * Holds the row data for model items, and count is its only mutable field.
 */
package info

import java.io.Serializable

class InfoModel(
    val isLoading: Boolean,
    val priority : Int,
    val type: String?,
    val title: String?,
    var count: String?,
    val icon: Int?,
):Serializable {
}
