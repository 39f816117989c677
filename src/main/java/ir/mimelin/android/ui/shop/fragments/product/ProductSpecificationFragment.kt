/*
 * Builds a RecyclerView in code and fills it once from the "specifications" argument, wrapping
 * each Specification in a DataItem.SpecificationItem for SpecificationAdapter.
 */
package ir.mimelin.android.ui.shop.fragments.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.shop.gallery.DataItem
import app.shop.gallery.SpecificationAdapter
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.data.model.api.shop.Specification

/**
 * All of a product's specifications: the product page lists the first eight, and its
 * specifications button opens this list with the whole array (argument "specifications", as
 * ProductFragmentDirections puts it).
 */
@AndroidEntryPoint
class ProductSpecificationFragment : Hilt_ProductSpecificationFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            // requireArguments throws if the fragment has no arguments. A missing array becomes an
            // empty list, and elements of other types are dropped.
            @Suppress("DEPRECATION")
            val specifications = requireArguments().getParcelableArray("specifications").orEmpty()
                .filterIsInstance<Specification>()
            // The click callback is empty, so tapping a specification does nothing here.
            adapter = SpecificationAdapter(ArrayList(specifications.map { DataItem.SpecificationItem(it) })) { }
        }
}
