/*
 * Builds its screen in code: a toolbar, a horizontally scrolling row of kind entries, an empty
 * notice and a list. It shows the stored items of one kind at a time. While the view is resumed,
 * three collectors handle the view model's information, debit-card and busy flows. The list and
 * the entries' counts come from items through filterByType and updateChipCountsFor.
 * selectedDataType lives on the fragment rather than the view, so the chosen kind survives when
 * the view is rebuilt after the number form returns. Taps go through onItemClick, which acts by
 * the item's kind.
 */
package ir.mimelin.android.ui.information.fragments

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart2.createInformationView
import app.navigation.information.AddPhoneInfoFragmentArgs
import app.navigation.information.HistoryItem
import app.payment.model.InformationListResponse.ItemType
import app.ui.createToolbar
import app.util.dpToPx
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.information.InformationData
import ir.mimelin.android.ui.information.viewModel.MyInformationViewModel
import ir.mimelin.android.widget.InformationImp
import kotlinx.coroutines.flow.collectLatest
import ui.base.viewmodel.BaseNavigator

/**
 * The items of the user's stored information, one kind at a time (the kind whose tile of the
 * information grid was tapped, then the one picked in the row of kinds, each with its count). The
 * grid hands over its information and cards; the items are then loaded again from the server, and
 * whenever the view model reports a change. A passenger opens its edit form.
 */
@AndroidEntryPoint
class InformationListDetailsFragment : Hilt_InformationListDetailsFragment(), BaseNavigator {

    /**
     * Scoped to this fragment, so the same view model survives configuration changes and the view
     * being rebuilt.
     */
    val infoViewModel: MyInformationViewModel by viewModels()

    /** All the items, of every kind; [filterByType] shows those of one. */
    val items = ArrayList<HistoryItem>()

    /**
     * Null until a kind comes from the arguments or from a tap.
     */
    var selectedDataType: String? = null

    private lateinit var kinds: LinearLayout
    /** The toolbar's add button: numbers only (the number form). */
    private lateinit var addNumber: View
    private lateinit var list: RecyclerView
    private lateinit var empty: TextView
    /**
     * Created once with the fragment and set on each new RecyclerView in onCreateView, so the last
     * submitted list is still there when the view returns.
     */
    private val adapter = ItemsAdapter()

    /** The kinds in the grid's order, with their titles. */
    private val kindTitles = listOf(
        ItemType.NUMBER.type to R.string.service_and_subscription_number,
        ItemType.CARD.type to R.string.cart_bank,
        ItemType.BILL.type to R.string.subscription_number,
        ItemType.CAR.type to R.string.car,
        ItemType.PASSENGER.type to R.string.passenger,
        ItemType.ADDRESS.type to R.string.address,
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val toolbar = context.createToolbar(
            titleRes = R.string.myInformation,
            navigationIconClickListener = { findNavController().popBackStack() },
            // A number is added in the number form (AddPhoneInfoFragment).
            actionIconRes = R.drawable.ic_add,
            actionIconClickListener = { openNumberForm(AddPhoneInfoFragmentArgs("save")) }
        )
        addNumber = toolbar.bottomBar
        // The entries are added in setupViews, one per pair of kindTitles, in that order.
        kinds = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@InformationListDetailsFragment.adapter
        }
        empty = TextView(context).apply {
            gravity = Gravity.CENTER
            setText(R.string.empty)
            visibility = View.GONE
        }
        // The whole screen is laid out right to left. The list's height of 0 with weight 1 gives
        // it all the height left after the toolbar, the row of kinds and the empty notice.
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            setBackgroundColor(Color.parseColor("#F6F6F6"))
            addView(toolbar.root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(HorizontalScrollView(context).apply { addView(kinds) },
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    // 16dp on the start, top and end sides, and none below, so the row sits right
                    // above the content.
                    val margin = context.dpToPx(16)
                    setMargins(margin, margin, margin, 0)
                })
            // The empty notice keeps a fixed 120dp height; filterByType shows it only when the
            // chosen kind has no items.
            addView(empty, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.dpToPx(120)))
            addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun setupViews(view: View) {
        val args = requireArguments()
        // The kind shown last, when the view comes back from the number form; else the tile's.
        selectedDataType = selectedDataType ?: args.getString("dataType")
        kindTitles.forEach { (type, title) ->
            kinds.addView(TextView(requireContext()).apply {
                // The tag holds the kind's type string; filterByType and updateChipCountsFor find
                // an entry's kind only through it.
                tag = type
                val padding = context.dpToPx(12)
                setPadding(padding, context.dpToPx(6), padding, context.dpToPx(6))
                setOnClickListener { filterByType(type) }
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                marginEnd = requireContext().dpToPx(8)
            })
        }

        // What the grid showed, at once; the server's copy follows.
        RefreshInfoDataCollector(this)(args.getSerializable("information") as? InformationData)
        // Without a kind from either source, no entry is marked and the list stays empty until an
        // entry is tapped.
        selectedDataType?.let { filterByType(it) }
        updateChipCountsFor(this)

        // The fragment acts as the view model's navigator, which is why it implements
        // BaseNavigator.
        infoViewModel.attachNavigator(this)
        val refreshInfo = RefreshInfoDataCollector(this)
        val cards = DebitCardsCollector(this)
        val refreshFlag = RefreshFlagCollector(this)
        // Each collection is suspended while the fragment is not resumed and is cancelled when the
        // view is destroyed. collectLatest drops an unfinished handler when a newer value arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            infoViewModel.information.collectLatest { refreshInfo(it) }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // The cards come after the information: the information clears the items.
            infoViewModel.debitCards.collectLatest { cards(it) }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            infoViewModel.observeBusy().collectLatest { refreshFlag(it) }
        }
        // Runs after the three collections are launched, so the reloaded values are not missed
        // once the fragment is resumed.
        loadDataFor(this)
    }

    /**
     * Loads the information and the cards again (both cleared first, so the cards, which show the
     * items, come again when the list is back from the number form).
     */
    fun loadDataFor(fragment: InformationListDetailsFragment) {
        fragment.infoViewModel.refreshData()
    }

    /** Shows the items of this kind and marks its entry in the row of kinds. */
    fun filterByType(type: String) {
        // Example: items of types number, number and card with type card gives one row; the empty
        // notice and addNumber are hidden, and only the card entry is bold, white on colorPrimary.
        // The counts are not touched here.
        selectedDataType = type
        val shown = items.filter { it.type == type }
        adapter.submit(shown)
        empty.visibility = if (shown.isEmpty()) View.VISIBLE else View.GONE
        addNumber.visibility = if (type == ItemType.NUMBER.type) View.VISIBLE else View.GONE
        for (i in 0 until kinds.childCount) {
            val kind = kinds.getChildAt(i) as TextView
            val selected = kind.tag == type
            kind.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
            kind.setTextColor(ContextCompat.getColor(requireContext(), if (selected) R.color.white else R.color.textColor))
            kind.setBackgroundColor(ContextCompat.getColor(requireContext(), if (selected) R.color.colorPrimary else R.color.white))
        }
    }

    /** Writes each kind's count of items into its entry. */
    fun updateChipCountsFor(fragment: InformationListDetailsFragment) {
        for (i in 0 until fragment.kinds.childCount) {
            val kind = fragment.kinds.getChildAt(i) as TextView
            // first never throws here, because every tag was set from kindTitles in setupViews.
            val title = fragment.kindTitles.first { it.first == kind.tag }.second
            // Counts run over all of items, not just the shown kind. Two number items give the
            // number entry its title followed by " (2)".
            kind.text = "${fragment.getString(title)} (${fragment.items.count { it.type == kind.tag }})"
        }
    }

    private fun onItemClick(item: HistoryItem) {
        // The checks are independent. Card, bill and car items match none of them, so tapping
        // those does nothing.
        if (item is HistoryItem.PassengerItem) PassengerInfoEditAction(item, this)()
        if (item is HistoryItem.AddressItem) AddressClickAction(this, item)()
        // The form opens in "edit" mode with the item's id, title and phone. If the item has no
        // number, title and phone are passed as null.
        if (item is HistoryItem.NumberItem) openNumberForm(
            AddPhoneInfoFragmentArgs("edit", item.data.id, item.data.number?.title, item.data.number?.phone)
        )
    }

    /**
     * The same form both adds ("save") and edits; only the arguments differ.
     */
    private fun openNumberForm(args: AddPhoneInfoFragmentArgs) =
        findNavController().navigate(R.id.actionInformationListDetailsFragmentToAddPhoneInfoFragment, args.toBundle())

    private inner class ItemsAdapter : RecyclerView.Adapter<ItemsAdapter.Holder>() {
        private var shown: List<HistoryItem> = emptyList()

        // Replaces the whole list and redraws every row, with no diffing, so an empty list simply
        // clears the rows.
        fun submit(items: List<HistoryItem>) {
            shown = items
            notifyDataSetChanged()
        }

        // The adapter is an inner class so the row's click callback can reach the fragment's
        // onItemClick.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(parent.context.createInformationView({ onItemClick(it) }, null, null))

        override fun onBindViewHolder(holder: Holder, position: Int) = holder.row.bindItem(shown[position])

        override fun getItemCount() = shown.size

        // Row width is set to MATCH_PARENT so each row fills the list width whatever parameters
        // the created view had.
        inner class Holder(val row: InformationImp) : RecyclerView.ViewHolder(row.apply {
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        })
    }
}
