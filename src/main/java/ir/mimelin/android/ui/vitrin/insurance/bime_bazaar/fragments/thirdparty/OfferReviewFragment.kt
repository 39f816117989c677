/*
 * Shows the chosen insurance offer on the company detail layout, binding the activity's insurance
 * request and summary item into it. Its action button leads on to the user-info step.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.CompanyDetailBinding
import directions.OfferReviewFragmentDirections

class OfferReviewFragment : ThirdPartyBaseFragment() {


    private lateinit var binding: CompanyDetailBinding

    fun navigate() {

        // Without a summary item, the tap is ignored and the user stays on this screen.
        val summary = mActivity.getSummaryItem() ?: return

        mActivity.navigateWithSummary(
            OfferReviewFragmentDirections.actionFragmentOfferReviewToInsuranceUserInfo(),
            summaryItem = summary
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CompanyDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.insuranceItem = mActivity.getInsuranceRequest()
        binding.summaryItem = mActivity.getSummaryItem()
        // Forces the bound values onto the views now rather than waiting for the next frame.
        binding.executePendingBindings()
        bindClickListeners()
    }

    fun bindClickListeners() {
        // Set after binding, so a tap can only happen once the views already show the offer.
        binding.actionButton.setOnClickListener { navigate() }
    }
}
