/*
 * Hosts a tabbed pager with direct charge, mobile internet and charge-code tabs, plus a floating
 * profit control that shows the cashback and markup for the visible tab. onCreate attaches the
 * presenter, builds the tab host, reads tab flags from string intent extras, adds the enabled tabs
 * in a fixed order, and posts the pager setup that picks the start page and refreshes profits on
 * page changes. updateProfitsUi reads the profit data from mPresenter and chooses top-up direct,
 * top-up PIN or internet values from the outer pager page and the inner top-up page. The presenter
 * is attached in onCreate and detached in onDestroy.
 */
package ir.mimelin.android.ui.vitrin.phone

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.viewpager2.widget.ViewPager2

import com.google.gson.Gson

import dagger.hilt.android.AndroidEntryPoint

import app.invite.UserPhoneNumber

import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.myItems.view.MyItemsFragment
import ir.mimelin.android.ui.vitrin.phone.internet.view.InternetFragment
import ir.mimelin.android.widget.MyItemsCardView
import ir.mimelin.android.widget.splitties.TabUiImp

import javax.inject.Inject

import app.model.base.calculateCashbackAmount
import app.ui.BackPressCallback
import app.ui.NoOpFabClick
import app.ui.ProfitControl
import app.ui.TabHostView
import app.ui.createMarkUpText
import app.util.Logger
import app.view.tree.LayoutSizes

import presenter.MobileNetPresenter
import app.charge.view.InternetPresenter

@AndroidEntryPoint
class MobileNetAndChargeActivity : ir.mimelin.android.ui.vitrin.phone.Hilt_MobileNetAndChargeActivity() {

    /**
     * Created with the activity so updatePhoneNumber can reach it even when the internet tab is
     * not added.
     */
    private val internetFragment = InternetFragment.newInstance()
    /**
     * Serves as the direct-charge tab, and its current inner page decides whether direct or PIN
     * profits are shown.
     */
    private val internetPresenter = InternetPresenter()

    @Inject
    lateinit var mPresenter: MobileNetPresenter

    @Inject
    lateinit  var gson: Gson

    /**
     * Assigned in onCreate; updateProfitsUi and the pager callbacks read it, so they rely on
     * onCreate having run.
     */
    lateinit var ui: TabHostView
    lateinit var profitFloatingActionButtonUi: ProfitControl

    /**
     * Each flag defaults to true and is only replaced when the matching intent extra is present.
     */
    var showDirectTab = true
    var showChargeCodeTab = true
    var showMobileNetTab = true

    /**
     * Sends the same number to both the internet tab and the direct-charge presenter so the two
     * stay in step.
     */
    fun updatePhoneNumber(userPhoneNumber: UserPhoneNumber) {
        internetFragment.setPhoneNumber(userPhoneNumber)
        internetPresenter.submitPhoneNumber(userPhoneNumber)
    }


    /**
     * Read once on first access; null when the intent has no "number" extra.
     */
    val phoneNumberArg: String? by lazy {
        intent?.getStringExtra("number")
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Attached before the markup callback is created, so a tap on the floating control reaches
        // a presenter that has a view.
        mPresenter.attachView(this)
        setPresenter(mPresenter)
        profitFloatingActionButtonUi = createMarkUpText {
            mPresenter.openMarkupPage(it)
        }
        
        // No page-change callback goes to TabUiImp; page changes are handled by the callback
        // registered in setupPager.
        val pageChangeCallback = null
        val fabCallback = NoOpFabClick
        val backPressCallback = BackPressCallback(this)
        
        ui = TabUiImp(
            this, lifecycle, true, supportFragmentManager,
            fabCallback,
            pageChangeCallback,
            backPressCallback
        )

        //add mark up floating button
        (ui.root as androidx.coordinatorlayout.widget.CoordinatorLayout).addView(
            profitFloatingActionButtonUi.root,
            androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams(
                LayoutSizes.wrapContent(),
                LayoutSizes.wrapContent()
            ).apply {
                gravity = android.view.Gravity.START or android.view.Gravity.BOTTOM
                // Converts 16 dp to pixels; at density 2.0 this gives a 32 px margin on every
                // side.
                val size = (16 * resources.displayMetrics.density).toInt()
                leftMargin = size
                topMargin = size
                rightMargin = size
                bottomMargin = size
            }
        )
        ui.setTabTitle(getString(R.string.chargeAndInternet))

        intent?.let {
            if (it.hasExtra("hasChargeCodeTab")) {
                // The extras arrive as strings; toBoolean yields true only for "true" in any case,
                // so "false", "yes" or a null string all hide the tab.
                showChargeCodeTab = try {
                    intent.getStringExtra("hasChargeCodeTab").toBoolean()
                } catch (e: Exception) {
                    true
                }
            }
            if (it.hasExtra("hasDirectTab")) {
                showDirectTab = try {
                    intent.getStringExtra("hasDirectTab").toBoolean()
                } catch (e: Exception) {
                    true
                }
            }
            if (it.hasExtra("hasMobileNetTab")) {
                showMobileNetTab = try {
                    intent.getStringExtra("hasMobileNetTab").toBoolean()
                } catch (e: Exception) {
                    true
                }
            }
        }

        // Tabs are added in the order direct, internet, charge code; pager positions follow this
        // order, so a hidden tab shifts the positions of the tabs after it.
        if (showDirectTab) {
            ui.addTab(
                internetPresenter,
                R.string.direct_charge
            )
            
            // Pass phone number argument to fragment if available
            phoneNumberArg?.let {
                // The number extra is only submitted when the direct tab exists.
                internetPresenter.submitNumber(it)
            }
        }

        if (showMobileNetTab) {
            ui.addTab(internetFragment, R.string.internet)
        }

        if (showChargeCodeTab) {
            ui.addTab(
                MyItemsFragment.newInstance(MyItemsCardView.MyItem.MY_CHARGES),
                R.string.charge_code
            )
        }



        // A missing "page" extra selects position 2; a "page" of "1" selects the internet tab when
        // all three tabs are shown.
        ui.viewPager.setCurrentItem(intent?.getStringExtra("page")?.toInt() ?: 2)
        // Local helper, run once through the post below.
        fun setupPager(binding: TabHostView, activity: MobileNetAndChargeActivity) {
            binding.viewPager.currentItem = activity.intent?.getStringExtra("page")?.toInt() ?: 2
            activity.updateProfitsUi()
            binding.viewPager.adapter?.notifyDataSetChanged()
            binding.clearTabs()
            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    activity.updateProfitsUi()
                    val fabUi = activity.profitFloatingActionButtonUi
                    // The floating control is hidden on position 2 and shown on every other page.
                    fabUi.setShowing(position != 2)
                }
            })
            // When present, the int "tab_position" extra (default 0) is applied after the page
            // selection above.
            if (activity.intent?.hasExtra("tab_position") == true) {
                activity.intent?.let { activity.ui.scrollToTab(it.getIntExtra("tab_position", 0)) }
            }
        }
        // post queues the setup on the view, so it runs after onCreate returns and after
        // setContentView has installed ui.root.
        ui.viewPager.post {
            setupPager(ui, this)
        }

        // A change of the top-up pager's page only matters on page 0, where updateProfitsUi
        // chooses between direct and PIN profits.
        internetPresenter.setPageChangeListener {
            // Only the first tab depends on the top-up pager's inner page, so changes elsewhere
            // are ignored.
            if (ui.viewPager.currentItem == 0) {
                updateProfitsUi()
            }
        }

        setContentView(ui.root)
    }

    /**
     * Does nothing when getCardSelector returns null or the pager is on any position other than 0
     * or 1, and any exception is swallowed, leaving the floating control as it was.
     */
    fun updateProfitsUi() {
        try {
            val generalProfits = mPresenter.getCardSelector()
            if (generalProfits != null) {
                Logger.logDebug("generalProfits==> $generalProfits")
                when (ui.viewPager.currentItem) {
                    0 -> {
                        // The pager's page 1 (direct charging) uses topUpDirect; the charge code page uses topUpPin.
                        if (internetPresenter.getCurrentPage() == 1) {
                            generalProfits.getTopUpDirect()?.let {
                                // A null cashback skips setProfit, but the markup key below is
                                // still set.
                                val cashbackAmount =
                                    it.calculateCashbackAmount(generalProfits.getProfitPercentages()?.getReferral())
                                cashbackAmount?.let { cashbackAmount ->
                                    profitFloatingActionButtonUi.setProfit(
                                        cashbackAmount.toInt().toLong(),
                                        true,
                                        generalProfits.getInternet()?.getProfit()?.isCountBased() ?: false,
                                        generalProfits.getInternet()?.getProfit()?.getBaseRial() ?: 0
                                    )
                                }
                            }
                            // Runs even when topUpDirect is null, which sets a null markup key.
                            profitFloatingActionButtonUi.setMarkUpKey(generalProfits.getTopUpDirect()?.getMarkupKey())
                        } else {
                            generalProfits.getTopUpPin()?.let {
                                val cashbackAmount =
                                    it.calculateCashbackAmount(generalProfits.getProfitPercentages()?.getReferral())
                                cashbackAmount?.let { cashbackAmount ->
                                    profitFloatingActionButtonUi.setProfit(
                                        cashbackAmount.toInt().toLong(),
                                        true, generalProfits.getInternet()?.getProfit()?.isCountBased() ?: false,
                                        generalProfits.getInternet()?.getProfit()?.getBaseRial() ?: 0
                                    )
                                }
                            }
                            profitFloatingActionButtonUi.setMarkUpKey(generalProfits.getTopUpPin()?.getMarkupKey())
                        }
                    }
                    // Position 1 is the internet tab when all three tabs are shown.
                    1 -> {
                        generalProfits.getInternet()?.let {
                            val cashbackAmount = it.calculateCashbackAmount(generalProfits.getProfitPercentages()?.getReferral())
                            cashbackAmount?.let { cashbackAmount ->
                                profitFloatingActionButtonUi.setProfit(
                                    cashbackAmount.toInt().toLong(),
                                    true, generalProfits.getInternet()?.getProfit()?.isCountBased() ?: false,
                                    generalProfits.getInternet()?.getProfit()?.getBaseRial() ?: 0
                                )
                            }
                        }
                        profitFloatingActionButtonUi.setMarkUpKey(generalProfits.getInternet()?.getMarkupKey())
                    }
                }
            }
        } catch (e: Exception) {
        }
    }


    override fun onDestroy() {
        // Detached before super.onDestroy so the presenter drops its view while the activity still
        // exists.
        mPresenter.onDetach()
        super.onDestroy()
    }

    companion object
}
