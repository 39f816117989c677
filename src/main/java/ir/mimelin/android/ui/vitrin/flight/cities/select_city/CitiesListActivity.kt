/*
 * Lets the user choose flight airports: onCreate builds a CitiesListView with the
 * origin/destination click flags from the intent, attaches itself to the injected presenter, then
 * wires the view's listeners and resets the form. The presenter calls back showAirports and
 * showLastSelected, which turn its lists into the ones handed to the view. Finishing returns the
 * FlightInfo's origin and destination with RESULT_OK, and back returns RESULT_CANCELED.
 */
package ir.mimelin.android.ui.vitrin.flight.cities.select_city

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import app.airport.LastSelectedAirport
import app.cities.binding.AirportSearchContract
import app.cities.binding.AirportSearchView
import dagger.hilt.android.AndroidEntryPoint
import flight.booking.Airport
import flight.booking.FlightInfo

import javax.inject.Inject

@AndroidEntryPoint
class CitiesListActivity : Hilt_CitiesListActivity(), AirportSearchView {

    private val items: ArrayList<CityItem> = ArrayList()
    private val lastSelectedItems: ArrayList<Airport> = ArrayList()
    /**
     * Read lazily, once, from the "info" extra; the non-null cast throws if that extra is missing.
     */
    private val flightInfo: FlightInfo by lazy {
        intent?.getSerializableExtra("info") as FlightInfo
    }
    /**
     * Falls back to false when the intent or the extra is absent.
     */
    private val originClick: Boolean by lazy {
        intent?.getBooleanExtra("origin_click", false) ?: false
    }
    private val destinationClick: Boolean by lazy {
        intent?.getBooleanExtra("destination_click", false) ?: false
    }

    @Inject
    lateinit var presenter: AirportSearchContract<AirportSearchView>
    private lateinit var mView: CitiesListView

    private fun setupView() {
        mView.setOnBackButtonClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        // The result extras carry the origin and destination of the same flightInfo instance
        // passed to the view below.
        mView.setFinishListener {
            val extras = Bundle()
            extras.putSerializable(
                "origin",
                flightInfo.origin,
            )
            extras.putSerializable(
                "destination",
                flightInfo.destination,
            )
            val intent = Intent().apply {
                putExtras(extras)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        mView.setFlightInfo(flightInfo)
        presenter.resetForm()
    }

    override fun showAirports(airports: java.util.ArrayList<Airport>) {
        // Cleared and refilled on every call, so the view only ever shows the latest result, each
        // entry wrapped with the NORMAL view type.
        items.clear()
        items.addAll(
            buildList {
                airports.forEach { airport ->
                    add(CityItem().apply {
                        viewType = CityItem.NORMAL
                        this.airport = airport
                    })
                }
            }
        )
        mView.setDataSet(items)
    }

    override fun showLastSelected(lastSelected: java.util.ArrayList<LastSelectedAirport>) {
        lastSelectedItems.clear()
        // Last-selected entries whose airport is null are dropped, e.g. three entries with one
        // null airport give two items.
        lastSelectedItems.addAll(
            buildList {
                lastSelected.forEach { airport ->
                    addAll(
                        buildList {
                            airport.airport?.let { airport1 ->
                                add(airport1)
                            }
                        }
                    )
                }
            }
        )
        mView.setLastSelectedItems(lastSelectedItems)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mView must be assigned here before setupView runs, because setupView dereferences the
        // lateinit field.
        mView = CitiesListView(this, originClick, destinationClick)
        setContentView(mView)
        presenter.attachView(this)
        setupView()
    }

    companion object

    class CityItem {
        companion object {
            const val NORMAL = 4
        }

        var viewType: Int = 0
        var airport: Airport? = null
    }
}
