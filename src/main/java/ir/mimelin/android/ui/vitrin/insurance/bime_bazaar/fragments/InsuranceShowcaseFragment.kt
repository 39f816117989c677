/*
 * Builds the insurance start screen in code and fills it once the hosting BimeBazaarActivity
 * reports which insurance kinds its configs offer. onCreateView puts a toolbar and an empty tile
 * container under the binding's root. setUp then asks the activity for the configs, and the
 * callback rebuilds the container through showKinds. Each tile navigates to its kind's destination
 * in the fragment's nav graph. The container field is shared between view creation and the
 * callback, so the callback must only run once the view exists.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.navigation.fragment.findNavController
import app.databinding.ButtonItemBinding
import app.ui.createToolbar
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity
import ir.mimelin.android.widget.CarServicesItem
import splitties.dimensions.dip

/**
 * First screen of BimeBazaarActivity (R.layout.fragment_bime_bazaar_start): a tile per insurance
 * kind whose config the server offers (third party, car body), each opening its flow, and one for
 * the user's policies.
 */
@AndroidEntryPoint
class InsuranceShowcaseFragment : Hilt_InsuranceShowcaseFragment() {

    /** A tile: its caption, its icon and the destination that it opens. */
    private class Kind(val title: Int, val icon: Int, val destination: Int)

    /**
     * Fixed order of the selectable kinds; a kind becomes a tile only when its title resource id
     * is in the list the activity reports, and tiles keep this order.
     */
    private val kinds = listOf(
        Kind(R.string.third_party_insurance, R.drawable.third_party_icon, R.id.thirdPartyCarUsageFragment),
        Kind(R.string.car_body_insurance, R.drawable.carbody_icon, R.id.carBodyCarBrandFragment),
    )

    /**
     * Set in onCreateView; reading it, root or tiles before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ButtonItemBinding
    private lateinit var tiles: LinearLayout
    /**
     * Getter re-reads binding.root each time and requires it to be a LinearLayout, otherwise the
     * cast throws ClassCastException.
     */
    private val root get() = binding.root as LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ButtonItemBinding.inflate(inflater, container, false)
        val context = requireContext()
        // The navigation icon finishes the whole activity rather than popping this fragment, so it
        // leaves the insurance flow entirely.
        val toolbar = context.createToolbar(
            titleRes = R.string.insurance,
            navigationIconClickListener = { requireActivity().finish() }
        )
        root.addView(toolbar.root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        tiles = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Right-to-left layout puts the first tile of each row on the right side.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            setPadding(dip(16), dip(16), dip(16), dip(16))
        }
        root.addView(tiles, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        return root
    }

    /**
     * The configs may arrive after the fragment is detached; the isAdded check keeps showKinds
     * from calling requireContext on a detached fragment, which would throw.
     */
    override fun setUp(view: View) {
        (requireActivity() as BimeBazaarActivity).loadConfigs { offered ->
            if (isAdded) showKinds(offered)
        }
    }

    /** The offered kinds, two tiles to a row, then the user's policies. */
    private fun showKinds(offered: List<Int>) {
        // Clears earlier tiles so a repeated callback replaces the rows instead of appending
        // duplicates.
        tiles.removeAllViews()
        // The policies tile is always appended last; for example, if only the third party title is
        // offered, shown is [third party, my insurances], which makes a single row of two tiles.
        val shown = kinds.filter { it.title in offered } +
            Kind(R.string.my_insurances, R.drawable.alarm_bell, R.id.myInsuranceFragment)
        // Groups tiles in pairs; with both kinds offered, three tiles give rows [third party, car
        // body] and [my insurances].
        shown.chunked(2).forEach { pair ->
            val row = LinearLayout(requireContext()).apply { orientation = LinearLayout.HORIZONTAL }
            pair.forEach { kind ->
                row.addView(tile(kind), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                    setMargins(dip(8), dip(8), dip(8), dip(8))
                })
            }
            // A lone tile gets an empty spacer of equal weight, so it stays half the row's width
            // instead of stretching across it.
            if (pair.size == 1) row.addView(View(requireContext()), LinearLayout.LayoutParams(0, 0, 1f))
            tiles.addView(row)
        }
    }

    private fun tile(kind: Kind) = CarServicesItem(requireContext(), null, 0).apply {
        setValues(getString(kind.title), kind.icon)
        // The destination id must be reachable from this fragment's nav graph; otherwise navigate
        // throws IllegalArgumentException on tap.
        setOnClickListener { findNavController().navigate(kind.destination) }
    }
}
