/*
 * Shows the user's debit cards in a swipe-to-refresh list, filtered by the owns_the_card argument,
 * and lets each card be shared, edited or deleted from a bottom sheet. The view attaches to
 * mPresenter in onViewCreated and detaches in onDestroyView. setupViews wires up the list and asks
 * the presenter for cards, which come back through showCards. Cards added or edited in another
 * activity return through onActivityResult and go straight into cardAdapter without a reload, and
 * the empty-state layout follows the adapter's item count after each load, add and remove.
 */
package ir.mimelin.android.ui.vitrin.cards.cards.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dagger.hilt.android.AndroidEntryPoint
import app.ui.transactionresult.ActionSheet
import app.ui.transactionresult.BottomSheetDoneBuilder
import app.uimodel.MenuBottomSheetModel
import hi.LazyPresenter
import ii.CardAdapter
import ii.Presenter
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity
import javax.inject.Inject
import app.deeplink.ClickListener
import app.deeplink.RecyclerTouchListener
import app.util.Logger
import intent.IntentFactory

@AndroidEntryPoint
class CardsFragment : Hilt_CardsFragment(), Presenter {

    @Inject
    lateinit var mPresenter: LazyPresenter<Presenter>

    /** The field that cards.CardsMembersInjector sets; the list itself runs through [mPresenter]. */
    lateinit var presenter: app.debitcard.mvp.DebitCardView<cards.DebitCardListView>

    /**
     * Stays null until setupViews runs, so every adapter call in this class goes through ?. and
     * does nothing before then.
     */
    private var cardAdapter: CardAdapter? = null
    /**
     * Chooses which cards are fetched and which menu entries are offered; it stays false unless
     * the fragment arguments carry the key.
     */
    private var ownsTheCard: Boolean = false

    /**
     * Card id still waiting to be scrolled to. scrollToCard keeps it when the card is not in the
     * list yet, and showCards retries it after each non-empty load.
     */
    private var pendingScrollCardId: String? = null
    private var layoutManager: LinearLayoutManager? = null

    // ─── Fragment lifecycle ──────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            if (it.containsKey("owns_the_card")) ownsTheCard = it.getBoolean("owns_the_card")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_debit_card_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attaching before super lets the presenter reach this view as soon as the view exists;
        // onDestroyView undoes this.
        mPresenter.onAttach(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        Logger.logDebug("BaseFragment onDestroyView")
        mPresenter.onDetach()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored entirely, while an OK result without extras is treated as
        // a failure.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.extras != null) {
                when (requestCode) {
                    REQUEST_OWNED_CARD -> {
                        val card = data.getSerializableExtra("param_object") as DebitCard
                        // A new card is only shown when its ownership flag matches this list, so a
                        // card added for the other list does not appear here. The empty state is
                        // hidden while the adapter is still empty, before the card is added.
                        if (card.isOwnsTheCard == ownsTheCard) {
                            if (cardAdapter?.itemCount == 0) hideEmptyState()
                            cardAdapter?.addItem(card)
                        }
                    }
                    REQUEST_EDIT_CARD -> {
                        val card = data.getSerializableExtra("param_object") as DebitCard?
                        val page = data.getIntExtra("page", -1)
                        if (page != -1 && card != null) {
                            cardAdapter?.updateItem(card, page)
                        }
                    }
                }

            } else {
                showResError(R.string.request_server_error)
            }
        }
    }

    override fun showCards(cards: List<DebitCard>) {
        // Replaces the whole list rather than merging, so a refresh never duplicates cards.
        cardAdapter?.clear()
        cardAdapter?.addItems(cards)
        if (cards.isEmpty()) showEmptyState() else {
            hideEmptyState()
            // Retries a scroll that was requested before the cards had loaded.
            pendingScrollCardId?.let { scrollToCard(it) }
        }
    }

    override fun removeCardAt(position: Int) {
        cardAdapter?.removeItem(position)
        // Removing the last card shows the empty state.
        if (cardAdapter?.itemCount == 0) showEmptyState()
    }

    override fun refresh() {
        requireView().let { v ->
            val swipeRefresh: SwipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout)!!
            // Posted to the view's queue, so the indicator is turned on in a later UI pass instead
            // of during this call.
            swipeRefresh.post { swipeRefresh.isRefreshing = true }
        }
    }

    fun scrollToCard(cardId: String?) {
        Logger.logDebug("BaseFragment , scrollToCard $cardId")
        // Recorded first so the request survives when the adapter is missing or empty or lacks the
        // card; it is cleared only when a match is found.
        pendingScrollCardId = cardId
        var pos = 0
        cardAdapter?.let { adapter ->
            if (cardId != null && cardId != "" && adapter.itemCount != 0) {
                // pos is the index of the match. For cards a, b, c and the id "c", the loop counts
                // 0 and 1 and then scrolls to 2; with no match, pos ends at the item count.
                for (card in adapter.getItems()) {
                    if (cardId == card.id) {
                        layoutManager?.smoothScrollToPosition(requireView().findViewById(R.id.rv), null, pos)
                        pendingScrollCardId = null
                        break
                    }
                    pos++
                }
            }
        }
        Logger.logDebug("BaseFragment , scrollToCard pos = $pos")
    }

    override fun goBack() {
        // Only stops the refresh indicator; it does not navigate anywhere.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!.isRefreshing = false
    }

    override fun setupViews(view: View) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!
            .setColorSchemeResources(R.color.red, R.color.screen, R.color.text)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!.setOnRefreshListener {
            // A pull to refresh reloads the same ownership filter.
            mPresenter.fetchCards(ownsTheCard)
        }
        requireView().findViewById<RecyclerView>(R.id.rv)!!
            .addOnItemTouchListener(
                RecyclerTouchListener(
                    activity,
                    requireView().findViewById(R.id.rv)!!,
                    object : ClickListener {
                        override fun onClick(view: View, position: Int) {
                            // A tap is mapped to the adapter item at that position, and a position
                            // with no item opens no menu.
                            cardAdapter
                                ?.run {
                                    getItem(position)
                                        ?.let {
                                            showCardMenu(it, position)
                                        }
                                }
                        }

                        override fun onLongClick(view: View, position: Int) = Unit

                    }
                )
            )
        // The layout manager is kept in a field because scrollToCard scrolls through it.
        layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv)!!.layoutManager = layoutManager

        cardAdapter = CardAdapter(arrayListOf(), attachedActivity!!)
        requireView().findViewById<RecyclerView>(R.id.rv)!!.adapter = cardAdapter

        onAdapterReady()

        // Fetched last, so the adapter already exists when showCards receives the result.
        mPresenter.fetchCards(ownsTheCard)
    }

    fun onAdapterReady() = Unit

    // ─── UI state helpers ────────────────────────────────────────

    fun showEmptyState() {
        requireView().findViewById<LinearLayout>(R.id.emptyState)!!.visibility = View.VISIBLE
    }

    fun hideEmptyState() {
        requireView().findViewById<LinearLayout>(R.id.emptyState)!!.visibility = View.GONE
    }

    // ─── Bottom sheet menu ───────────────────────────────────────

    private fun showCardMenu(card: DebitCard, pos: Int) {
        ActionSheet(attachedActivity!!)
            .setOnItemClickListener(object : ActionSheet.ActionSheetListener {
                // Item ids depend on ownsTheCard: an owned list offers 1, 3, 5 and 6, the other
                // list offers 2, 4, 5 and 6, and each branch here matches one menu entry.
                override fun onItemClick(option: Int) = when (option) {
                    1 -> showResError(R.string.soon_ready)
                    2 -> showResError(R.string.soon_ready)
                    // Shares the card's text when it has one and otherwise shows a not-ready
                    // message.
                    3 -> card.getShareText()?.let { attachedActivity!!.shareText(it) }
                        ?: showResError(R.string.not_ready_yet)
                    4 -> card.getShareText()?.let { attachedActivity!!.shareText(it) }
                        ?: showResError(R.string.not_ready_yet)
                    // Opens the edit screen with the card and its list position. The result
                    // returns as REQUEST_EDIT_CARD, and updateItem puts the edited card back at
                    // that position.
                    5 -> startActivityForResult(
                        IntentFactory.createIntent(requireActivity(), AddCardActivity::class.java, arrayOf())
                            .putExtra("owns_the_card", ownsTheCard)
                            .putExtra("page", pos)
                            .putExtra("param_object", card)
                            .setAction("action_edit"),
                        REQUEST_EDIT_CARD
                    )
                    6 -> confirmRemoveCard(card, pos)
                    else -> Unit
                }
            })
            .addItem(
                MenuBottomSheetModel(
                    mIconRes = R.drawable.ic_circuit_3,
                    mTitleRes = if (ownsTheCard) R.string.deactivate_card else R.string.activate_card,
                    mItemId = if (ownsTheCard) 1 else 2
                )
            )
            .addItem(
                MenuBottomSheetModel(
                    mIconRes = R.drawable.ic_copy_bc,
                    mTitleRes = if (ownsTheCard) R.string.copy_card_number else R.string.copy_card_number_share,
                    mItemId = if (ownsTheCard) 3 else 4
                )
            )
            .addItem(
                MenuBottomSheetModel(
                    mIconRes = R.drawable.shape_transaction_type_input,
                    mTitleRes = R.string.edit,
                    mItemId = 5
                )
            )
            .addItem(
                MenuBottomSheetModel(
                    mIconRes = R.drawable.ic_close,
                    mIconColorRes = R.color.red,
                    mTitleRes = R.string.delete,
                    mTextColorRes = R.color.red,
                    mItemId = 6
                )
            )
            .show()
    }

    private fun confirmRemoveCard(card: DebitCard, pos: Int) {
        BottomSheetDoneBuilder(attachedActivity!!)
            .setDescription(
                getString(R.string.remove_card_confirmation, card.cardNumber)
            )
            .setButtonText(R.string.delete)
            .setOnDoneClickListener(object : BottomSheetDoneBuilder.OnDoneClickListener {
                override fun onClick() {
                    // Removal goes through the presenter only after the user confirms; the list
                    // itself is not changed here.
                    mPresenter.removeCard(card, pos)
                }
            })
            .show()
    }

    companion object {
        /**
         * Request codes that tell onActivityResult which kind of result it received.
         */
        const val REQUEST_OWNED_CARD = 10354
        const val REQUEST_EDIT_CARD = 42156
    }
}
