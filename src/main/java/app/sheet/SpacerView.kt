/*
 * Marker Ui type for a view that only occupies space.
 */
package app.sheet

import splitties.views.dsl.core.Ui

interface SpacerView: Ui
