/*
 * Lists the host activity's offers in a RecyclerView, with an empty-state layout shown when there
 * are none and a floating button that opens the filter screen. onCreateView builds the view tree
 * in code and fills the lateinit view fields; onViewCreated reads those fields and attaches the
 * adapter, so that order is required. The activity's offers-changed listener refreshes the empty
 * state and re-binds the rows. Choosing an offer stores it on the activity and navigates on, and
 * each card can expand or collapse its detail section.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.databinding.CardBinding
import app.deeplink.LayoutParamsFactory
import ir.mimelin.android.R
import app.model3.OfferData
import app.navigation.actions.ItemViewModel
import navigation.ThirdPartyOfferListFragmentDirections
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent
import app.util.getBoldFont
import app.util.hide
import app.util.setTintColor
import app.util.show
import app.util.toggleVisibility

class ThirdPartyOfferListFragment : ThirdPartyBaseFragment(), ItemViewModel {

    private lateinit var floatingButton: FloatingActionButton
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyStateLayout: LinearLayout
    private lateinit var emptyIcon: ImageView
    private lateinit var descriptionView: TextView

    /**
     * The offer is stored on the host activity before navigating, so it is already set when the
     * next destination is created.
     */
    override fun onOfferSelected(offer: OfferData) {
        mActivity.setSelectedOffer(offer)
        findNavController().navigate(ThirdPartyOfferListFragmentDirections.create())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // recyclerView was assigned in onCreateView; this gives a vertical list that is not
        // reversed.
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        // The empty state is first decided when the view is created. The offers-changed listener
        // re-binds rows and shows or hides this layout again.
        val offers = mActivity.getOffers()
        showEmptyState(offers.isEmpty())
        recyclerView.adapter = OfferAdapter(offers)

        floatingButton.setOnClickListener(::onFilterClick)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FrameLayout {
        val layout = FrameLayout(requireContext())
        // Fills the parent; the height is passed as the MATCH_PARENT constant converted to Float.
        layout.layoutParams = LayoutParamsFactory.createFrameParamsSized(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.MATCH_PARENT.toFloat())
        layout.frameLayout {
            // The list fills the frame. The empty-state layout is added after it, so it draws
            // above the list.
            addView(RecyclerView(requireContext()).also { recyclerView = it }, ViewGroup.LayoutParams(matchParent, matchParent))
            verticalLayout {
                emptyStateLayout = this
                frameLayout {
                    emptyIcon = imageView {
                        setImageResource(R.drawable.ic_no_search)
                    }
                }.lparams {
                    gravity = Gravity.CENTER_HORIZONTAL
                }
                view().lparams(wrapContent, dip(16))
                descriptionView = textView(R.string.no_offers) {
                    textSize = 16f
                    textColorResource = R.color.text_gray_light
                    typeface = getBoldFont(context)
                    gravity = Gravity.CENTER_HORIZONTAL
                }
            }.lparams(matchParent, matchParent) {
                topMargin = dip(40)
            }
        }

        val button = FloatingActionButton(requireContext())
        button.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.white))
        button.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_show_filters))
        button.setTintColor(R.color.app_green)
        floatingButton = button
        // Added last to the outer frame, so it sits above the list, pinned bottom-left with 24
        // margins.
        layout.addView(
            button,
            LayoutParamsFactory.createFrameParamsMargins(
                LayoutParamsFactory.WRAP_CONTENT,
                LayoutParamsFactory.WRAP_CONTENT,
                Gravity.BOTTOM or Gravity.LEFT,
                leftMargin = 24f,
                bottomMargin = 24f
            )
        )

        // Registered while the view is built, which relies on onCreate having already set
        // mActivity. On each change it re-checks emptiness and re-binds every row from the list
        // the adapter was given.
        mActivity.setOnOffersChangedListener {
            showEmptyState(mActivity.getOffers().isEmpty())
            recyclerView.adapter?.notifyDataSetChanged()
        }
        return layout
    }

    /** Shows the empty state with its no-offers hint, or hides it. */
    private fun showEmptyState(empty: Boolean) {
        if (empty) {
            emptyStateLayout.show()
            // Replaces the no_offers text that was set when the view was built.
            descriptionView.textResource = R.string.empty_offers_hint
        } else {
            emptyStateLayout.hide()
        }
    }

    private fun onFilterClick(view: View) {
        // Any exception thrown by navigation is caught and ignored, so the click then does
        // nothing.
        try {findNavController().navigate(ThirdPartyOfferListFragmentDirections.createAlternate())}catch (_:Exception){}
    }

    inner class OfferAdapter(private val offers: List<OfferData>) :
        RecyclerView.Adapter<OfferAdapter.OfferViewHolder>() {

        inner class OfferViewHolder(val binding: CardBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
            val layoutInflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val binding = CardBinding.inflate(layoutInflater, parent, false)
            return OfferViewHolder(binding)
        }

        override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
            val binding = holder.binding
            binding.headerItem = offers[position]
            // Every row gets the same request as its detail data; only the header offer differs.
            binding.detailItem = mActivity.thirdPartyRequest
            // The discount views are hidden first because holders are reused. They are shown again
            // only for offers with hasTotalDiscount.
            binding.tvDiscount.hide()
            binding.tvDiscountValue.hide()
            binding.headerItem?.let {
                if (it.hasTotalDiscount){
                    binding.tvDiscount.show()
                    binding.tvDiscountValue.show()
                    val offer = offers[position]
                    // discount as a percentage of tariff plus discount
                    val salePrice = ((offer.getTotalDiscountValue()?.toInt() ?: 0) * 100) / ((offer.getTariff()?.toInt() ?: 1) + (offer.getTotalDiscountValue()?.toInt() ?: 0))

                    // The integer percentage is truncated: a tariff of 800 and a discount of 200
                    // give 200*100/1000 = 20, shown as "20 %". A null tariff counts as 1 and a
                    // null discount as 0.
                    binding.tvDiscount.text = "$salePrice %"
                }
            }
            // Binds this fragment as the row's ItemViewModel. executePendingBindings applies the
            // bindings now rather than on the next frame.
            binding.viewModel = this@ThirdPartyOfferListFragment
            binding.executePendingBindings()

            // Defined inside this bind, so it closes over this holder's binding. Each tap turns
            // the arrow another 180 degrees and toggles the detail section, animated by the
            // delayed transition on the list.
            fun onExpandClick(view: View) {
                TransitionManager.beginDelayedTransition(recyclerView)
                binding.ivExpand.rotation += 180
                binding.linear.toggleVisibility()
            }

            // Every bind starts collapsed with the arrow at 0, so a reused holder does not keep
            // the expanded state of its previous row.
            binding.linear.hide()
            binding.ivExpand.rotation = 0f
            binding.ivExpand.setOnClickListener(::onExpandClick)

        }

        override fun getItemCount() = offers.size
    }
}
