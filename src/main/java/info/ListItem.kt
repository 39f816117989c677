/*
 * Sealed row type for InfoAdapter, where each subclass fixes the type code that the adapter
 * returns as its view type and uses to choose the view it builds.
 */
package info

import app.navigation.information.HistoryItem
import java.io.Serializable

sealed class ListItem constructor(val type: Int): Serializable {

    class ModelItem constructor(val data: InfoModel) : ListItem(TYPE_MODEL_ITEM) {
        companion object {
            const val TYPE_MODEL_ITEM = 0
        }
    }

    class DetailItem constructor(val data: HistoryItem) : ListItem(TYPE_DETAIL_ITEM) {
        companion object {
            const val TYPE_DETAIL_ITEM = 2
        }
    }

}
