/*
 * Shows the screen that follows a refund and sends the user on to their tickets. The injected
 * presenter is attached to this view in setupViews and detached when the fragment is destroyed or
 * detached. The layout is inflated in onCreateView, and a tap on the ok button moves to the ticket
 * list through the generated navigation directions.
 */
package ir.mimelin.android.ui.vitrin.flight.refund.result_of_refund

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import com.google.android.material.button.MaterialButton

import dagger.hilt.android.AndroidEntryPoint

import app.inject.base.PaymentView
import app.ui.base.BasePresenter
import hj.ResultRefundFragmentDirections

import ir.mimelin.android.R

import javax.inject.Inject

@AndroidEntryPoint
class ResultRefundFragment : Hilt_ResultRefundFragment() {
    companion object

    @Inject
    lateinit var mPresenter: BasePresenter<PaymentView>


    //------------------------------------------------------------------------------------------------
    // Functions
    //------------------------------------------------------------------------------------------------
    private fun onRefundButtonClick(view: View) {
        // findNavController only works when this fragment is hosted in a navigation graph that
        // defines this action.
        findNavController().navigate(
            ResultRefundFragmentDirections.actionResultRefunfFragmentToMyTicketFragment()
        )
    }

    //------------------------------------------------------------------------------------------------
    // Base
    //------------------------------------------------------------------------------------------------
    override fun setupViews(view: View) {
        mPresenter.attachView(this)


        // The !! makes a missing ok view in the inflated layout fail at once with a
        // NullPointerException, rather than leaving the screen without a working button.
        view.findViewById<MaterialButton>(R.id.ok)!!.setOnClickListener { onRefundButtonClick(it) }

    }

    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }

    override fun onDetach() {
        mPresenter.detachView()
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.refund_review_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

}
