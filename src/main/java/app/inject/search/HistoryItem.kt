/*
 * Search list entry with past search strings, using view type 3.
 */
package app.inject.search

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class HistoryItem(val histories: List<String>) : SearchItem(3) {

    companion object
}
