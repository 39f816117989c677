/*
 * Lists accident records in a RecyclerView of expandable cards, taking the list that the host
 * activity exposes as calsaTix. setupViews chooses between the list and an empty-state container.
 * When the list is non-empty it attaches the adapter and sets hasResult from the isCarSelected
 * navigation argument. The adapter reads accidentsList and hasResult straight from the fragment.
 * Each bind resets its card to collapsed, and a tap on the arrow or on the card flips the arrow
 * and toggles the details. Extension properties at the bottom expose the record's getters as
 * properties for bind.
 */
package ir.mimelin.android.ui.venesh.calsaTix

import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemListBinding2
import app.databinding.ReceiptBinding
import app.util.hide
import app.util.toggleVisibility
import app.vehicle.CalsaTixResponse
import ir.mimelin.android.R
import ir.mimelin.android.ui.venesh.CustomCarFragment
import ui.navigation.CarServicesArgs

class CalsaTixResultFragment : CustomCarFragment() {

    private lateinit var binding: ItemListBinding2
    private val adapter = ResultAdapter()
    /**
     * Stays true unless the list is non-empty, in which case setupViews copies isCarSelected into
     * it; bind uses it to pick the check or cross icon for every row alike.
     */
    private var hasResult = true
    /**
     * Set in setupViews before the adapter is attached, since getItemCount and onBindViewHolder
     * read it directly.
     */
    lateinit var accidentsList: ArrayList<CalsaTixResponse.AccidentItem>
    lateinit var listAnimation: Animation


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ItemListBinding2.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun setupViews(view: View) {
        // The navArgs delegate is lazy, so the arguments are only read when the non-empty branch
        // asks for isCarSelected.
        val args: CarServicesArgs by navArgs()

        accidentsList = arrayListOf()
        // The list the activity exposes becomes the adapter's data, replacing the empty list
        // created just above.
        accidentsList = mActivity.calsaTix
        // With an empty list the adapter is never attached, so no rows are created and the
        // container view is shown in place of the list.
        if (accidentsList.size > 0) { //if result has something
            binding.recyclerView.adapter = adapter
            listAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_list_down)
            hasResult = args.isCarSelected
        } else { //result is empty
            binding.recyclerView.visibility = View.GONE
            binding.container.visibility = View.VISIBLE
        }
    }

    inner class ResultAdapter : RecyclerView.Adapter<ResultAdapter.ItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val itemBinding = ReceiptBinding.inflate(layoutInflater, parent, false)
            return ItemViewHolder(itemBinding)
        }

        /**
         * position stays below getItemCount, which is the size of the same list, so the index is
         * in range.
         */
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bind(accidentsList[position])

        override fun getItemCount(): Int = accidentsList.size

        inner class ItemViewHolder(itemRow: ReceiptBinding) : RecyclerView.ViewHolder(itemRow.root) {

            private val itemBinding: ReceiptBinding = itemRow

            fun bind(item: CalsaTixResponse.AccidentItem) {

                itemBinding.tvType.text = item.type // main header text
                // headers text
                itemBinding.tvDate.text = item.date ?:"نامشخص"
                // Every nullable field falls back to the same fixed placeholder text, so a
                // recycled row never keeps the previous item's value.
                itemBinding.tvProvince.text = item.province ?: "نامشخص"
                itemBinding.tvLocation.text = item.location ?: "نامشخص"
                itemBinding.tvCarColor.text = item.carColor ?: "نامشخص"
                itemBinding.tvPlateNumber.text = item.plateNumber ?: "نامشخص"
                itemBinding.tvCulprit.text = item.culprit ?: "نامشخص"
                itemBinding.tvStationName.text = item.stationName ?: "نامشخص"
                itemBinding.tvReason.text = item.reason ?: "نامشخص"
                itemBinding.tvVin.text = item.vin ?: "نامشخص"

                // Holders are recycled, so each bind resets the arrow and collapses the details;
                // an expanded card that scrolls away comes back collapsed.
                itemBinding.imgArrow.rotation = 0f // set arrow rotation to 0
                itemBinding.linearItems.hide() //hide the card items
                itemBinding.imgStatus.setImageResource(if (hasResult) R.drawable.ic_radio_checked else R.drawable.ic_cross) //set image header
                // Listeners are set again on every bind, and the arrow and the whole card run the
                // same toggle.
                itemBinding.imgArrow.setOnClickListener { onHeaderClick(holder = this) } //arrow button
                itemBinding.root.setOnClickListener { onFrameClick(holder = this) } //root (frame)
            }

            private fun onHeaderClick(holder: ItemViewHolder) {
                // Starting the transition on the whole RecyclerView before the visibility change
                // lets the rows below slide as the card grows or shrinks.
                TransitionManager.beginDelayedTransition(binding.recyclerView)
                // Rotation keeps adding up, 0 to 180 to 360, and 360 looks the same as 0, so the
                // arrow stays in step with the toggled details.
                holder.itemBinding.imgArrow.rotation += 180 // arrow animation
                holder.itemBinding.linearItems.toggleVisibility() //card animation
            }

            private fun onFrameClick(holder: ItemViewHolder) {
                // Same steps as onHeaderClick, so a tap anywhere on the card expands or collapses
                // it.
                TransitionManager.beginDelayedTransition(binding.recyclerView)
                holder.itemBinding.imgArrow.rotation += 180 // arrow animation
                holder.itemBinding.linearItems.toggleVisibility() //card animation
            }
        }
    }
}

// CalsaTixResponse.AccidentItem keeps its fields behind getters.
private val CalsaTixResponse.AccidentItem.type: String? get() = getType()
/**
 * A null from any of these getters shows as the placeholder in bind, except type, which is
 * assigned as it is.
 */
private val CalsaTixResponse.AccidentItem.date: String? get() = getDate()
private val CalsaTixResponse.AccidentItem.province: String? get() = getProvince()
private val CalsaTixResponse.AccidentItem.location: String? get() = getLocation()
private val CalsaTixResponse.AccidentItem.carColor: String? get() = getCarColor()
private val CalsaTixResponse.AccidentItem.plateNumber: String? get() = getPlateNumber()
private val CalsaTixResponse.AccidentItem.culprit: String? get() = getCulprit()
private val CalsaTixResponse.AccidentItem.stationName: String? get() = getStationName()
private val CalsaTixResponse.AccidentItem.reason: String? get() = getReason()
private val CalsaTixResponse.AccidentItem.vin: String? get() = getVin()
