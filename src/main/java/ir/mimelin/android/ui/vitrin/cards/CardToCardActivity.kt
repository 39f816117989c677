/*
 * Hosts three tabs (source bank selection, saved items and the user's own cards) and a floating
 * action button that expands into a small menu for adding a card or a sheba entry. onCreate builds
 * that menu in code, anchors it to the main fab and adds the tabs. It then reads the launching
 * intent to pick a title and a starting tab. Adding a card or sheba goes through
 * startActivityForResult and onActivityResult, which refresh or reload the cards tab. The money
 * transfer flow instead uses resultLauncher and, on success, switches to the items tab and shows
 * the returned transaction.
 */
package ir.mimelin.android.ui.vitrin.cards

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity
import ir.mimelin.android.ui.vitrin.cards.cards.view.CardsFragment
import ir.mimelin.android.ui.vitrin.cards.myCards.add.view.AddShebaActivity
import ir.mimelin.android.ui.vitrin.cards.myCards.view.MyCardsFragment
import ir.mimelin.android.ui.vitrin.moneytransfer.source_bank.SelectSourceBankFragment
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity
import ir.mimelin.android.ui.vitrin.myItems.view.MyItemsFragment
import ir.mimelin.android.utils.EmitExpandableTransformationBehavior
import ir.mimelin.android.widget.MyItemsCardView
import app.inject.base.PaymentView
import org.jetbrains.anko.intentFor
import app.ui.base.PresenterContract
import splitties.dimensions.dip
import splitties.views.dsl.core.add
import splitties.views.dsl.core.horizontalLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view
import splitties.views.padding

@AndroidEntryPoint
class CardToCardActivity : Hilt_CardToCardActivity() {
    /**
     * Created once per activity instance and passed to ui.addTab in onCreate, so later callbacks
     * reach the same instances the tabs display.
     */
    private val myCardsFragment = MyCardsFragment.newInstance()
    private val myItemsFragment = MyItemsFragment.newInstance(MyItemsCardView.MyItem.MY_CARDS)
    private val sourceBankFragment = SelectSourceBankFragment.newInstance()
    /**
     * Flips the fab's expanded state and copies it into isActivated, so the two flags stay equal;
     * onShebaClick and onCardClick toggle them the same way.
     */
    private val fabAction = {
            fab: FloatingActionButton, min_height: Int ->
        fab.isExpanded = !fab.isExpanded
        fab.isActivated = fab.isExpanded
    }
    /**
     * Passes each tab position to the source bank fragment's updateButtonOffset.
     */
    private val tabListener: (Int) -> Unit = { position -> sourceBankFragment.updateButtonOffset(position) }

    override fun createFabAction(): (FloatingActionButton, Int) -> Unit {
        return fabAction
    }

    override fun getTabListener(): (position: Int) -> Unit {
        return tabListener
    }

    /**
     * Page 1 is myItemsFragment because it is the second tab added in onCreate; it is reloaded
     * before the transaction result is shown.
     */
    private fun selectItemsTab() {
        ui.viewPager.setCurrentItem(1)
        myItemsFragment.reloadData()
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires. Only RESULT_OK is handled. A missing extra, or one of another
     * type, gives null to showTransactionResult.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            val transaction = data?.getSerializableExtra("EXTRA_TRANSACTION") as? Transaction
            selectItemsTab()
            showTransactionResult(transaction)
        }
    }


    /**
     * The source bank tab's continue button for the app's own (internal) transfer: opens the money
     * transfer form.
     */
    fun onInternalBankSelected() = openMoneyTransfer()

    /**
     * Launching through resultLauncher sends the outcome to its callback above, not to
     * onActivityResult.
     */
    private fun openMoneyTransfer() {
        val intent = Intent(this, MoneyTransferActivity::class.java)
        resultLauncher.launch(intent)
    }

    /**
     * Handles screens started with startActivityForResult. onCardClick uses 12385 and onShebaClick
     * uses 12486. The first group refreshes the cards and the second reloads them. Any result
     * other than RESULT_OK changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                12385,
                        48696 -> myCardsFragment.refreshCards()
                12486, 48654 -> myCardsFragment.reloadCards()
            }
        }
    }

    /**
     * Must be assigned before onCreate runs, because onCreate reads it at once and an unset
     * lateinit throws.
     */
    lateinit var mPresenter: PresenterContract<PaymentView>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPresenter(mPresenter)
        mPresenter.attachView(this)
        val root = ui.root as CoordinatorLayout
        // Menu column with one row per action, each holding a mini fab and its label.
        val container = root.verticalLayout {
            padding = dip(PADDING_DP)
            visibility = View.INVISIBLE
            // Elevation and translationZ are zeroed so the mini fabs sit flat inside the column.
            fabCard = view<FloatingActionButton> {
                compatElevation = 0f
                translationZ = 0f
                elevation = 0f
                setImageResource(R.drawable.ic_item_card)
                size = FloatingActionButton.SIZE_MINI
            }
            fabSheba = view<FloatingActionButton> {
                compatElevation = 0f
                translationZ = 0f
                elevation = 0f
                setImageResource(R.drawable.shapa)
                size = FloatingActionButton.SIZE_MINI
            }
            // Both handlers collapse the main fab before opening their screen.
            fabCard.setOnClickListener { onCardClick() }
            fabSheba.setOnClickListener { onShebaClick() }

            add(horizontalLayout {
                add(fabCard, lParams {
                    gravity = Gravity.CENTER_VERTICAL
                })
                add(textView {
                    setText(R.string.add_card)
                }, lParams {
                    gravity = Gravity.CENTER_VERTICAL
                })
            }, lParams())

            add(horizontalLayout {
                add(fabSheba, lParams {
                    gravity = Gravity.CENTER_VERTICAL
                })
                add(textView {
                    setText(R.string.add_sheba)
                }, lParams {
                    gravity = Gravity.CENTER_VERTICAL
                })
            }, lParams())
        }
        fabContainer = container
        // Anchored above the main fab; the behavior shows it when the fab expands.
        val containerParams = CoordinatorLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.NO_GRAVITY
            // These margins come from ui.fab's measured size. If the fab is not laid out yet, its
            // height, right and width are 0, so bottomMargin is just 80dp in pixels and leftMargin
            // is 0.
            bottomMargin = ui.fab.height + root.dip(80)
            leftMargin = ui.fab.right + ui.fab.width / 2
            anchorId = ui.fab.id
            anchorGravity = Gravity.TOP or Gravity.RIGHT
            behavior = EmitExpandableTransformationBehavior(root.context)
        }
        root.addView(container, containerParams)

        // The order of these calls fixes the page indexes: 0 is source bank, 1 is items and 2 is
        // my cards. selectItemsTab and the "page" extra rely on these indexes.
        ui.addTab(sourceBankFragment, R.string.select_source_bank)
        ui.addTab(myItemsFragment, R.string.items)
        ui.addTab(myCardsFragment, R.string.my_cards, true)
        val defaultTitle = getString(R.string.cards_list)
        ui.setTabTitle(defaultTitle)
        // The optional "title" extra replaces the default title. "page" is a string parsed to an
        // int, and a missing or non-numeric value falls back to 0. For example, "2" opens my cards
        // and "x" opens the source bank tab.
        intent?.run {

            try {
                val title = getStringExtra("title") ?: getString(R.string.cards_list)
                ui.setTabTitle(title)
            } catch (e: Exception) {
            }
            val page = try {
                getStringExtra("page")?.toInt() ?: 0
            } catch (e: Exception) {
                0
            }

            ui.scrollToTab(page)
        }

        // Widget launches carry a position and a card id. Position 0 only scrolls. Any later
        // position also treats that page's fragment as a CardsFragment and scrolls it to the card.
        if ("widget_click" == intent.action) {
            val id = intent.getStringExtra("extra_id")
            val position = intent.getIntExtra("extra_position", 0)
            ui.scrollToTab(position)
            if (position > 0) {
                (ui.getFragment(position) as CardsFragment).scrollToCard(id)
            }
        }
    }

    /**
     * Collapses the main fab, then waits 200 ms before starting AddShebaActivity under code 12486,
     * so the collapse is under way before the new screen covers it.
     */
    private fun onShebaClick() {
        ui.fab.isExpanded = !ui.fab.isExpanded
        ui.fab.isActivated = ui.fab.isExpanded
        ui.fab.postDelayed({
            startActivityForResult(
                intentFor<AddShebaActivity>(),
                12486
            )
        }, 200)
    }

    /**
     * Works like onShebaClick, but starts AddCardActivity with owns_the_card set to true, under
     * code 12385.
     */
    private fun onCardClick() {
        ui.fab.isExpanded = !ui.fab.isExpanded
        ui.fab.isActivated = ui.fab.isExpanded
        ui.fab.postDelayed({
            startActivityForResult(
                intentFor<AddCardActivity>()
                    .putExtra(
                        "owns_the_card", true
                    ),
                12385
            )
        }, 200)
    }

    /**
     * Assigned while onCreate builds the menu; reading them earlier throws.
     */
    lateinit var fabContainer: LinearLayout
    lateinit var fabSheba: FloatingActionButton
    lateinit var fabCard: FloatingActionButton

    companion object {
        private const val PADDING_DP = 8
    }
}
