/*
 * Contract for a view host that shows one banner element with its picture.
 */
package app.home.ui

import app.ui.core.ViewHost
import ir.mimelin.android.data.model.api.element.Element

interface BannerUi : ViewHost {
    fun bind(isLoading: Boolean, url: String, element: Element)
}
