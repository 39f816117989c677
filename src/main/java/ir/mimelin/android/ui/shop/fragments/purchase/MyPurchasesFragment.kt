/*
 * Shows the user's purchase states as a vertically scrolling list built in code rather than from a
 * layout file. Each time the activity-scoped shop view model emits purchases while the view is
 * resumed, the list is sorted by priority, stored in purchaseItems and handed to the adapter.
 * Tapping a state opens MyPurchasesActivity with that state and the stored list. setUp reads
 * rvPurchases, so it needs onCreateView to have run first.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.shop.holder.PurchasesAdapter
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.shop.activity.MyPurchasesActivity
import ir.mimelin.android.ui.shop.self.ShopViewModel
import kotlinx.coroutines.flow.collectLatest
import org.jetbrains.anko.dip
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.verticalLayout
import api.shop.response.PurchaseStatesItem
import api.shop.response.PurchasesStateResponse
import splitties.views.dsl.core.wrapCtxIfNeeded
import splitties.views.dsl.recyclerview.R
import viewmodel.ShopContract

class MyPurchasesFragment : BaseFragment() {

    lateinit var rvPurchases: RecyclerView

    /**
     * The list is read when the tap happens, so the activity receives whatever was last bound.
     */
    private fun onCategoryClick(): (String) -> Unit = { purchaseState ->
        startActivity(
            requireActivity().intentFor<MyPurchasesActivity>()
                .putExtra("category", purchaseState)
                .putExtra("data", currentPurchases())
        )
    }
    /**
     * Created once with the fragment, so the same adapter is reattached if the view is rebuilt.
     */
    private val adapter: PurchasesAdapter =
        PurchasesAdapter(onCategoryClick())

    /**
     * Replaced by reference with the response's own list; sorting afterwards reorders that same
     * list.
     */
    var purchaseItems = arrayListOf<PurchaseStatesItem>()
    private val viewModel: ShopContract by activityViewModels<ShopViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): LinearLayout = requireContext().verticalLayout {
        layoutDirection = View.LAYOUT_DIRECTION_LTR
        val layoutInflater = context.wrapCtxIfNeeded(0)
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without a parent, so its size comes from the params passed to addView below.
        val recyclerView = (layoutInflater.inflate(R.layout.recyclerview_with_scrollbars, null, false) as RecyclerView).apply {
            val verticalPadding = dip(16)
            setPadding(paddingLeft, verticalPadding, paddingRight, verticalPadding)
            // Lets rows scroll through the top and bottom padding instead of being cut off at it.
            clipToPadding = false
            layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
            isVerticalScrollBarEnabled = false
        }
        rvPurchases = recyclerView
        addView(
            recyclerView,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        )
    }

    override fun setUp(view: View) {
        rvPurchases.adapter = adapter
        // Collection pauses outside the resumed state, and collectLatest drops a bind still
        // running when a newer value arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.myPurchases.collectLatest {
                it?.run {
                    data?.run {
                        bindPurchases(this)
                    }
                }
            }
        }
    }

    private fun bindPurchases(data: PurchasesStateResponse.Data) {
        data.run {
            purchaseStates?.let {
                purchaseItems = it
                if (it.size > 1)
                    // Sorts in place by ascending priority, e.g. priorities 3, 1, 2 become 1, 2,
                    // 3.
                    it.sortWith(PriorityComparator())
                adapter.submitItems(purchaseItems)
            }
        }
    }

    fun currentPurchases(): java.util.ArrayList<PurchaseStatesItem> = purchaseItems

}
