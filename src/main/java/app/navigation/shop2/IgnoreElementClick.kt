package app.navigation.shop2

import ir.mimelin.android.data.model.api.element.Element

/**
 * No-op handler for element clicks.
 */
object IgnoreElementClick {
    /**
     * Handles the element click event by ignoring the provided element.
     *
     * @param element The element that was clicked.
     */
    fun handleElementClick(element: Element) {
    }
}
