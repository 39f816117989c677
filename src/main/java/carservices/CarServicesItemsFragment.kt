package carservices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.widget.CarServicesItem
import splitties.dimensions.dip

/**
 * The start screen of CarServicesActivity (nav_car_services): one tile per car service, two to a
 * row; a tile opens that service's screen. "My cars" is opened from the activity's toolbar button.
 */
class CarServicesItemsFragment : BaseFragment() {

    /** A service tile: its caption, its icon and the action that opens it. */
    private class Service(val title: Int, val icon: Int, val direction: () -> NavDirections)

    private val services = listOf(
        Service(R.string.technical_visit_of_car, R.drawable.technical_examin) {
            CarServicesItemsFragmentDirections.actionCarServicesItemsFragmentToTechnicalVisitFragment()
        },
        Service(R.string.negative_score_license, R.drawable.hakam) {
            CarServicesItemsFragmentDirections.actionCarServicesItemsFragmentToNegativeCertificateScoreFragment()
        },
        Service(R.string.car_accidents, R.drawable.car_accident_odometer) {
            CarServicesItemsFragmentDirections.actionCarServicesItemsFragmentToCalsaTixFragment()
        },
        Service(R.string.fines, R.drawable.traffic_fines) {
            CarServicesItemsFragmentDirections.actionCarServicesItemsFragmentToCarFinesFragment()
        },
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            setPadding(dip(16), dip(16), dip(16), dip(16))
        }
        services.chunked(2).forEach { pair ->
            val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            pair.forEach { service ->
                row.addView(tile(service), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                    setMargins(dip(8), dip(8), dip(8), dip(8))
                })
            }
            // A lone last tile keeps half the width, like the tiles above it.
            if (pair.size == 1) row.addView(View(context), LinearLayout.LayoutParams(0, 0, 1f))
            list.addView(row)
        }
        return ScrollView(context).apply { addView(list) }
    }

    private fun tile(service: Service) = CarServicesItem(requireContext(), null, 0).apply {
        setValues(getString(service.title), service.icon)
        setOnClickListener { findNavController().navigate(service.direction()) }
    }
}
