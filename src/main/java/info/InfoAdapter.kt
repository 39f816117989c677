/*
 * Shows a mixed list of ListItem rows in a RecyclerView, with ModelItem rows drawn as
 * MyInformationItemImp views and DetailItem rows as InformationImp views. getItemViewType returns
 * each item's type code, onCreateViewHolder builds a view for that code, and onBindViewHolder
 * binds only when both the holder class and the item class match. The listener properties are read
 * when a view is built, so changing one later leaves views that already exist with the old
 * listener.
 */
package info

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.cart2.createInformationView
import app.cart2.createMyInformationItem
import app.navigation.information.HistoryItem
import ir.mimelin.android.widget.InformationImp
import ir.mimelin.android.widget.MyInformationItemImp

class InfoAdapter(
    var textListener: ((String) -> Unit)? = null,
    var itemDetailListener: ((HistoryItem) -> Unit)? = null,
    var copyListener: ((HistoryItem) -> Unit)? = null,
    var shareListener: ((HistoryItem) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * setItems copies into this list, so later changes to the caller's list are not shown.
     */
    val items = ArrayList<ListItem>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(dataList: ArrayList<ListItem>) {
        items.clear()
        items.addAll(dataList)
        // Every row is rebound, with no per-item change animations.
        notifyDataSetChanged()
    }



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){

            is MyInformationViewHolder ->{
                val item = items[position]
                // If the item class does not match, the holder is left unbound and keeps what it
                // showed before.
                if (item is ListItem.ModelItem){
                    holder.bind(item.data,position)
                }
            }

            is InformationViewHolder ->{
                val item = items[position]
                if (item is ListItem.DetailItem){
                    holder.bind(item.data)
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {

            ListItem.ModelItem.TYPE_MODEL_ITEM -> {
                MyInformationViewHolder(
                    createMyInformationItem(parent.context,textListener)
                )
            }

            ListItem.DetailItem.TYPE_DETAIL_ITEM -> {
                InformationViewHolder(
                    parent.context.createInformationView(itemDetailListener,copyListener,shareListener)
                )
            }

            else -> {
                MyInformationViewHolder(createMyInformationItem(parent.context,textListener))
            }
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * These codes must match the cases in onCreateViewHolder, or rows get the fallback view.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

  inner   class MyInformationViewHolder(val item: MyInformationItemImp) :
        RecyclerView.ViewHolder(item) {

        fun bind(
            model: InfoModel,
            position: Int,
        ) {

            item.layoutParams = FrameLayout
                .LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                .apply {
                    // Uses 6dp side margins converted by screen density, so density 2.0 gives 12px
                    // on each side, with no top or bottom margin.
                    setMargins((6 *  item.context.resources.displayMetrics.density).toInt(),(0),(6 *  item.context.resources.displayMetrics.density).toInt(),0)
                }

            
            // While the model is loading, setData is skipped, so a recycled view keeps its
            // previous data.
            if (!model.isLoading){
                item.setData(model)
            }

        }

    }


    inner   class InformationViewHolder(val item: InformationImp) :
        RecyclerView.ViewHolder(item) {

        fun bind(data: HistoryItem) {

            item.layoutParams = FrameLayout
                .LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                .apply {
                    // Uses 16dp sides and a 10dp top margin, so density 3.0 gives 48px and 30px.
                    setMargins((16 *  item.context.resources.displayMetrics.density).toInt(),(10 *  item.context.resources.displayMetrics.density).toInt(),(16 *  item.context.resources.displayMetrics.density).toInt(),0)
                }

            item.bindItem(data)

        }

    }

}
