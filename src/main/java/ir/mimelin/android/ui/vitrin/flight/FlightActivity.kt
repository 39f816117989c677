/*
 * Hosts a flight-booking flow whose steps are fragments loaded into FlightView's container, with
 * one FlightInfo passed to every fragment's newInstance. onCreate picks the root page from an
 * intent extra. openDepartureResult, openReturnResult and openPassengerInformation each start a
 * fragment, set the toolbar title and push a tag. The fragmentTags stack mirrors the fragment back
 * stack, so onBackPressedSupport can restore the title and toolbar of the page being returned to.
 * The showingDeparture and showingReturn flags record which result list was opened last.
 */
package ir.mimelin.android.ui.vitrin.flight

import android.content.res.Configuration
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import flight.booking.FlightInfo
import dagger.hilt.android.AndroidEntryPoint
import app.deeplink.TripType
import ir.mimelin.android.R
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import ir.mimelin.android.ui.useful.FilterItemView
import ir.mimelin.android.ui.vitrin.flight.cities.FlightCitiesFragment
import ir.mimelin.android.ui.vitrin.flight.passengers.PassengersInformationFragment
import ir.mimelin.android.ui.vitrin.flight.result.FlightResultFragment
import me.yokeyword.fragmentation.anim.FragmentAnimator
import app.util.Logger
import java.util.Stack

@AndroidEntryPoint
class FlightActivity : Hilt_FlightActivity() {

    /**
     * Assigned in onCreate; the title, toolbar and back-press code all use it, so none of them may
     * run before onCreate.
     */
    private lateinit var mView: FlightView
    /**
     * Set by the open*Result methods and read on back press to pick the result-page title; back
     * press clears only showingReturn.
     */
    private var showingDeparture = false
    private var showingReturn = false

    private val pageAction by lazy {
        try {
            // A missing extra yields "2", the city picker, and a non-numeric one reaches it through
            // the catch. A numeric extra is re-stringified, so "03" becomes "3".
            val pageAction = intent?.extras?.getString("extra_page_action")?.toInt()
            pageAction?.toString() ?: "2"
        } catch (e: Exception) {
            "2"
        }
    }

    /**
     * Lazy, so the FilterItemView is built only on first access.
     */
    private val filterItem by lazy { createFilterItem() }
    /**
     * Holds each started fragment's Class.toString() value. Tags are compared by equality, and
     * duplicates are expected: the departure and return result pages push the same tag.
     */
    private val fragmentTags = Stack<String>()
    /**
     * The same instance is handed to every fragment created here, and titles read its origin and
     * destination regions.
     */
    private val flightInfo = FlightInfo()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Calls setAppLanguage with "fa" again, as onCreate does, after each configuration change.
        setAppLanguage("fa")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAppLanguage("fa")
        mView = FlightView(this)
        setContentView(mView)
        setFragmentAnimator(DefaultHorizontalAnimator())
        // Actions "1", "4" and "5" load no root fragment and push no tag.
        when (pageAction) {
            "2" -> {
                // When the fragment already exists, for example after recreation, nothing is
                // loaded or pushed. The new instance's fragmentTags then starts empty, so the next
                // back press finishes the activity.
                if (findFragment(FlightCitiesFragment::class.java) == null) {
                    // This container id is the one FlightView assigns to mContainer, which both
                    // resolve from com.yalantis.ucrop.R.
                    loadRootFragment(
                        com.yalantis.ucrop.R.id.container,
                        FlightCitiesFragment.newInstance(flightInfo)
                    )
                    setTitleRes(
                        R.string.flight_select_places,
                        R.drawable.ic_baseline_arrow_forward_24,
                        true,
                        isReverse = false
                    )
                    fragmentTags.push(FlightCitiesFragment::class.java.toString())
                }
            }
            "3" -> {
                if (findFragment(FlightResultFragment::class.java) == null) {
                    loadRootFragment(
                        com.yalantis.ucrop.R.id.container,
                        FlightResultFragment.newInstance(flightInfo)
                    )
                    setTitleRes(
                        R.string.select_depature_ticket,
                        R.drawable.ic_baseline_arrow_forward_24,
                        true,
                        isReverse = false
                    )
                    fragmentTags.push(FlightResultFragment::class.java.toString())
                }
            }
            "1" -> {}
            "4" -> {}
            "5" -> {}
        }
    }

    private fun setTitleRes(
        @StringRes title: Int,
        @DrawableRes icon: Int,
        isChanging: Boolean,
        isReverse: Boolean
    ) {
        if (isChanging) getString(title).let { mView.setTitle(it) }
        else getString(title).let { mView.setTitle(it) }
    }

    private fun setTitle(
        title: String,
        @DrawableRes icon: Int,
        isChanging: Boolean,
        isReverse: Boolean
    ) {
        if (isChanging) mView.setTitle(title)
        else mView.setTitle(title)
    }

    override fun onBackPressedSupport() {
        // The fragment library handles the back press first; the tag stack is then popped to
        // match.
        super.onBackPressedSupport()
        if (fragmentTags.empty()) finish()
        else {
            fragmentTags.pop() // Pop out current fragment
            // After popping, the top tag names the page now showing. An empty stack maps to "",
            // which finishes the activity, as when the root page was the only entry.
            val previousFragmentTag = if (fragmentTags.isEmpty()) "" else fragmentTags.peek()
            if (previousFragmentTag == FlightCitiesFragment::class.java.toString()) {
                setTitleRes(
                    R.string.flight_select_places,
                    R.drawable.ic_baseline_arrow_forward_24,
                    true,
                    isReverse = true
                )
                mView.resetToolbar()
            } else if (previousFragmentTag == FlightResultFragment::class.java.toString()) {
                // If both flags are false, the title stays empty.
                var title: String = ""
                // For example, after cities → departure result → passenger information, back sees
                // showingDeparture true and shows the origin-to-destination title.
                if (showingDeparture) title = getString(
                    R.string.search_result_from_to,
                    flightInfo.origin?.region ?: "",
                    flightInfo.destination?.region ?: ""
                )
                else if (showingReturn) title = getString(
                    R.string.search_result_return_from_to,
                    flightInfo.origin?.region ?: "",
                    flightInfo.destination?.region ?: ""
                )
                // Clearing this flag means that a later back press onto a result page uses the
                // departure title if showingDeparture is still set.
                showingReturn = false
                setupActionIcon()
                setTitle(
                    title,
                    R.drawable.ic_baseline_arrow_forward_24,
                    true,
                    true
                )
            } else if (previousFragmentTag == "") finish()
        }
    }

    /**
     * Opens the filter sheet only when a FlightResultFragment is on top; otherwise it only logs.
     */
    fun refreshResult() {
        val topFragment = topFragment
        if (topFragment is FlightResultFragment) {
            Logger.logDebug("FlightActivity ,top fragment is a FlightResultFragment")
            topFragment.showFilterSheet()
        } else {
            Logger.logDebug("FlightActivity ,top fragment is not a FlightResultFragment")
        }
    }

    private fun createFilterItem(): FilterItemView {
        return FilterItemView(this).apply {
            setValues(R.string.title_filter_travel, "", R.drawable.ic_filter, 2131099918)
            // Same action as the toolbar filter icon that setupActionIcon installs.
            setOnClickListener {
                refreshResult()
            }
        }
    }

    fun openDepartureResult() {
        startFragment(
            FlightResultFragment.newInstance(flightInfo)
        )
        showingDeparture = true
        showingReturn = false
        // One-way trips use the plain from-to string, and any other trip type uses the return
        // variant. A null region becomes "".
        val title = if (flightInfo.tripType == TripType.ONE_WAY) {
            getString(
                R.string.search_result_from_to,
                flightInfo.origin?.region ?: "",
                flightInfo.destination?.region ?: ""
            )
        } else {
            getString(
                R.string.search_result_return_from_to,
                flightInfo.origin?.region ?: "",
                flightInfo.destination?.region ?: ""
            )
        }
        setTitle(
            title,
            R.drawable.ic_baseline_arrow_forward_24,
            true,
            isReverse = false
        )
        // Puts the filter icon on the toolbar; its click runs refreshResult.
        setupActionIcon()
        fragmentTags.push(FlightResultFragment::class.java.toString())
    }

    private fun setupActionIcon() {
        mView.setActionIcon(R.drawable.ic_filter, R.color.colorPrimary) {
            refreshResult()
        }
    }

    fun openReturnResult() {
        Logger.logDebug("FlightActivity , open result fragment for return ticket : $flightInfo")
        startFragment(
            FlightResultFragment.newInstance(
                flightInfo,
                isDepartureTicket = false,
                isReturnTicket = true
            )
        )
        showingDeparture = false
        showingReturn = true
        // Destination comes before origin here because this title describes the return leg.
        val title = getString(
            R.string.flight_result_return_title_value,
            flightInfo.destination?.region ?: "",
            flightInfo.origin?.region ?: ""
        )
        setTitle(
            title,
            R.drawable.ic_baseline_arrow_forward_24,
            true,
            isReverse = false
        )
        fragmentTags.push(FlightResultFragment::class.java.toString())
    }

    fun openPassengerInformation() {
        Logger.logDebug("FlightActivity , open passenger information fragment for return ticket : $flightInfo")
        startFragment(
            PassengersInformationFragment.newInstance(
                flightInfo
            )
        )
        setTitleRes(
            R.string.flight_passengers_information,
            R.drawable.ic_baseline_arrow_forward_24,
            true,
            isReverse = false
        )
        fragmentTags.push(PassengersInformationFragment::class.java.toString())
        // Resets the toolbar through FlightView, as back navigation to the cities page also does.
        mView.resetToolbar()
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }

    /**
     * Both hooks return a fresh DefaultHorizontalAnimator, matching the one set in onCreate.
     */
    override fun getFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }


    companion object
}
