/*
 * Contract for a view host that shows a list of elements.
 */
package app.home.ui

import app.ui.core.ViewHost
import ir.mimelin.android.data.model.api.element.Element

interface ElementsUi : ViewHost {
    fun showElements(elements: List<Element>)
}
