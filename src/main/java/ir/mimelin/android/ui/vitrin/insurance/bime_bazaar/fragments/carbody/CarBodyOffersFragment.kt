/*
 * Shows the car-body insurance offers held by the host activity in a list and lets the user narrow
 * them with cover chips. The checkable chips write a boolean cover flag into
 * mActivity.carBodyRequest and ask the activity for new offers. The two value chips open a list
 * dialog, store the picked value on the request and show it in the chip text. setupViews needs the
 * binding inflated in onCreateView, and updateEmptyState refreshes the list and the empty message
 * after the offers change. Choosing an offer stores it on the activity and moves to the review
 * screen.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import bimebazaar.CarBodyOffersFragmentDirections
import app.nav.actions.OfferSelectionListener
import app.databinding.DetailBinding
import app.databinding.FilterChipsBinding
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.ThirdPartyBaseFragment
import app.insurance.carbody2.CarBodyOfferResponse
import app.util.hide
import app.util.show
import app.util.toggleVisibility

/** Offers list for the car-body insurance step. */
class CarBodyOffersFragment : ThirdPartyBaseFragment(), OfferSelectionListener {

    /**
     * Inflated in onCreateView and read by every handler below, so none of them may run before the
     * view exists.
     */
    private lateinit var binding: FilterChipsBinding
    /**
     * Holds whichever value dialog is open, for the price and theft chips alike; each dialog's
     * item callback dismisses it through this field.
     */
    private lateinit var coverPriceFluctuationDialog: AlertDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FilterChipsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Called through the row listener set in onBindViewHolder; the offer is saved on the activity
     * before navigating, so the review step can read it.
     */
    override fun onOfferSelected(offer: CarBodyOfferResponse.CompanyOffer) {
        mActivity.selectOffer(offer)
        navigate()
    }

    /**
     * Refreshes the rows from the list the adapter was given and repeats the empty check from
     * setupViews: with no offers the filter row is shown with the no-offers title, otherwise the
     * row is hidden.
     */
    fun updateEmptyState() {
        binding.recyclerView.adapter?.notifyDataSetChanged()
        if (mActivity.carBodyOffers.isEmpty()) {
            show(binding.filterRow)
            binding.titleText.setText(R.string.no_offers)
        } else {
            hide(binding.filterRow)
        }
    }

    fun setupViews() = with(binding) {
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The adapter reads the activity's offer list directly, so updateEmptyState only has to
        // notify it.
        recyclerView.adapter = CarBodyOffersAdapter(mActivity.carBodyOffers)

        // Both value chips start with an empty value slot in their format string; a chosen
        // percentage fills it later.
        chipFour.text = getString(R.string.cover_pricing_depreciated, "")
        chipFive.text = getString(R.string.cover_stolen, "")
        chipFour.setOnClickListener { onPriceFluctuationClick(binding, it) }
        chipFive.setOnClickListener { onTheftCoverClick(binding, it) }

        if (mActivity.carBodyOffers.isEmpty()) {
            show(filterRow)
            titleText.setText(R.string.no_offers)
        } else {
            hide(filterRow)
        }

        // Each toggle writes one boolean cover flag on the request and asks for offers again, so
        // every check change sends one request.
        chipOne.setOnCheckedChangeListener { button, isChecked -> onGlassToggled(button, isChecked) }
        chipTwo.setOnCheckedChangeListener { button, isChecked -> onRoadsideToggled(button, isChecked) }
        chipThree.setOnCheckedChangeListener { button, isChecked -> onTireToggled(button, isChecked) }
        chipSix.setOnCheckedChangeListener { button, isChecked -> onAccessoryToggled(button, isChecked) }
        Unit
    }

    /**
     * Moves to the review step; it is called only after an offer has been stored.
     */
    fun navigate() = findNavController().navigate(
        CarBodyOffersFragmentDirections.actionCarBodyOffersFragmentToCarBodyOfferReviewFragment(),
    )

    /**
     * Shows a non-cancelable dialog of price-fluctuation options, so the item callback is the only
     * way out and it always dismisses first. A non-null pick that differs from the stored value
     * updates the request and requests offers again. A pick of "0" clears the chip, while "10"
     * sets the label to "10 %" and checks it. A null pick resets the check from the request:
     * unchecked when the stored value is null or "0".
     */
    private fun CarBodyOffersFragment.onPriceFluctuationClick(binding: FilterChipsBinding, view: View) {
        val dialogView = CoverItemListDialogView(requireContext()) {
            coverPriceFluctuationDialog.dismiss()
            val selectedValue = it?.value
            if (selectedValue != null) {
                if (selectedValue != mActivity.carBodyRequest.priceFluctuation) {
                    mActivity.carBodyRequest.priceFluctuation = selectedValue
                    mActivity.requestOffers(null, this)
                }

                if (selectedValue != "0") {
                    this.binding.chipFour.text = getString(R.string.cover_pricing_depreciated, "$selectedValue %")
                    this.binding.chipFour.isChecked = true
                } else {
                    this.binding.chipFour.text = getString(R.string.cover_pricing_depreciated, "")
                    this.binding.chipFour.isChecked = false
                }
            } else {
                this.binding.chipFour.isChecked =
                    !(mActivity.carBodyRequest.priceFluctuation == null || mActivity.carBodyRequest.priceFluctuation == "0")
            }
        }

        // The field is assigned before setItems runs, so no item can be chosen before the callback
        // is able to dismiss this dialog.
        coverPriceFluctuationDialog = AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setView(dialogView)
            .show()
        dialogView.setItems(mActivity.priceFluctuationOptions)
    }

    /**
     * Works like onPriceFluctuationClick but for theft of parts, with its own title, subtitle and
     * options. On a null pick the chip is checked for any stored value other than "0", null
     * included.
     */
    private fun CarBodyOffersFragment.onTheftCoverClick(binding: FilterChipsBinding, view: View) {
        val dialogView = CoverItemListDialogView(requireContext()) {
            coverPriceFluctuationDialog.dismiss()
            val selectedValue = it?.value
            if (selectedValue != null) {
                if (selectedValue != mActivity.carBodyRequest.theftOfParts) {
                    mActivity.carBodyRequest.theftOfParts = selectedValue
                    mActivity.requestOffers(null, this)
                }

                if (selectedValue != "0") {
                    this.binding.chipFive.text = getString(R.string.cover_stolen, "$selectedValue %")
                    this.binding.chipFive.isChecked = true
                } else {
                    this.binding.chipFive.text = getString(R.string.cover_stolen, "")
                    this.binding.chipFive.isChecked = false
                }
            } else {
                this.binding.chipFive.isChecked = mActivity.carBodyRequest.theftOfParts != "0"
            }
        }

        dialogView.tvTitle.text = "سرقت درجا قطعات"
        dialogView.tvSubTitle.text = "پوشش جهت جبران خسارت ناشی از سرقت لوازم خودرو"

        coverPriceFluctuationDialog = AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setView(dialogView)
            .show()
        dialogView.setItems(mActivity.theftCoverOptions)
    }

    /**
     * The four toggle handlers differ only in which request flag they set before asking for new
     * offers with this fragment as the listener.
     */
    private fun CarBodyOffersFragment.onGlassToggled(button: CompoundButton, isChecked: Boolean) {
        mActivity.carBodyRequest.isCoverGlassBreak = isChecked
        mActivity.requestOffers(listener = this)
    }

    private fun CarBodyOffersFragment.onRoadsideToggled(button: CompoundButton, isChecked: Boolean) {
        mActivity.carBodyRequest.isCoverTransportation = isChecked
        mActivity.requestOffers(listener = this)
    }

    private fun CarBodyOffersFragment.onTireToggled(button: CompoundButton, isChecked: Boolean) {
        mActivity.carBodyRequest.isCoverChemical = isChecked
        mActivity.requestOffers(listener = this)
    }

    private fun CarBodyOffersFragment.onAccessoryToggled(button: CompoundButton, isChecked: Boolean) {
        mActivity.carBodyRequest.isCoverNaturalDisasters = isChecked
        mActivity.requestOffers(listener = this)
    }

    /**
     * Binds each CompanyOffer to a DetailBinding row whose detail section can be expanded and
     * collapsed.
     */
    inner class CarBodyOffersAdapter(
        private val items: List<CarBodyOfferResponse.CompanyOffer>,
    ) : RecyclerView.Adapter<CarBodyOffersAdapter.OfferViewHolder>() {

        inner class OfferViewHolder(private val binding: DetailBinding) : RecyclerView.ViewHolder(binding.root) {
            fun getBinding(): DetailBinding = binding
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder = OfferViewHolder(
            DetailBinding.inflate(
                parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                parent,
                false,
            ),
        )

        /**
         * Holders are reused, so each bind first hides the discount views and resets the expanded
         * section and the arrow rotation. Without this, a row could keep the state of an earlier
         * offer.
         */
        override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
            holder.getBinding().apply {
                setItem(items[position])
                setSummary(mActivity.carBodyRequest)

                hide(totalDiscountText)
                hide(totalDiscountTitle)
                hide(totalPrice)

                if (item?.hasTotalDiscount() == true) {
                    show(totalDiscountText)
                    show(totalDiscountTitle)
                    show(totalPrice)
                    // For example, a discount of 200 on a tariff of 800 gives 200 * 100 / (800 +
                    // 200) = 20 %. A missing discount counts as 0 and a missing tariff as 1.
                    val offerItem = items[position]
                    // discount as a percentage of the price before the discount
                    totalDiscountText.text =
                        "${(offerItem.getTotalDiscountValue() ?: 0) * 100 / ((offerItem.getTariff() ?: 1) + (offerItem.getTotalDiscountValue() ?: 0))} %"
                }

                setListener(this@CarBodyOffersFragment)
                // Applies the bound item, summary and listener now rather than waiting for the
                // next frame.
                executePendingBindings()
                hide(linear)
                imageView.rotation = 0f
                imageView.setOnClickListener { onExpandClick(this@CarBodyOffersFragment, holder.getBinding(), it) }
            }
        }

        override fun getItemCount(): Int = items.size

        /**
         * Animates the toggle across the whole list so the rows below move smoothly. Each tap adds
         * 180 degrees, which flips the arrow between its two positions.
         */
        private fun CarBodyOffersFragment.onExpandClick(fragment: CarBodyOffersFragment, binding: DetailBinding, view: View) {
            TransitionManager.beginDelayedTransition(fragment.binding.recyclerView)
            binding.imageView.rotation += 180
            binding.linear.toggleVisibility()
        }
    }
}
