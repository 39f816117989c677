/*
 * Hosts the car services navigation graph and adapts a shared toolbar, a "my cars" button and an
 * optional profit overlay to whichever screen is showing. The presenter reports results through
 * the ServiceResultView callbacks. Each callback stores its payload in a field and only then
 * navigates, so the destination fragment can read the data from this activity. dispatchServiceType
 * sends a chosen service to an in-app fragment, a web view or an external URL, based on the cached
 * serviceResult. The system back button and the toolbar's navigation icon both go through
 * navigateBackOrPop, which picks a parent screen or finishes the activity.
 */
package ir.mimelin.android.ui.venesh.view

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import app.payment.model.InformationListResponse.CarItem
import carservices.CarServicesItemsFragmentDirections
import app.nav.carservices.ServiceResultView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ContainerLayoutBinding
import app.util.getDividerHeight
import app.util.hide
import app.util.setVisibleOrGone
import app.util.show
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.venesh.myCars.MyCarsFragment
import javax.inject.Inject
import layout.overlaySize
import layout.toolbarSize
import vehicle.info.VehicleInfoPresenter
import app.model.base.calculateCashbackAmount
import app.model.base.GeneralProfitResponse.Data.Profits
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.view
import splitties.views.dsl.material.MaterialComponentsStyles
import app.vehicle.CalsaTixResponse.AccidentItem
import app.vehicle.CarServicesStatusResponse.Data as CarServicesData
import app.vehicle.NegativeScoreResponse.Data as NegativeScoreData
import app.vehicle.TechnicalVisitResponse.Data as TechnicalVisitData
import app.ui.ProfitControl
import app.ui.ScreenView
import app.ui.createDividerView
import app.ui.createMarkUpText
import app.ui.createToolbar

/**
 * Acts as the ServiceResultView for the injected presenter. Fragments in the graph call back into
 * it through its public methods (requestDetails, onServiceTypeSelected, the navigate helpers) and
 * read the data fields it exposes.
 */
@AndroidEntryPoint
class CarServicesActivity : Hilt_CarServicesActivity(), ServiceResultView {
    /**
     * Attached to this view at the start of onCreate, before any UI is built, so callbacks that
     * arrive later can reach this activity.
     */
    @Inject
    lateinit var mPresenter: VehicleInfoPresenter<ServiceResultView>

    private lateinit var binding: ContainerLayoutBinding

    /**
     * Assigned in onCreate from the NavHostFragment in R.id.fragmentContainer. Because it is
     * lateinit, any use before that assignment throws.
     */
    lateinit var navController: NavController

    /**
     * Only the destination listener updates this, and only for the accidents, negative score and
     * technical visit screens. Every other screen leaves the previous value in place, and
     * NegativeScore is used until one of those three screens is shown.
     */
    var carServiceType: CarServiceType = CarServiceType.NegativeScore

    /**
     * Used only by the explicit navigate calls in navigateBackOrPop; popBackStack does not receive
     * these animations.
     */
    private val navOptions: NavOptions = navOptions {
        anim {
            enter = R.anim.enter
            exit = R.anim.exit
            popEnter = R.anim.enter
            popExit = R.anim.exit
        }
    }

    /**
     * Stays null until showServiceResult runs. onServiceTypeSelected uses it to choose between
     * dispatching locally and asking the presenter, and the "my cars" button falls back to the
     * in-app list while it is null.
     */
    private var serviceResult: CarServicesData? = null

    /**
     * Replaced by showNegativeScoreResponse just before it navigates, so the destination sees the
     * new response. Until then it holds an empty default instance.
     */
    var negativeScoreData: NegativeScoreData = NegativeScoreData()
        private set

    /**
     * Written only by showDirectionResponse, right before it navigates.
     */
    var serviceDetails: TechnicalVisitData = TechnicalVisitData()
        private set

    /**
     * Set only by showResponses; reading it before that callback has run throws because the
     * property is lateinit.
     */
    lateinit var calsaTix: ArrayList<AccidentItem>

    /**
     * Assigned in onCreate right after the toolbar is built. setToolbarTitle and the destination
     * listener both depend on it.
     */
    private lateinit var mToolbar: ScreenView

    @Keep
    enum class CarServiceType(val type: String) {
        NegativeScore("negativeScore"),
        TechnicalVisit("technicalScore"),
        CalsaTix("calsaTix"),
    }

    /**
     * Left null when the presenter has no card selector. Every use goes through a null-checked
     * call, so screens without profit data just skip the overlay.
     */
    private var overlayView: ProfitControl? = null

    /**
     * The order matters here. The presenter is attached first, then the views are added to the
     * binding, then setContentView runs, and only after that is the NavController looked up and
     * the listener and initial navigation set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter.attachView(this)
        setPresenter(mPresenter)
        // Inflated without a parent; the toolbar and divider are added to it before it becomes the
        // content view.
        binding = ContainerLayoutBinding.inflate(layoutInflater, null, false)
        // The navigation icon uses the same back logic as onBackPressed.
        val toolbar = createToolbar(R.string.car, navigationIconClickListener = { navigateBackOrPop() })
        val bottomBar = toolbar.bottomBar
        // The same dimen serves as both the corner radius and the button height below.
        val radius = resources.getDimension(R.dimen.btn_prd_order_height).toInt()
        val button = MaterialComponentsStyles(this).button.unelevatedWithIcon {
            includeFontPadding = false
            setIconTintResource(R.color.txt_white)
        }.apply {
            typeface = ResourcesCompat.getFont(context, R.font.iransans)
            textSize = 10f
            setText(R.string.my_cars)
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            setTextColor(color(R.color.txt_white))
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            iconSize = dip(24)
            iconPadding = dip(8)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.ripple)
            setIconResource(R.drawable.prd_shopping_cart)
            cornerRadius = radius
            setHeight(context.resources.getDimension(R.dimen.btn_prd_order_height).toInt())
            // The first matching state wins: enabled buttons get colorSpecial and disabled ones
            // get btn_disable.
            backgroundTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ), intArrayOf(
                    ContextCompat.getColor(context, R.color.colorSpecial),
                    ContextCompat.getColor(context, R.color.btn_disable)
                )
            )
            iconTint = ContextCompat.getColorStateList(context, R.color.txt_white)
            // The fallback is reached whenever the chain yields null. That happens when
            // serviceResult, myCars or isExternal is null, or when isExternal is true but
            // externalUrl is null (the inner let gives null). Any of these opens the in-app
            // MyCarsFragment. With isExternal true and a URL present, the URL is opened and the
            // web view is also navigated to. These actions start from CarServicesItemsFragment,
            // and the bottom bar holding this button is shown only on nav_car_services.
            setOnClickListener {
                serviceResult?.myCars?.isExternal?.let { isExternal ->
                    if (isExternal) {
                        serviceResult?.myCars?.externalUrl?.let { url ->
                            openUrl(url, true)
                            navController.navigate(
                                CarServicesItemsFragmentDirections.actionCarServicesItemsFragmentToWebViewFragment(
                                    url
                                )
                            )
                        }
                    } else {
                        navController.navigate(
                            CarServicesItemsFragmentDirections.actionCarServicesItemsFragmentToMyCarsFragment()
                        )
                    }
                } ?: navController.navigate(
                    CarServicesItemsFragmentDirections.actionCarServicesItemsFragmentToMyCarsFragment()
                )
            }
        }
        // The button lives in the toolbar's bottom bar, which the destination listener shows or
        // hides as a whole.
        bottomBar.addView(
            button,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        mToolbar = toolbar
        // The toolbar gets the width and height from toolbarSize().
        binding.linearContainer.addView(
            toolbar.root,
            ViewGroup.LayoutParams(toolbarSize(), toolbarSize())
        )

        binding.linearContainer.addView(
            createDividerView(),
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDividerHeight())
        )
        // The NavController is looked up after this call, from the fragment container in the
        // inflated layout. The cast throws if that fragment is not a NavHostFragment.
        setContentView(binding.root)
        navController =
            (supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment).navController


        // No overlay is created when this returns null.
        val customProfit = mPresenter.getCardSelector()
        if (customProfit != null) {
            // A tap on the overlay passes its id to the presenter's markup page handler.
            overlayView = createMarkUpText { id ->
                mPresenter.openMarkupPage(id)
            }
            // Starts hidden; the destination listener shows it only on nav_car_services.
            overlayView?.root?.hide()
            overlayView?.setMarkUpKey(customProfit.bill?.markupKey)
            // The cashback amount is calculated from the bill with the cashback percentage, which
            // defaults to 0f, and converted to Long. If the bill is null or the calculation gives
            // null, 0 is passed. isCountBased defaults to false and baseRial to 0.
            overlayView?.setProfit(
                customProfit.bill?.let { profitData ->
                    profitData.calculateCashbackAmount(
                        customProfit.profitPercentages?.cashback ?: 0f
                    )?.toLong()
                } ?: 0L,
                true,
                customProfit.bill?.profit?.isCountBased ?: false,
                customProfit.bill?.profit?.baseRial ?: 0
            )

            // Without a bill the overlay is created but never attached, so the later show and hide
            // calls have no visible effect. The empty view<View>() is used only if the overlay's
            // root is null.
            if (customProfit.bill != null) {
                binding.frameContainer.addView(
                    overlayView?.root ?: view<View>(),
                    FrameLayout.LayoutParams(overlaySize(), overlaySize()).apply {
                        // The overlay is pinned to the bottom-start corner with a 16dp margin on
                        // every side.
                        gravity = Gravity.BOTTOM or Gravity.START
                        val margin = dip(16)
                        leftMargin = margin
                        topMargin = margin
                        rightMargin = margin
                        bottomMargin = margin
                    })
            }
            // Only an explicit true counts; a null bill or a false hasProfit passes false.
            overlayView?.setShowing(customProfit.bill?.hasProfit == true)
        }


        // NavController also runs this listener at once for the current destination when one
        // exists. After that it runs on every destination change.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            showSuccess()
            // The top card is visible only on the services home screen and gone everywhere else.
            binding.root.findViewById<MaterialCardView>(R.id.view_top)?.setVisibleOrGone(
                destination.id == R.id.nav_car_services
            )
            // A destination not listed here leaves the bottom bar, overlay, title and
            // carServiceType unchanged.
            when (destination.id) {
                R.id.nav_car_accidents -> {
                    mToolbar.bottomBar.hide()
                    overlayView?.root?.hide()
                    setToolbarTitle(getString(R.string.inquire_driving_accidents))
                    carServiceType = CarServiceType.CalsaTix
                }

                R.id.nav_car_services -> {
                    mToolbar.bottomBar.show()
                    overlayView?.root?.show()
                    setToolbarTitle(getString(R.string.car))
                }

                R.id.nav_negative_certificate_score -> {
                    mToolbar.bottomBar.hide()
                    overlayView?.root?.hide()
                    setToolbarTitle(getString(R.string.inquire_negative_score_license))
                    carServiceType = CarServiceType.NegativeScore
                }

                R.id.nav_cars_list -> {
                    mToolbar.bottomBar.hide()
                    overlayView?.root?.hide()
                    setToolbarTitle(getString(R.string.my_cars))
                }

                R.id.nav_licence_card -> {
                    mToolbar.bottomBar.hide()
                    overlayView?.root?.hide()
                    setToolbarTitle(getString(R.string.save_licence_card))
                }

                // No title is set here, so the previous screen's title stays.
                R.id.nav_vehicle_card -> {
                    mToolbar.bottomBar.hide()
                    overlayView?.root?.hide()
                }

                R.id.nav_technical_visit -> {
                    mToolbar.bottomBar.hide()
                    overlayView?.root?.hide()
                    setToolbarTitle(getString(R.string.inquire_technical_inspection))
                    carServiceType = CarServiceType.TechnicalVisit
                }
            }
        }
        // The "destination" extra chooses a starting screen, and the whole extras bundle is passed
        // as its arguments. An unknown value does nothing. This runs after the listener is
        // registered, so the toolbar follows the jump. navigateBackOrPop checks the same extra to
        // finish instead of going back inside the graph.
        if (intent.hasExtra("destination")) {
            val extras = intent.extras
            extras?.getString("destination")?.let { destination ->
                when (destination) {
                    "accidents" -> {
                        navController.navigate(R.id.nav_car_accidents, extras)
                    }

                    "technicalVisit" -> {
                        navController.navigate(R.id.nav_technical_visit, extras)
                    }

                    "negativesStore" -> {
                        navController.navigate(R.id.nav_negative_certificate_score, extras)
                    }

                    "licenceCard" -> navController.navigate(R.id.nav_licence_card, extras)

                    "vehicleCard" -> navController.navigate(R.id.nav_vehicle_card, extras)
                }
            }
        }
    }

    /**
     * The result is cached before dispatching, so later service selections are dispatched without
     * asking the presenter.
     */
    override fun showServiceResult(result: CarServicesData, serviceType: String) {
        serviceResult = result
        dispatchServiceType(serviceType)
    }

    /**
     * The response is stored before navigating so the destination reads the new data when it is
     * created.
     */
    override fun showDirectionResponse(response: TechnicalVisitData, direction: NavDirections) {
        serviceDetails = response
        navController.navigate(direction)
    }

    override fun showNegativeScoreResponse(response: NegativeScoreData, direction: NavDirections) {
        negativeScoreData = response
        navController.navigate(direction)
    }

    /**
     * This reaches the first fragment's first child fragment and treats it as MyCarsFragment. Any
     * exception from the index or the cast is caught, and the result is dropped.
     */
    override fun showResults(result: List<CarItem>) {
        try {
            supportFragmentManager.fragments.get(0).childFragmentManager.fragments.get(
                0
            ).let {
                (it as MyCarsFragment).setupCardLists(result)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The list is stored before navigating, which initializes calsaTix for the destination.
     */
    override fun showResponses(
        response: ArrayList<AccidentItem>,
        directions: NavDirections,
    ) {
        calsaTix = response
        navController.navigate(directions)
    }

    /**
     * Requires mToolbar, so it only works once onCreate has built the toolbar.
     */
    fun setToolbarTitle(title: String) {
        mToolbar.setTitle(title)
    }

    /**
     * This only forwards the id; the activity does not handle the presenter's result here.
     */
    fun requestDetails(id: String) {
        mPresenter.loadInformationById(id)
    }

    /**
     * This only forwards the call to the presenter.
     */
    fun loadData() {
        mPresenter.loadInformation()
    }

    /**
     * Every branch yields a NavDirections value or null, except that an external entry of
     * technicalInspection, myCars, carFines or calsaTix is opened with openUrl and returns without
     * navigating. When serviceResult is null, the elvis branch yields the in-app fragment's
     * direction. An external entry with a null externalUrl also makes the inner let yield null, so
     * it falls through to the same in-app direction. The "negativeScore" branch yields the web view
     * direction without calling openUrl.
     */
    fun dispatchServiceType(serviceType: String) {
        // The directions are resolved here, then navigated to when one was found
        val directions: NavDirections? = when (serviceType) {
            "technicalInspection" -> serviceResult?.let { result ->
                result.technicalInspection?.isExternal?.let { isExternal ->
                    if (isExternal) {
                        result.technicalInspection?.externalUrl?.let {
                            openUrl(it, true)
                            // This return leaves dispatchServiceType itself, because let is
                            // inline, so the navigate call at the end never runs for this case.
                            return
                        }
                    } else {
                        CarServicesItemsFragmentDirections.actionCarServicesItemsFragmentToTechnicalVisitFragment()
                    }
                }
            } ?: run {
                // This fallback also runs when the technicalInspection entry or its isExternal
                // flag is null, because the outer let then yields null. For example, with
                // isExternal false, the TechnicalVisit direction comes from the inner branch
                // instead.
                CarServicesItemsFragmentDirections.actionCarServicesItemsFragmentToTechnicalVisitFragment()
            }

            "myCars" -> serviceResult?.let { result ->
                result.myCars?.isExternal?.let { isExternal ->
                    if (isExternal) {
                        result.myCars?.externalUrl?.let {
                            openUrl(it, true)
                            return
                        }
                    } else {
                        CarServicesItemsFragmentDirections.actionCarServicesItemsFragmentToMyCarsFragment()
                    }
                }
            } ?: run {
                CarServicesItemsFragmentDirections.actionCarServicesItemsFragmentToMyCarsFragment()
            }

            "negativeScore" -> serviceResult?.let { result ->
                result.negativeScore?.isExternal?.let { isExternal ->
                    if (isExternal) {
                        // A null URL here makes the whole branch yield null, and the elvis then
                        // picks the in-app negative score fragment.
                        result.negativeScore?.externalUrl?.let {
                            CarServicesItemsFragmentDirections.actionCarServicesItemsFragmentToWebViewFragment(
                                it
                            )
                        }
                    } else {
                        CarServicesItemsFragmentDirections.actionCarServicesItemsFragmentToNegativeCertificateScoreFragment()
                    }
                }
            } ?: run {
                CarServicesItemsFragmentDirections.actionCarServicesItemsFragmentToNegativeCertificateScoreFragment()
            }

            "carFines" -> serviceResult?.let { result ->
                result.carFines?.isExternal?.let { isExternal ->
                    if (isExternal) {
                        result.carFines?.externalUrl?.let {
                            openUrl(it, true)
                            return
                        }
                    } else {
                        CarServicesItemsFragmentDirections.actionCarServicesItemsFragmentToCarFinesFragment()
                    }
                }
            } ?: run {
                CarServicesItemsFragmentDirections.actionCarServicesItemsFragmentToCarFinesFragment()
            }

            "calsaTix" -> serviceResult?.let { result ->
                result.calsaTix?.isExternal?.let { isExternal ->
                    if (isExternal) {
                        result.calsaTix?.externalUrl?.let {
                            openUrl(it, true)
                            return
                        }
                    } else {
                        CarServicesItemsFragmentDirections.actionCarServicesItemsFragmentToCalsaTixFragment()
                    }
                }
            } ?: run {
                CarServicesItemsFragmentDirections.actionCarServicesItemsFragmentToCalsaTixFragment()
            }

            else -> null
        }
        // An unknown service type gives null here, and nothing happens.
        directions?.let { navController.navigate(it) }
    }

    /**
     * refresh() runs before the presenter call. The directions are handed to the presenter rather
     * than navigated here.
     */
    fun navigateToVinDetails(VIN: String, directions: NavDirections) {
        refresh()
        mPresenter.openVehicleRecalls(VIN, directions)
    }

    /**
     * Like navigateToVinDetails, but it calls the presenter's vehicle-details request.
     */
    fun navigateWithVinDirection(VIN: String, direction: NavDirections) {
        refresh()
        mPresenter.openVehicleDetails(VIN, direction)
    }

    /**
     * Once a service result is cached, the choice is dispatched locally; otherwise the presenter
     * is asked with the same type string.
     */
    fun onServiceTypeSelected(serviceType: String) {
        if (serviceResult != null) {
            dispatchServiceType(serviceType)
        } else {
            mPresenter.openServiceDetails(serviceType)
        }
    }

    /**
     * refresh() runs first, then the license and direction go to the presenter.
     */
    fun navigateWithLicense(license: String, direction: NavDirections) {
        refresh()
        mPresenter.openLicenseDetails(license, direction)
    }

    /**
     * Each entry screen finishes the activity when it was reached through the "destination" extra,
     * and otherwise goes back in the graph. Details screens navigate to their parent screen with
     * the navOptions animations instead of popping. Any destination not listed does nothing except
     * call showSuccess.
     */
    private fun navigateBackOrPop() {
        when (navController.currentDestination?.id) {
            R.id.nav_car_services -> {
                finish()
            }

            R.id.nav_negative_certificate_score,
            R.id.nav_car_accidents,
            R.id.nav_technical_visit,
            -> {
                if (intent.hasExtra("destination")) {
                    finish()
                } else {
                    navController.popBackStack()
                }
            }

            // This navigates forward to the parent with the animations rather than popping the
            // details screen.
            R.id.nav_negative_certificate_score_details -> {
                navController.navigate(
                    R.id.nav_negative_certificate_score, null, navOptions
                )
            }

            R.id.nav_technical_visit_details -> {
                navController.navigate(R.id.nav_technical_visit, null, navOptions)
            }

            R.id.nav_car_accidents_details -> {
                navController.navigate(R.id.nav_car_accidents, null, navOptions)
            }

            R.id.nav_cars_list -> {
                navController.navigate(R.id.nav_car_services, null, navOptions)
            }

            // Without the extra, this returns to the cars list rather than to the services home
            // screen.
            R.id.nav_licence_card -> {
                if (intent.hasExtra("destination")) {
                    finish()
                } else {
                    navController.navigate(R.id.nav_cars_list, null, navOptions)
                }
            }

            // When launched through the "destination" extra this finishes; otherwise it goes to
            // the cars list.
            R.id.nav_vehicle_card -> {
                if (intent.hasExtra("destination")) {
                    finish()
                } else if (intent.getStringExtra("destination") != null) {
                    finish()
                } else {
                    navController.navigate(
                        R.id.nav_cars_list, null, navOptions
                    )
                }
            }

            // The title is reset here as well as by the destination listener.
            R.id.nav_car_services_details -> {
                navController.navigate(R.id.nav_car_services, null, navOptions)
                setToolbarTitle(getString(R.string.car))
            }
        }
        // Runs after every back action, including the ones that finish the activity.
        showSuccess()
    }

    /**
     * super is never called, so system back only finishes the activity through the branches in
     * navigateBackOrPop.
     */
    override fun onBackPressed() {
        navigateBackOrPop()
    }

    companion object
}

// The profit fields this screen reads (GeneralProfitResponse keeps them behind getters).
private val Profits.bill: Profits.ProfitInfo? get() = getBill()
/**
 * The nullable types let onCreate use null-checked chains with defaults. hasProfit and
 * isCountBased are plain Booleans, so they are never null.
 */
private val Profits.profitPercentages: Profits.ProfitPercentages? get() = getProfitPercentages()
private val Profits.ProfitPercentages.cashback: Float? get() = getCashback()
private val Profits.ProfitInfo.markupKey: String? get() = getMarkupKey()
private val Profits.ProfitInfo.hasProfit: Boolean get() = getHasProfit()
private val Profits.ProfitInfo.profit: Profits.ProfitInfo.Profit? get() = getProfit()
private val Profits.ProfitInfo.Profit.isCountBased: Boolean get() = isCountBased()
private val Profits.ProfitInfo.Profit.baseRial: Int? get() = getBaseRial()
