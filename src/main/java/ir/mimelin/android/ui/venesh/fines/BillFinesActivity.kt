/*
 * Hosts the fines screen as two tabs, paying fines and fines inquiry, and passes the intent's
 * barcode to the inquiry tab. The tab opened first comes from the intent's page extra. The
 * injected presenter is attached in onCreate and detached in onDestroy. When the presenter
 * supplies card selector info, a markup text control is built with a cashback amount, and it is
 * pinned to the bottom-start corner of the root only if bill info exists. The FAB callback does
 * nothing.
 */
package ir.mimelin.android.ui.venesh.fines

import android.os.Bundle
import android.view.Gravity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.model.base.calculateCashbackAmount
import app.ui.createMarkUpText
import app.view.tree.wrapContent
import presenter.MobileNetPresenter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.venesh.fines.fines_inquiry.BillFinesInquiryFragment
import ir.mimelin.android.ui.venesh.fines.pay_fines.BillPayFinesFragment
import javax.inject.Inject

@AndroidEntryPoint
class BillFinesActivity : Hilt_BillFinesActivity() {
    @Inject
    lateinit var mPresenter: MobileNetPresenter
    /**
     * Stays empty when the intent has no barcode extra, and is passed on to the inquiry tab as it
     * is.
     */
    private var barcode = ""

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached before any tab or profit lookup uses it; onDestroy detaches it before
        // super.onDestroy.
        mPresenter.onAttach(this)
        attachPresenter(mPresenter)
        if (intent != null) {
            barcode = intent.getStringExtra("param_barcode") ?: ""
        }

        ui.addTab(
            BillPayFinesFragment.create(),
            R.string.pay_fines
        )
        ui.addTab(
            BillFinesInquiryFragment.newInstance(barcode),
            R.string.fines_inquiry
        )
        if (intent != null) {
            // Falls back to 1 when the page extra is absent; both tabs are added first, so there
            // is a tab to scroll to.
            ui.scrollToTab(intent.getIntExtra("page", 1))
        }

        ui.setTabTitle(getString(R.string.fines))

        // Profit View
        val profitInfo = mPresenter.getCardSelector()
        // When the presenter returns no info, no profit control is built.
        profitInfo?.let { profit ->
            val profitControl = createMarkUpText { markUpKey ->
                mPresenter.openMarkupPage(markUpKey)
            }
            profitControl.setMarkUpKey(profit.getBill()?.getMarkupKey())
            // The cashback uses the referral percentage, or 0f when that is missing, and any null
            // along the chain gives an amount of 0L.
            val amount = profit.getBill()?.let { markUp ->
                markUp.calculateCashbackAmount(profit.getProfitPercentages()?.getReferral() ?: 0f)?.toLong() ?: 0L
            } ?: 0L
            profitControl.setProfit(
                amount,
                true,
                profit.getBill()?.getProfit()?.isCountBased() ?: false,
                profit.getBill()?.getProfit()?.getBaseRial() ?: 0
            )
            // The control is built and filled in either way, but it is added to the screen only
            // when bill info exists.
            if (profit.getBill() != null) {
                (ui.root as CoordinatorLayout).addView(
                    profitControl.root,
                    CoordinatorLayout.LayoutParams(wrapContent(), wrapContent())
                        .apply {
                            gravity = Gravity.START or Gravity.BOTTOM
                            // Converts 16dp to pixels, and toInt drops the fraction: a density of
                            // 1.33 gives 21.28, which becomes 21.
                            val margin = (16 * resources.displayMetrics.density).toInt()
                            leftMargin = margin
                            topMargin = margin
                            rightMargin = margin
                            bottomMargin = margin
                        }
                )
            }
        }
    }

    /**
     * Ignores both the button and the number it is given, so the FAB gets no extra setup.
     */
    val fabConfigurer: (FloatingActionButton, Int) -> Unit = { _, _ -> }

    override fun createFabAction(): (FloatingActionButton, Int) -> Unit = fabConfigurer

    override fun onDestroy() {
        // Detaches before super.onDestroy, the mirror of attaching after super.onCreate.
        mPresenter.onDetach()
        super.onDestroy()
    }
}
