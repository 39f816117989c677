/*
 * Creates the ElementsView implementation and passes it the callback invoked with a tapped
 * element.
 */
package app.home.ui

import android.content.Context
import ir.mimelin.android.data.model.api.element.Element

fun Context.createElementsUi(
    onElementClickListener: (Element) -> Unit
): ElementsUi = ElementsView(this, onElementClickListener)
