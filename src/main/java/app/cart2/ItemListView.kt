/*
 * View host contract for showing a list of InfoItem rows.
 */
package app.cart2

import app.ui.core.ViewHost
import java.util.ArrayList

interface ItemListView :ViewHost{
    fun setItems(dataList: ArrayList<InfoItem>)
}
