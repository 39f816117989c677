/*
 * Contract for a view host that displays a list of past search strings.
 */
package app.shop.views

import app.ui.core.ViewHost

interface SearchHistoryView : ViewHost {

    fun showHistories(histories: List<String>)
}
