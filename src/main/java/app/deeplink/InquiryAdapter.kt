/*
 * Shows inquiry results in a RecyclerView, each row an InquiryItemView bound to one InquiryModel
 * variant that wraps a bill, flight, package or phone record. The adapter owns the list and
 * redraws every row whenever it changes. Each bind connects the row's buy button to the
 * constructor callback. The single detailsFlow is shared by all rows: each bound row collects it
 * and applies any non-null value. setRecyclerView must run before the first view holder is
 * created.
 */
package app.deeplink

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bill.BillElectricity
import app.bill.BillGas
import app.bill.SelnoRelPhone
import app.bill.BillWater
import app.bill.Ticket
import app.subscription.BillResponse
import app.subscription.PackagesResponse
import flight.booking.FlightInfo
import flight.booking.FlightModel
import ir.mimelin.android.widget.InquiryItemView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * items is mutated in place by updateItems and collapseAll, so any caller holding the same list
 * sees those changes.
 */
class InquiryAdapter(
    val items: MutableList<InquiryModel>,
    private val onBuyClickListener: (InquiryModel) -> Unit
) :
    RecyclerView.Adapter<InquiryAdapter.InquiryViewHolder>() {

    /**
     * Replaces the contents wholesale with no per-item diff, so every visible row rebinds, and
     * each bind resets its model's isShowingDetails to false.
     */
    fun updateItems(list: List<InquiryModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InquiryViewHolder {
        // rv is lateinit, so creating a holder before setRecyclerView has run throws
        // UninitializedPropertyAccessException.
        val inquiryView = InquiryItemView(parent.context, this.rv)
        return InquiryViewHolder(inquiryView) { model ->
            onBuyClickListener(model)
        }
    }

    /**
     * Only clears the models' flags and redraws; detailsFlow is not touched, so each rebound row's
     * new collector re-applies whatever non-null value the flow last held.
     */
    fun collapseAll() {
        items.forEach { it.isShowingDetails = false }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: InquiryViewHolder, position: Int) {
        val currentItem = items[position]
        holder.bind(currentItem)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Set through setRecyclerView and handed to every InquiryItemView at creation.
     */
    private lateinit var rv: RecyclerView
    fun setRecyclerView(rv: RecyclerView) {
        this.rv = rv
    }

    /**
     * Collectors skip the initial null, so rows change their details state only after a Boolean is
     * pushed; as a StateFlow, it does not re-emit a value equal to the current one.
     */
    val detailsFlow = MutableStateFlow<Boolean?>(null)

    inner class InquiryViewHolder(
        private val inquiryItemView: InquiryItemView,
        private val onBuyClickListener: (InquiryModel) -> Unit
    ) : RecyclerView.ViewHolder(inquiryItemView) {
        // Keeps this row's collector so the next bind can cancel it before launching another.
        private var detailsJob: Job? = null


        fun bind(inquiryModels: InquiryModel) {
            // wrapContent is passed as a Float, which selects the Float-height overload;
            // toLayoutSize leaves that negative marker as it is, and the 8 and 4 margins are
            // converted from dp.
            inquiryItemView.layoutParams = LayoutParamsFactory.createFrameParamsMargins(
                LayoutParamsFactory.matchParent,
                LayoutParamsFactory.wrapContent.toFloat(),
                17,
                8f,
                4f,
                8f,
                4f
            )
            inquiryItemView.setOnBuyButtonClick {
                onBuyClickListener(inquiryModels)
            }
            // Reset before the model reaches the view, so the flag is always false when the view
            // receives it, whatever the model held before.
            inquiryModels.isShowingDetails = false
            inquiryItemView.inquiryModels = inquiryModels
            // A new collector is launched on each bind after the previous one is cancelled; since a
            // StateFlow replays its current value, a freshly bound row immediately applies the
            // last pushed state.
            detailsJob?.cancel()
            // A new scope on the main dispatcher is created for each bind, so the collector
            // updates the view on the UI thread.
            detailsJob = CoroutineScope(Dispatchers.Main).launch {
                // collectLatest cancels a still-running block when a newer value arrives.
                detailsFlow.collectLatest { collapse ->
                    collapse?.let {
                        inquiryItemView.applyDetailsState(it)
                    }

                }
            }
        }

    }

    /**
     * Each variant wraps one data record and shares the mutable isShowingDetails flag, which
     * defaults to false.
     */
    sealed class InquiryModel(var isShowingDetails: Boolean) {
        class DeviceItem(
            val data: BillElectricity,
            isShowingDetails: Boolean = false
        ) : InquiryModel(isShowingDetails)

        class SimItem(val data: BillGas, isShowingDetails: Boolean = false) :
            InquiryModel(isShowingDetails)

        class TransferItem(
            val data: BillResponse.PriceOption,
            isShowingDetails: Boolean = false
        ) :
            InquiryModel(isShowingDetails)

        /**
         * The only variant that carries two records.
         */
        class ProductItem(
            val data: FlightModel,
            val info: FlightInfo,
            isShowingDetails: Boolean = false
        ) :
            InquiryModel(isShowingDetails)

        /**
         * operator comes after the defaulted flag and has no default, so callers that omit the
         * flag must pass operator by name.
         */
        class OperatorItem(
            val data: PackagesResponse.ServicePackage,
            isShowingDetails: Boolean = false,
            val operator: String?
        ) :
            InquiryModel(isShowingDetails)

        /**
         * CardInfoItem and CardItem wrap the same type and differ only by class.
         */
        class CardInfoItem(
            val data: SelnoRelPhone,
            isShowingDetails: Boolean = false
        ) :
            InquiryModel(isShowingDetails)

        class CardItem(
            val data: SelnoRelPhone,
            isShowingDetails: Boolean = false
        ) :
            InquiryModel(isShowingDetails)

        class BillItem(
            val data: Ticket,
            isShowingDetails: Boolean = false
        ) :
            InquiryModel(isShowingDetails)

        class PlanItem(
            val data: BillWater,
            isShowingDetails: Boolean = false
        ) :
            InquiryModel(isShowingDetails)
    }


}
