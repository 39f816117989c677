/*
 * A Ui whose root height can be changed after creation, used by spacer view holders.
 */
package app.spacer

import splitties.views.dsl.core.Ui

interface SpacerView : Ui {
    fun setHeight(height: Int)
}
