/*
 * Changes the caller's own ArrayList in place, so the caller sees every change. Each mutator edits
 * the list first and then sends the matching fine-grained notify, which keeps RecyclerView's
 * positions in step with the list.
 */
package ii

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.ui.vitrin.cards.myCards.view.MyCardsFragment.CardRowModel
import ir.mimelin.android.widget.DebitCardView

/**
 * Bank cards drawn as card-shaped rows ([DebitCardView]); the user's own cards and destination
 * cards are drawn as such. The list is kept here and changed through the add, update and remove
 * calls, each of which redraws only what changed.
 */
class CardAdapter(
    private val cards: ArrayList<DebitCard>,
    private val activity: Activity
) : RecyclerView.Adapter<CardAdapter.CardViewHolder>() {

    class CardViewHolder(val cardView: DebitCardView) : RecyclerView.ViewHolder(cardView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder =
        CardViewHolder(DebitCardView(activity).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        })

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val card = cards[position]
        // A new row model is made on every bind: an own card gives an OwnedCardRow and any other
        // card a DestinationCardRow, each holding the card.
        val row = if (card.isOwnsTheCard)
            CardRowModel.OwnedCardRow().also { it.card = card }
        else
            CardRowModel.DestinationCardRow().also { it.card = card }
        holder.cardView.bind(row)
    }

    override fun getItemCount(): Int = cards.size

    /**
     * Unlike the indexer in onBindViewHolder, an out-of-range position gives null here, e.g.
     * getItem(-1).
     */
    fun getItem(position: Int): DebitCard? = cards.getOrNull(position)

    /**
     * Returns the live list, so changes made through it skip the notify calls.
     */
    fun getItems(): List<DebitCard> = cards

    fun addItem(card: DebitCard) {
        cards.add(card)
        notifyItemInserted(cards.size - 1)
    }

    fun addItems(items: List<DebitCard>) {
        // Read before addAll: 3 cards plus 2 new ones notify positions 3 and 4.
        val start = cards.size
        cards.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }

    /** Replaces the card at [position]; a position outside the list changes nothing. */
    fun updateItem(card: DebitCard, position: Int) {
        // indices runs from 0 until size, so -1 or size returns without a notify.
        if (position !in cards.indices) return
        cards[position] = card
        notifyItemChanged(position)
    }

    fun removeItem(position: Int) {
        if (position !in cards.indices) return
        cards.removeAt(position)
        notifyItemRemoved(position)
    }

    fun clear() {
        // Read before clear; reading it afterwards would notify a count of 0.
        val count = cards.size
        cards.clear()
        notifyItemRangeRemoved(0, count)
    }
}
