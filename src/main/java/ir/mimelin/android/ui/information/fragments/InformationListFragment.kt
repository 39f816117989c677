/*
 * Shows a two-column grid of information categories, each with a count, and opens a details screen
 * for the tapped one. The view is built in code: a toolbar sits above a swipe-to-refresh layout
 * that wraps the grid. setupViews wires up the adapter and attaches the fragment as the
 * ViewModel's navigator. It then sends an Idle request and starts two collectors that run while
 * the fragment is resumed: one rebuilds the five info rows from the information flow, and the
 * other replaces the card row from the debit card flow. Both write the shared items list, sort it
 * by position and hand it to the adapter; a swipe clears the grid and sends a Cancel request, and
 * goBack and refresh turn the spinner off and on.
 */
package ir.mimelin.android.ui.information.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ui.base.viewmodel.BaseNavigator
import dagger.hilt.android.AndroidEntryPoint
import app.debitcard.DebitCardRequest
import app.debitcard.DebitCardView2
import app.navigation.information.InformationListDetailsFragmentDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.information.InformationData
import ir.mimelin.android.helper.RtlGridLayoutManager
import ir.mimelin.android.ui.information.InformationActivity
import ir.mimelin.android.ui.information.viewModel.MyInformationViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import app.payment.model.InformationListResponse.ItemType
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import info.InfoAdapter
import info.ListItem
import info.InfoModel
import splitties.views.dsl.recyclerview.recyclerView
import app.util.Logger
import app.util.toArrayList
import app.ui.ScreenView
import app.ui.createToolbar

/**
 * #[InformationListFragment] shows all InformationList
 *
 * */
@AndroidEntryPoint
class InformationListFragment : Hilt_InformationListFragment(), BaseNavigator {

    /**
     * The instance is created as MyInformationViewModel and scoped to this fragment, but it is
     * used only through the DebitCardView2 type.
     */
    private val viewModel: DebitCardView2 by viewModels<MyInformationViewModel>()

    /**
     * Held so that setupViews can cancel earlier collectors before starting new ones.
     */
    private var infoJob: Job? = null
    private var cardsJob: Job? = null

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: InfoAdapter

    private lateinit var toolbar: ScreenView

    /**
     * Both collectors edit this list. lifecycleScope runs them on the main thread, so their edits
     * never overlap.
     */
    private val items = ArrayList<ListItem>()
    /**
     * A copy of the latest card list, passed as an array to the details screen when a row is
     * tapped.
     */
    private val bankCards= ArrayList<BankCardInfoModel>()
    /**
     * Stays null until the information flow first emits a non-null value; a tap before then passes
     * null to the details screen.
     */
    private var information: InformationData? = null

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = requireContext().verticalLayout {
        removeAllViews()
        setBackgroundColor(Color.parseColor("#F6F6F6"))

        // The navigation icon casts the host to InformationActivity and finishes it, so this
        // fragment must be hosted by that activity.
        toolbar = requireContext().createToolbar(
            titleRes = R.string.myInformation,
            navigationIconClickListener = { (requireActivity() as InformationActivity).finish() }
        )

        recyclerView = requireContext().recyclerView {
            // The grid has two columns.
            layoutManager = RtlGridLayoutManager(context, 2)
        }

        swipeRefreshLayout = SwipeRefreshLayout(requireContext()).apply {
            setColorSchemeResources(R.color.colorPrimary, R.color.blue_400, R.color.blue_500)

        }

        addView(toolbar.root, LinearLayout.LayoutParams(matchParent, wrapContent))
        // The swipe gesture is detected over the list because the list is the refresh layout's
        // only child.
        swipeRefreshLayout.addView(recyclerView, LinearLayout.LayoutParams(matchParent, matchParent))
        addView(swipeRefreshLayout, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
            // dip converts 26 dp to pixels for the current screen density.
            val horizontalMargin = dip(26)
            leftMargin = horizontalMargin
            rightMargin = horizontalMargin
            topMargin = dip(16)
        })
    }

    private fun refreshItems() {
        // The card row is dropped as well, although bankCards keeps its cards. Rows come back only
        // when the flows emit again.
        items.clear()

        adapter.setItems(items)
        lifecycleScope.launchWhenResumed {
            // The request is sent through the ViewModel's request channel, and only once the
            // fragment is resumed.
            viewModel.observeRequests().send(DebitCardRequest.Cancel)
        }
    }


    override fun setupViews(view: View) {
        /*
        * create RecyclerView adapter
        * */
        items.clear()
        // A tap passes the row's data type together with whatever information and cards have been
        // collected so far.
        adapter = InfoAdapter({ dataType ->
            val nav =
                InformationListDetailsFragmentDirections.actionInformationListFragmentToInformationListDetailsFragment(dataType,
                information, bankCards.toTypedArray()
                )

            findNavController().navigate(nav)
        })

        recyclerView.adapter = adapter

        /*
        * attach this fragment as the ViewModel's navigator
        * */

        viewModel.attachNavigator(this)

        /*
        * collect the information and the bank cards and display them in the RecyclerView
        * */



        infoJob?.cancel()
        // Without these cancels, running setupViews again would leave the old collectors alive,
        // and each emission would be handled more than once.
        cardsJob?.cancel()

        lifecycleScope.launchWhenCreated {
            // Idle is sent before the collectors start, so it comes ahead of any Cancel sent by a
            // swipe.
            viewModel.observeRequests().send(DebitCardRequest.Idle)

            // launchWhenResumed suspends collection while the fragment is not resumed and picks it
            // up again on resume.
            infoJob = lifecycleScope.launchWhenResumed {

                viewModel.information.collectLatest { info ->
                    if (info == null) return@collectLatest

                    // The first non-null information stops the refresh spinner that a swipe
                    // started.
                    goBack()

                    // Info rows are rebuilt from scratch on each emission; a card row added
                    // earlier by the cards collector is kept.
                    items.removeAll { (it as? ListItem.ModelItem)?.data?.priority != 1 }

                    // Saved so that the click handler can pass it to the details screen.
                    information = info


                    // The second InfoModel argument is the sort position used when the card row is
                    // merged in: 0 number, 1 card, 2 bill, 3 car, 4 passenger, 5 address. A null
                    // list shows a count of "0".
                    items.add(ListItem.ModelItem(InfoModel(
                        false,
                        0,
                        ItemType.NUMBER.type,
                        getString(R.string.service_and_subscription_number), info.number?.size?.toString() ?: "0",
                        R.drawable.v_mobile_card
                    )))
                    /**  ############### اشتراک ############### */
                    items.add(ListItem.ModelItem(InfoModel(
                        false,
                        2,
                        ItemType.BILL.type,
                        getString(R.string.subscription_number), info.bill?.size?.toString() ?: "0", R.drawable.v_electricity)))
                    /**  ############### خودرو ############### */
                    items.add(ListItem.ModelItem(InfoModel(
                        false,
                        3,
                        ItemType.CAR.type,
                        getString(R.string.car), info.car?.size?.toString() ?: "0", R.drawable.v_car)))
                    items.add(ListItem.ModelItem(InfoModel(
                        false,
                        4,
                        ItemType.PASSENGER.type,
                        getString(R.string.passenger), info.passenger?.size?.toString() ?: "0", R.drawable.v_passenger)))
                    /**  ############### آدرس ############### */
                    items.add(ListItem.ModelItem(InfoModel(
                        false,
                        5,
                        ItemType.ADDRESS.type,
                        getString(R.string.address), info.address?.size?.toString() ?: "0", R.drawable.v_addresses)))

                    // Example: with the card row already present at position 1, the rows end up
                    // ordered 0, 1, 2, 3, 4, 5.
                    items.sortBy { (it as? ListItem.ModelItem)?.data?.priority }
                    adapter.setItems(items)
                }

            }


            cardsJob = lifecycleScope.launchWhenResumed {
                viewModel.debitCards.collectLatest { bankCards ->
                    // With no card list yet there is no card row to add; the adapter already
                    // holds the rows as the info collector last published them.
                    if (bankCards == null) return@collectLatest

                    // Logs the whole card list on every non-null emission.
                    Logger.logVerbose( "cardJob ===> " + bankCards.toArrayList() )

                    // The lambda parameter has the same name as the field, so the field must be
                    // qualified to copy into it.
                    this@InformationListFragment.bankCards.clear()
                    for (card in bankCards) {
                        this@InformationListFragment.bankCards.add(
                            BankCardInfoModel(
                            card.ownerName, card.cardNumber,
                            card.iban, card.expYear, card.expMonth))
                    }

                    // The card row is appended to whatever the info collector last built,
                    // replacing any card row added by an earlier emission.
                    items.removeAll { (it as? ListItem.ModelItem)?.data?.priority == 1 }
                    // The count shown is the number of cards copied above; an empty list shows 0.
                    items.add(
                        ListItem.ModelItem(
                            InfoModel(
                                false,
                                1,
                                ItemType.CARD.type,
                                getString(R.string.cart_bank),
                                this@InformationListFragment.bankCards.size.toString(), R.drawable.ic_credit_cart_svgrepo_com
                            )))

                    // The info collector adds its five rows, and the cards
                    // collector appends the card row after them, so sorting by position (card row
                    // at 1) restores the intended order. Rows that are not an Item sort by a null
                    // key and come first.
                    items.sortBy { (it as? ListItem.ModelItem)?.data?.priority }

                    // Publishes the same list object that the info collector publishes.
                    adapter.setItems(items)
                }
            }

        }

        lifecycleScope.launchWhenResumed {

        }

        swipeRefreshLayout.apply {
            // The layout shows its own spinner on a swipe. It stays on until goBack runs, which
            // happens when information emits again.
            setOnRefreshListener {
                refreshItems()
            }
        }

    }

    override fun goBack() {
        // Called by the information collector on every non-null emission.
        swipeRefreshLayout.isRefreshing = false
    }

    override fun refresh() {
        // Turns the spinner on from code, without the user swiping.
        swipeRefreshLayout.isRefreshing = true
    }


}
