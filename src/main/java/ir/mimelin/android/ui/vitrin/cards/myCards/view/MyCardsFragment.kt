/*
 * Shows the user's saved bank cards and iban accounts in one vertical list, split into owned
 * cards, destination cards and ibans, with a horizontal row of filter chips above it. The
 * presenter pushes data in through showDebitCards and showIbans. Each keeps a full copy in rows
 * and hands the matching section to CardsAdapter2.replaceRows, which adds a section header and
 * sorts everything by viewType so sections keep a fixed order. Filter clicks rebuild the adapter
 * from rows alone, without reloading. Tapping a card opens an action sheet to share, edit or
 * delete it, and edits come back through onActivityResult to trigger a reload.
 */
package ir.mimelin.android.ui.vitrin.cards.myCards.view

import app.ui.adapters.FilterCardAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.inject.mycards.MyCardsComponent
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.SwipeListBinding
import app.view.tree.DimensionUtils
import app.view.tree.LayoutSizes
import app.invite.IbanAccount
import org.jetbrains.anko.internals.AnkoInternals.createIntent
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity
import ir.mimelin.android.ui.vitrin.cards.myCards.add.view.AddShebaActivity
import ir.mimelin.android.ui.vitrin.cards.myCards.view.MyCardsFragment.CardRowModel.DestinationCardRow
import ir.mimelin.android.ui.vitrin.cards.myCards.view.MyCardsFragment.CardRowModel.DestinationCardsHeader
import ir.mimelin.android.ui.vitrin.cards.myCards.view.MyCardsFragment.CardRowModel.MyCardsHeader
import ir.mimelin.android.ui.vitrin.cards.myCards.view.MyCardsFragment.CardRowModel.MyShebasHeader
import ir.mimelin.android.ui.vitrin.cards.myCards.view.MyCardsFragment.CardRowModel.OwnedCardRow
import ir.mimelin.android.ui.vitrin.cards.myCards.view.MyCardsFragment.CardRowModel.ShebaRow
import ir.mimelin.android.widget.DebitCardView
import ir.mimelin.android.widget.FilterCardView
import javax.inject.Inject
import app.deeplink.LayoutParamsFactory
import ui.debitcard.InjectorProvider
import app.ui.transactionresult.ActionSheet
import app.ui.transactionresult.BottomSheetDoneBuilder
import app.uimodel.MenuBottomSheetModel
import app.util.FontProvider
import app.util.hide
import app.util.floatDpToPxCeil

/**
 * Hilt entry point that also serves as the MyCardsComponent view for its own injected presenter.
 * setupViews hands this fragment to mPresenter.onAttach, and the presenter answers through the
 * overridden callbacks below.
 */
@AndroidEntryPoint
class MyCardsFragment : Hilt_MyCardsFragment(), MyCardsComponent {

    companion object {
        @JvmName(name = "newInstance")
        fun newInstance() = MyCardsFragment()
    }

    /**
     * Set by Hilt injection, so it can only be used after injection. refreshCards and reloadCards
     * check isInitialized for that reason, while setupViews assumes injection has already
     * happened.
     */
    @Inject
    lateinit var mPresenter: InjectorProvider<MyCardsComponent>
    private lateinit var binding: SwipeListBinding

    /**
     * Null until setupViews creates it. Every callback uses adapter?., so data that arrives
     * earlier only lands in rows.
     */
    private var adapter: CardsAdapter2? = null
    private var ownsCard: Boolean = false

    /**
     * Master copy of every loaded row, without headers. Filter clicks rebuild the adapter from
     * this list, so showDebitCards and showIbans must keep it in step with what they pass to the
     * adapter.
     */
    private val rows: MutableList<CardRowModel> = mutableListOf()
    /**
     * Chip models for the horizontal filter list, in display order ALL, MY_CARDS,
     * DESTINATION_CARDS, MY_SHBAS. Selection lives in each item's selected flag. Each click or
     * refresh clears all flags and sets at most one, and showEmptyState reads the first selected
     * item.
     */
    val filters: List<FilterCardView.FilterItem.BankCardItem> =
        listOf(
            FilterCardView.BankCardFilter.ALL,
            FilterCardView.BankCardFilter.MY_CARDS,
            FilterCardView.BankCardFilter.DESTINATION_CARDS,
            FilterCardView.BankCardFilter.MY_SHBAS
        ).map {
            FilterCardView.FilterItem.BankCardItem(it)
        }.toMutableList()

    @SuppressLint("NotifyDataSetChanged")
    override fun setupViews(view: View) {
        binding.let { binding ->
            mPresenter.onAttach(this)
            binding.subtitleText.text = getString(R.string.cards_of_users)



            binding.refreshLayout.setColorSchemeResources(
                R.color.colorPrimary,
                R.color.tealGreen,
                R.color.sunflowerYellow
            )
            // Pull-to-refresh resets the chips to ALL, then reloads both data sets. The adapter is
            // not rebuilt here. The reload callbacks put each section back through replaceRows,
            // which matches the ALL selection.
            binding.refreshLayout.setOnRefreshListener {
                filters.forEach {
                    it.selected = false
                }.run {
                    filters.firstOrNull { filterItem -> filterItem.bankCardFilter == FilterCardView.BankCardFilter.ALL }?.selected =
                        true
                }
                binding.secondRecyclerView.adapter?.notifyDataSetChanged()
                // onSave is the same call that reloadCards and the iban branch of onActivityResult
                // make. loadDebitCards covers the cards.
                mPresenter.onSave()
                mPresenter.loadDebitCards()
            }
            /* Setup RecyclerView */
            binding.recyclerView.layoutManager =
                LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            // Tapping a card row reaches showRowMenu through this lambda. Header rows are
            // TextViews and get no click handler in bind.
            adapter = CardsAdapter2(mutableListOf()) {
                showRowMenu(it)
            }
            binding.recyclerView.adapter = adapter

            binding.secondRecyclerView.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            // On a chip click the adapter is emptied and refilled from rows with only the chosen
            // sections, so no reload is requested. Because clearRows drops the headers too,
            // replaceRows has to re-add each section header.
            binding.secondRecyclerView.adapter = FilterCardAdapter(filters) { filterItem ->
                /* Handle item selection */
                if (filterItem is FilterCardView.FilterItem.BankCardItem) {
                    /* Bank card item */
                    when (filterItem.bankCardFilter) {
                        // ALL replays the three sections in turn, and replaceRows sorts after each
                        // one, so the order of these calls does not change the result. Example:
                        // rows with 2 owned cards and 1 iban give MyCardsHeader, 2 owned rows,
                        // MyShebasHeader and 1 iban row. The empty destination list only removes
                        // its header.
                        FilterCardView.BankCardFilter.ALL -> {
                            adapter?.clearRows()
                            adapter?.replaceRows(
                                rows.filter {
                                    it.viewType == OwnedCardRow().viewType
                                },
                                OwnedCardRow().viewType
                            )
                            adapter?.replaceRows(
                                rows.filter {
                                    it.viewType == DestinationCardRow().viewType
                                },
                                DestinationCardRow().viewType
                            )
                            adapter?.replaceRows(
                                rows.filter {
                                    it.viewType == ShebaRow().viewType
                                },
                                ShebaRow().viewType
                            )
                        }

                        FilterCardView.BankCardFilter.MY_CARDS -> {
                            adapter?.clearRows()
                            adapter?.replaceRows(
                                rows.filter {
                                    it.viewType == OwnedCardRow().viewType
                                },
                                OwnedCardRow().viewType
                            )
                        }

                        FilterCardView.BankCardFilter.DESTINATION_CARDS -> {
                            adapter?.clearRows()
                            adapter?.replaceRows(
                                rows.filter {
                                    it.viewType == DestinationCardRow().viewType
                                },
                                DestinationCardRow().viewType
                            )
                        }

                        FilterCardView.BankCardFilter.MY_SHBAS -> {
                            adapter?.clearRows()
                            adapter?.replaceRows(
                                rows.filter {
                                    it.viewType == ShebaRow().viewType
                                },
                                ShebaRow().viewType
                            )
                        }
                    }
                } else if (filterItem is FilterCardView.FilterItem.NetPackageItem) {

                }

                // The selection must be updated before the empty-state check below, because
                // showEmptyState picks its text from the selected chip.
                filters.forEach {
                    it.selected = false
                }.run {
                    filters.firstOrNull { item -> item == filterItem }?.selected = true
                }
                binding.secondRecyclerView.adapter?.notifyDataSetChanged()
                // After every click the chip list scrolls to its last item.
                binding.secondRecyclerView.scrollToPosition(filters.lastIndex)

                /* Show Empty State if adapter is empty */
                if(adapter?.itemCount == 0) showEmptyState() else hideEmptyState()
            }

            // While the chip list can still scroll toward positive x, move events ask the parent
            // not to intercept, so a sideways swipe scrolls the chips instead of being taken by an
            // enclosing view. Once the list can no longer scroll that way, the listener releases
            // the parent, removes itself for good and reports this event as intercepted.
            binding.secondRecyclerView.addOnItemTouchListener(object :
                RecyclerView.OnItemTouchListener {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    val action = e.action
                    // Any positive direction value checks scrolling to the right, so the magnitude
                    // 2 behaves the same as 1.
                    if (binding.secondRecyclerView.canScrollHorizontally(2)) {
                        if (action == MotionEvent.ACTION_MOVE) {
                            rv.parent.requestDisallowInterceptTouchEvent(true)
                        }
                    } else {
                        if (action == MotionEvent.ACTION_MOVE) {
                            rv.parent.requestDisallowInterceptTouchEvent(false)
                        }
                        binding.secondRecyclerView.removeOnItemTouchListener(this)
                        return true
                    }
                    return false
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
            })

            // The initial load runs only after both lists and their adapters exist, so the
            // callbacks have an adapter to fill.
            mPresenter.refreshList()
            mPresenter.loadDebitCards()
        }
    }

    /**
     * refreshCards and reloadCards are public hooks for callers outside the fragment. The
     * isInitialized check turns a call made before injection into a no-op instead of an
     * UninitializedPropertyAccessException.
     */
    fun refreshCards() {
        if (::mPresenter.isInitialized) {
            mPresenter.loadDebitCards()
        }
    }

    fun reloadCards() {
        if (::mPresenter.isInitialized) {
            mPresenter.onSave()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout {
        // attachToParent is false because the fragment machinery adds the returned view itself.
        // The cast requires the layout's root to be a FrameLayout and throws ClassCastException
        // otherwise.
        binding = SwipeListBinding.inflate(inflater, container, false)
        return binding.root as FrameLayout
    }

    /**
     * Splits the cards by isOwnsTheCard and replaces both card sections, first in rows and then in
     * the adapter, leaving iban rows untouched. Example: 3 cards with 2 owned give rows 2
     * OwnedCardRow and 1 DestinationCardRow, and the adapter gains MyCardsHeader and
     * DestinationCardsHeader above them.
     */
    override fun showDebitCards(debitCards: List<DebitCard>) = Unit.also {
        val ownedCards = debitCards.filter { it.isOwnsTheCard }
        val destCards = debitCards.filter { !it.isOwnsTheCard }
        /* Remove DebitCards */
        rows.removeAll { it.viewType == DestinationCardRow().viewType }
        rows.removeAll { it.viewType == OwnedCardRow().viewType }
        rows.addAll(ownedCards.map {
            OwnedCardRow().also { row -> row.card = it }
        })

        rows.addAll(destCards.map {
            DestinationCardRow().also { row -> row.card = it }
        })

        // New row objects are made for the adapter, separate from the ones stored in rows, though
        // they hold the same DebitCard instances.
        adapter?.replaceRows(ownedCards.map {
            val row = OwnedCardRow()
            row.card = it
            row
        }, OwnedCardRow().viewType)

        adapter?.replaceRows(destCards.map {
            val row = DestinationCardRow()
            row.card = it
            row
        }, DestinationCardRow().viewType)

        /* Show Empty State if adapter is empty */
        if(adapter?.itemCount == 0) showEmptyState() else hideEmptyState()
    }

    /**
     * Follows the showDebitCards pattern for the iban section only. It replaces the ShebaRow
     * entries in rows, then in the adapter, which adds or drops MyShebasHeader depending on
     * whether ibans is empty.
     */
    override fun showIbans(ibans: List<IbanAccount>) = Unit.also {
        /* Remove Shebas */
        rows.removeAll { it.viewType == ShebaRow().viewType }

        rows.addAll(
            ibans.map {
                val row = ShebaRow()
                row.sheba = it
                row
            }
        )

        adapter?.replaceRows(ibans.map {
            val row = ShebaRow()
            row.sheba = it
            row
        }, ShebaRow().viewType)

        /* Show Empty State if adapter is empty */
        if(adapter?.itemCount == 0) showEmptyState() else hideEmptyState()
    }

    /**
     * Calls onSave after an iban is loaded. The empty-state check then reads the adapter's current
     * item count.
     */
    override fun onIbanLoaded(userIban: IbanAccount) = Unit.also {
        mPresenter.onSave()

        /* Show Empty State if adapter is empty */
        if(adapter?.itemCount == 0) showEmptyState() else hideEmptyState()
    }

    /**
     * Reloads the cards after an add. The resulting showDebitCards call replaces both card
     * sections.
     */
    override fun onCardAdded(card: DebitCard) = Unit.also {
        mPresenter.loadDebitCards()

        /* Show Empty State if adapter is empty */
        if(adapter?.itemCount == 0) showEmptyState() else hideEmptyState()
    }

    /**
     * Only RESULT_OK reloads. Card edits in showRowMenu use 48696 and reload debit cards, while
     * iban edits use 48654 and reload ibans.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit.also {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 12385 follows the same card reload as 48696, and 12486 below follows the same
                // onSave path as 48654.
                12385, 48696 -> {
                    mPresenter.loadDebitCards()
                }

                12486, 48654 -> {
                    mPresenter.onSave()
                }
            }
        }
    }


    /**
     * Row models for the list. viewType also serves as the sort key. Headers take the even values
     * 0, 2 and 4, and their rows take the following odd value, so sorting by viewType puts each
     * header directly above its own rows.
     */
    sealed class CardRowModel {
        abstract val viewType: Int

        /**
         * Headers are singletons. Because replaceRows removes a header before adding it, each
         * header appears at most once, and the equality checks in remove and onCreateViewHolder
         * match it by identity. Its title var is shared by every adapter instance.
         */
        object MyCardsHeader : CardRowModel() {
            override val viewType = 0
            var title = "کارت\u200cهای من"
        }

        /**
         * Row classes are created fresh for each entry. Elsewhere, viewType is read by building a
         * throwaway instance, as in OwnedCardRow().viewType.
         */
        class OwnedCardRow : CardRowModel() {
            override val viewType = 1

            /**
             * Null only in rows built by RowModelFactory.create. The fragment sets it on every row
             * it builds before handing that row to the adapter.
             */
            var card: DebitCard? = null
        }

        object DestinationCardsHeader : CardRowModel() {
            override val viewType: Int = 2
            var title = "کارت\u200cهای مقصد"
        }

        class DestinationCardRow : CardRowModel() {
            override val viewType: Int = 3

            var card: DebitCard? = null
        }

        object MyShebasHeader : CardRowModel() {
            override val viewType: Int = 4
            var title = "شباهای من"
        }

        class ShebaRow : CardRowModel() {
            override val viewType: Int = 5

            /**
             * Holds the iban that this row shows, shares and deletes. showIbans sets it when it
             * builds the row.
             */
            var sheba: IbanAccount? = null
        }


        /**
         * Maps a viewType back to a model. onCreateViewHolder uses it only to choose between a
         * header TextView and a DebitCardView. Any unmatched value, including 0, yields
         * MyCardsHeader.
         */
        companion object RowModelFactory {

            fun create(viewType: Int): CardRowModel {
                return when (viewType) {
                    OwnedCardRow().viewType -> {
                        OwnedCardRow()
                    }

                    DestinationCardRow().viewType -> {
                        DestinationCardRow()
                    }

                    ShebaRow().viewType -> {
                        ShebaRow()
                    }

                    DestinationCardsHeader.viewType -> {
                        DestinationCardsHeader
                    }

                    MyShebasHeader.viewType -> {
                        MyShebasHeader
                    }

                    else -> {
                        MyCardsHeader
                    }
                }
            }
        }
    }


    /**
     * Wraps the concrete view so that bind can choose styling by type without casts. view is what
     * RecyclerView.ViewHolder receives.
     */
    sealed class RowView(val view: View) {

        class DebitCardRowView(val debitCardView: DebitCardView) : RowView(view = debitCardView)

        class TextRowView(val textView: TextView) : RowView(view = textView)
    }


    /**
     * Owns the list actually on screen: rows plus their section headers, kept sorted by viewType.
     * replaceRows swaps one section at a time and clearRows empties everything. Both refresh with
     * notifyDataSetChanged instead of item-level updates.
     */
    class CardsAdapter2(
        private val cardsList: MutableList<CardRowModel>,
        private val onItemClickListener: (CardRowModel) -> Unit
    ) :
        RecyclerView.Adapter<CardsAdapter2.CardViewHolder>() {

        inner class CardViewHolder(private val rowView: RowView) :
            RecyclerView.ViewHolder(rowView.view) {


            /**
             * Reapplies layout, styling and the click target on every bind, because holders are
             * reused for other positions.
             */
            fun bind(cardRowModel: CardRowModel) {
                when (rowView) {

                    is RowView.DebitCardRowView -> {
                        // Card rows are full width and 196dp tall, with 16dp passed to
                        // setHorizontalMargin and 8dp to setVerticalMargin. The inner container
                        // gets the same 196dp height below.
                        rowView.debitCardView.layoutParams = FrameLayout.LayoutParams(
                            LayoutSizes.matchParent(),
                            DimensionUtils.dpToPx(rowView.debitCardView.context, 196)
                        ).also { params ->
                            LayoutSizes.setHorizontalMargin(
                                params,
                                DimensionUtils.dpToPx(rowView.debitCardView.context, 16)
                            )
                            LayoutSizes.setVerticalMargin(
                                params,
                                DimensionUtils.dpToPx(rowView.debitCardView.context, 8)
                            )
                        }

                        rowView.debitCardView.container.layoutParams = FrameLayout.LayoutParams(
                            LayoutSizes.matchParent(),
                            DimensionUtils.dpToPx(rowView.debitCardView.context, 196)
                        )

                        // The listener captures this bind's model, so a recycled holder reports
                        // the row it currently shows, not an earlier one.
                        rowView.debitCardView.setOnItemClickListener {
                            onItemClickListener(cardRowModel)
                        }

                        rowView.debitCardView.bind(cardRowModel)
                    }

                    is RowView.TextRowView -> {
                        // Header text is placed at the end side, with top and bottom margin values
                        // of 8 and an end margin of 16dp converted with floatDpToPxCeil.
                        rowView.textView.layoutParams = LayoutParamsFactory.createFrameParamsMargins(
                            width = FrameLayout.LayoutParams.MATCH_PARENT,
                            height = FrameLayout.LayoutParams.WRAP_CONTENT.toFloat(),
                            gravity = Gravity.END,
                            topMargin = 8f,
                            bottomMargin = 8f
                        ).apply { marginEnd = 16f.floatDpToPxCeil }

                        rowView.textView.setTextColor(
                            ContextCompat.getColor(
                                rowView.textView.context, R.color.textColorSecondary
                            )
                        )

                        rowView.textView.typeface =
                            FontProvider.getBoldFont(rowView.textView.context)
                        rowView.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        // The chevron goes in the right-hand slot at its intrinsic size, with 8dp
                        // of padding from the text.
                        rowView.textView.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_skrooge_chevron_left,
                            0
                        )
                        rowView.textView.compoundDrawablePadding =
                            DimensionUtils.dpToPx(rowView.textView.context, 8)

                        // Card rows never reach this branch, because onCreateViewHolder gives them
                        // a DebitCardView. The empty branch only keeps the when exhaustive over
                        // the sealed class.
                        when (cardRowModel) {
                            is OwnedCardRow, is DestinationCardRow, is ShebaRow -> {

                            }

                            is MyCardsHeader -> {
                                rowView.textView.text = MyCardsHeader.title
                            }

                            is DestinationCardsHeader -> {
                                rowView.textView.text = DestinationCardsHeader.title
                            }

                            is MyShebasHeader -> {
                                rowView.textView.text = MyShebasHeader.title
                            }
                        }
                    }
                }
            }
        }

        /**
         * Replaces one section. All rows of viewType are dropped first. If list has items, the
         * header matching the first item is removed and added again so only one copy exists, list
         * is appended, and everything is sorted by viewType. sortWith is stable, so rows keep
         * their input order within a section. An empty list removes that section's header instead.
         * Example: [H0, O, H4, S] plus rows D1 and D2 of viewType 3 becomes [H0, O, H2, D1, D2,
         * H4, S].
         */
        @SuppressLint("NotifyDataSetChanged")
        fun replaceRows(list: List<CardRowModel>, viewType: Int) {
            cardsList.removeAll(cardsList.filter {
                it.viewType == viewType
            })

            if (list.isNotEmpty()) {
                /* Add section header */
                list.first().let {
                    // The header is chosen from the class of the first item, not from the viewType
                    // argument, so callers pass a list made only of the matching row type.
                    if (it is OwnedCardRow) {
                        cardsList.remove(CardRowModel.MyCardsHeader)
                        cardsList.add(CardRowModel.MyCardsHeader)
                    } else if (it is DestinationCardRow) {
                        cardsList.remove(CardRowModel.DestinationCardsHeader)
                        cardsList.add(CardRowModel.DestinationCardsHeader)
                    } else if (it is ShebaRow) {
                        cardsList.remove(CardRowModel.MyShebasHeader)
                        cardsList.add(CardRowModel.MyShebasHeader)
                    }
                }


                /* Add Card rows */
                cardsList.addAll(list)

                /* Sort rows based their viewType */
                if (cardsList.size > 1) {
                    cardsList.sortWith { o1: CardRowModel, o2: CardRowModel ->
                        compareValues(o1.viewType, o2.viewType)
                    }
                }
            } else {
                if (viewType == OwnedCardRow().viewType) {
                    cardsList.remove(CardRowModel.MyCardsHeader)
                } else if (viewType == DestinationCardRow().viewType) {
                    cardsList.remove(CardRowModel.DestinationCardsHeader)
                } else if (viewType == ShebaRow().viewType) {
                    cardsList.remove(CardRowModel.MyShebasHeader)
                }
            }
            notifyDataSetChanged()
        }

        /**
         * Removes the headers too, so callers refill the sections with replaceRows.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun clearRows() {
            cardsList.clear()
            notifyDataSetChanged()
        }

        /**
         * Returns the model's viewType constant, which RecyclerView passes back to
         * onCreateViewHolder and which RowModelFactory.create turns into a model.
         */
        override fun getItemViewType(position: Int): Int {
            return when (cardsList[position]) {
                is OwnedCardRow -> {
                    OwnedCardRow().viewType
                }

                is DestinationCardRow -> {
                    DestinationCardRow().viewType
                }

                is ShebaRow -> {
                    ShebaRow().viewType
                }

                is MyCardsHeader -> {
                    MyCardsHeader.viewType
                }

                is DestinationCardsHeader -> {
                    DestinationCardsHeader.viewType
                }

                is MyShebasHeader -> {
                    MyShebasHeader.viewType
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
            val cardRowModel = CardRowModel.create(viewType)

            /* Section headers use a plain TextView, card rows a DebitCardView */
            if (cardRowModel == CardRowModel.MyCardsHeader || cardRowModel == CardRowModel.DestinationCardsHeader || cardRowModel == CardRowModel.MyShebasHeader) {
                val textView = TextView(parent.context)

                return CardViewHolder(RowView.TextRowView(textView))
            }
            return CardViewHolder(
                RowView.DebitCardRowView(
                    DebitCardView(parent.context)
                )
            )
        }

        override fun getItemCount(): Int = cardsList.size

        override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
            holder.bind(cardsList[position])
        }
    }


    /**
     * Component callback that here only stops the pull-to-refresh spinner.
     */
    override fun goBack() {
        binding.refreshLayout.isRefreshing = false
    }

    /**
     * Posted to the view's message queue, so the spinner is switched on during a later loop turn
     * rather than in the middle of the current call.
     */
    override fun refresh() {
        binding.refreshLayout.post { binding.refreshLayout.isRefreshing = true }
    }


    /**
     * Builds a three-item action sheet for the tapped row: id 1 shares, id 2 opens the edit screen
     * and id 3 asks to confirm deletion. attachedActivity must be non-null here, because !! throws
     * otherwise.
     */
    private fun showRowMenu(cardRowModel: CardRowModel) {
        val actionSheet = ActionSheet(attachedActivity!!).setOnItemClickListener(object : ActionSheet.ActionSheetListener {
            override fun onItemClick(id: Int) {
                when (id) {
                    1 -> {
                        when (cardRowModel) {
                            is OwnedCardRow -> {
                                (cardRowModel as? OwnedCardRow)?.card.run {
                                    // When card is null, orEmpty makes this share an empty string.
                                    attachedActivity!!.shareText(this?.getShareText().orEmpty())
                                }
                            }

                            is DestinationCardRow -> {
                                (cardRowModel as? DestinationCardRow)?.card.run {
                                    attachedActivity!!.shareText(this?.getShareText().orEmpty())
                                }
                            }

                            is ShebaRow -> {
                                (cardRowModel as? ShebaRow)?.sheba.run {
                                    attachedActivity!!.shareText(this?.getSummary().orEmpty())
                                }
                            }

                            else -> {}
                        }
                    }

                    2 -> {
                        when (cardRowModel) {
                            is OwnedCardRow -> {
                                // Card edits use request 48696, so a RESULT_OK return reloads the
                                // cards. page is 0 for owned cards and 1 for destination cards,
                                // matching owns_the_card.
                                startActivityForResult(
                                    createIntent(
                                        requireActivity(),
                                        AddCardActivity::class.java, emptyArray()
                                    ).putExtra("owns_the_card", true)
                                        .putExtra("page", 0)
                                        .putExtra(
                                            "param_object",
                                            cardRowModel.card
                                        )
                                        .setAction("action_edit"),
                                    48696
                                )
                            }

                            is DestinationCardRow -> {
                                startActivityForResult(
                                    createIntent(
                                        requireActivity(),
                                        AddCardActivity::class.java, emptyArray()
                                    ).putExtra("owns_the_card", false)
                                        .putExtra("page", 1)
                                        .putExtra(
                                            "param_object",
                                            cardRowModel.card
                                        )
                                        .setAction("action_edit"),
                                    48696
                                )
                            }

                            is ShebaRow -> {
                                // Iban edits use request 48654, and a RESULT_OK return for it
                                // calls onSave.
                                startActivityForResult(
                                    createIntent(
                                        requireActivity(),
                                        AddShebaActivity::class.java, emptyArray()
                                    ).putExtra("param_object", cardRowModel.sheba)
                                        .putExtra("page", 0)
                                        .setAction("action_edit"),
                                    48654
                                )
                            }

                            else -> {}
                        }
                    }

                    3 -> {
                        showRemoveDialog(cardRowModel)
                    }
                }
            }
        })
        // Items are added in id order 1, 2, 3. The share item's title is chosen by ownsCard.
        actionSheet.addItem(
            MenuBottomSheetModel(
                mIconRes = R.drawable.ic_chat_forward,
                mTitleRes = if (ownsCard) R.string.share_card_with_friends else R.string.share_destination_card,
                mItemId = 1
            )
        )
            .addItem(
                MenuBottomSheetModel(
                    mIconRes = R.drawable.ic_pencil_edit,
                    mTitleRes = R.string.action_title_edit,
                    mItemId = 2
                )
            )
            .addItem(
                MenuBottomSheetModel(
                    R.color.colorPrimary,
                    R.color.colorPrimary,
                    R.drawable.ic_skrooge_delete_svg,
                    R.string.action_delete,
                    3
                )
            )
            .show()
    }


    /**
     * Picks the empty-state text from the first selected chip, falling back to the general empty
     * text when no chip is selected, then makes the empty-state container visible.
     */
    fun showEmptyState() {
        binding.subtitleText.text = when (filters.firstOrNull { it.selected }?.bankCardFilter) {
            null -> getString(R.string.empty_cards_list)
            FilterCardView.BankCardFilter.ALL -> getString(R.string.empty_cards_list)
            FilterCardView.BankCardFilter.MY_CARDS -> getString(R.string.empty_bank_cards_list)
            FilterCardView.BankCardFilter.DESTINATION_CARDS -> getString(R.string.empty_bank_cards_list)
            FilterCardView.BankCardFilter.MY_SHBAS -> getString(R.string.cards_of_users)
        }
        binding.container.visibility = View.VISIBLE
    }

    fun hideEmptyState() {
        binding.container.hide()
    }

    /**
     * Asks for confirmation before deleting, and only the done button calls the presenter. Card
     * rows put the card number into confirm_remove, iban rows put the iban into
     * remove_iban_confirm, and headers do nothing.
     */
    private fun showRemoveDialog(cardRowModel: CardRowModel) {
        when (cardRowModel) {
            is OwnedCardRow -> {
                BottomSheetDoneBuilder(attachedActivity!!).setDescription(
                    getString(
                        R.string.confirm_remove,
                        cardRowModel.card?.cardNumber
                    )
                )
                    .setButtonText(R.string.action_delete)
                    .setOnDoneClickListener(object : BottomSheetDoneBuilder.OnDoneClickListener {
                        override fun onClick() {
                            mPresenter.removeDebitCard(cardRowModel.card)
                        }
                    })
                    .show()
            }

            is DestinationCardRow -> {
                BottomSheetDoneBuilder(attachedActivity!!).setDescription(
                    getString(
                        R.string.confirm_remove,
                        cardRowModel.card?.cardNumber
                    )
                )
                    .setButtonText(R.string.action_delete)
                    .setOnDoneClickListener(object : BottomSheetDoneBuilder.OnDoneClickListener {
                        override fun onClick() {
                            mPresenter.removeDebitCard(cardRowModel.card)
                        }
                    })
                    .show()
            }

            is ShebaRow -> {
                BottomSheetDoneBuilder(attachedActivity!!).setDescription(
                    getString(
                        R.string.remove_iban_confirm,
                        cardRowModel.sheba?.iban
                    )
                )
                    .setButtonText(R.string.action_delete)
                    .setOnDoneClickListener(object : BottomSheetDoneBuilder.OnDoneClickListener {
                        override fun onClick() {
                            mPresenter.deleteSheba(cardRowModel.sheba)
                        }
                    })
                    .show()
            }

            else -> {}
        }
    }
}
