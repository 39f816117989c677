/*
 * Sheet option; isChecked is mutable so the adapter can move the selection.
 */
package app.sheet

class SheetItem(
    val key: String,
    val persianTitle: String,
    var isChecked: Boolean = false,
    val textColorRes: Int? = null,
)
