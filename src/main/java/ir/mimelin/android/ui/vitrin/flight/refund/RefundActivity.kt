/*
 * Hosts a refund flow driven by a Navigation controller. As destinations change, it restyles a
 * header that sits outside the nav host: a border, two labels, four indicator images and the
 * toolbar title. onCreate must inflate the binding before setupNavigation runs, because the back
 * handler and the destination listener both depend on what setupNavigation assigns. The injected
 * presenter is attached in onCreate and detached in onDestroy.
 */
package ir.mimelin.android.ui.vitrin.flight.refund

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.findNavController
import dagger.hilt.android.AndroidEntryPoint
import ui.base.Presenter
import ir.mimelin.android.R
import javax.inject.Inject
import app.databinding.RefundActivityBinding
import app.util.getDividerHeight
import splitties.views.textColor
import app.ui.ScreenView
import app.ui.createDividerView
import app.ui.createToolbar

@AndroidEntryPoint
class RefundActivity : Hilt_RefundActivity() {
    /**
     * Hilt fills this during super.onCreate, so it can only be used after that call.
     */
    @Inject
    lateinit var mPresenter: Presenter<Any>


    /**
     * Assigned in setupNavigation; onBackPressed relies on it being set by the time the user can
     * press back.
     */
    private lateinit var refundNativationController: NavController

    override fun onBackPressed() {
        // The first destination closes the screen instead of popping
        when (refundNativationController.currentDestination?.id) {
            // With no current destination the else branch runs and popBackStack is tried.
            2131362793 -> finish()
            else -> refundNativationController.popBackStack()
        }
    }

    private lateinit var mToolbar: ScreenView
    private lateinit var binding: RefundActivityBinding

    private fun setupNavigation() {
        // Looks up the controller of the nav host view with this id in the inflated layout, so
        // setContentView must already have run.
        refundNativationController = findNavController(2131362797)
        mToolbar = createToolbar(R.string.label_my_tickets)
        // The toolbar and then a divider are appended to root2 in that order, so the divider
        // follows the toolbar.
        binding.root2.addView(
            mToolbar.root,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
            )
        )
        binding.root2.addView(
            createDividerView(),
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, getDividerHeight(),
            )
        )
        // mToolbar is created before this listener is added because the listener sets its title,
        // and NavController calls a newly added listener at once for the current destination.
        refundNativationController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                // Each branch sets only some header properties. Anything a branch leaves alone
                // keeps the value from the previous destination, and destinations not listed here
                // change nothing.
                2131362669 -> {

                    binding.border.visibility = View.VISIBLE

                    binding.tvRefundAmount.textColor = ContextCompat.getColor(this, 2131099928)
                    binding.tvPayWay.textColor = ContextCompat.getColor(
                        this,
                        2131099850
                    )
                    binding.radioTotalRefund.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            2131231405
                        )
                    )
                    binding.radioTotalRefundPath.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            2131231503
                        )
                    )
                    mToolbar.setTitle(getString(R.string.label_esterdad_my_ticket))

                    binding.radioPayWay.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            2131231387
                        )
                    )
                    binding.radioPayWayPath.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            2131231500
                        )
                    )

                }

                // Only the border is hidden here; the title, colors and images stay as the last
                // destination left them.
                2131362793 -> {
                    binding.border.visibility = View.GONE
                }

                // tvRefundAmount is not touched here. Arriving from the 2131362669 destination, it
                // keeps 2131099928 while tvPayWay switches from 2131099850 to that same color.
                2131362870 -> {
                    binding.tvPayWay.textColor = ContextCompat.getColor(
                        this,
                        2131099928
                    )
                    binding.border.visibility = View.VISIBLE
                    binding.radioTotalRefund.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            2131231405
                        )
                    )
                    binding.radioTotalRefundPath.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            2131231503
                        )
                    )
                    binding.radioPayWay.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            2131231388
                        )
                    )
                    binding.radioPayWayPath.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            2131231503
                        )
                    )
                    mToolbar.setTitle(getString(R.string.label_esterdad_my_ticket))

                }

                // Like the 2131362669 branch, this one sets every styled property, so the header's
                // look does not depend on the previous destination.
                2131362923 -> {
                    binding.border.visibility = View.VISIBLE
                    mToolbar.setTitle(getString(R.string.label_esterdad_my_ticket))

                    binding.radioTotalRefund.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            2131231227
                        )
                    )
                    binding.radioTotalRefundPath.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            2131231500
                        )
                    )
                    binding.radioPayWay.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            2131231387
                        )
                    )
                    binding.radioPayWayPath.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            2131231500
                        )
                    )

                    binding.tvRefundAmount.textColor = ContextCompat.getColor(
                        this,
                        2131099850
                    )

                    binding.tvPayWay.textColor = ContextCompat.getColor(
                        this,
                        2131099850
                    )
                }

                // Hides the border and sets the title, but leaves the colors and images from the
                // previous destination.
                2131362934 -> {
                    binding.border.visibility = View.GONE

                    mToolbar.setTitle(getString(R.string.label_esterdad_my_ticket))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated and set as content before setupNavigation, which reads binding.root2 and finds
        // the nav host in this layout.
        binding = RefundActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Passes this activity to the presenter; the onDetach call in onDestroy ends that link.
        mPresenter.onAttach(this)

        setupNavigation()


    }

    override fun onDestroy() {
        mPresenter.onDetach()
        super.onDestroy()
    }

    companion object
}
