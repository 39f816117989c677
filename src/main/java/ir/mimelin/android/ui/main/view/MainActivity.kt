/*
 * Hosts the app's bottom-navigation shell. It builds the layout, installs a NavHostFragment for
 * the navigation graph, and keeps the bottom bar, the status-bar colour and the badge views in
 * step with the current destination. Launch intents are applied in a fixed order inside
 * setUpNavigation: tab position extra, shortcut purchase, deep-link query parameters, pending ids
 * and an explicit item id, and later steps override the tab chosen by earlier ones. The activity
 * registers itself with the injected presenter and with MainViewModel as navigator. It implements
 * MainView, whose overrides update badges, open update screens or dialogs, and pass the user
 * profile to the view model. pageState and currentColor are shared by tab selection, back handling
 * and the colour animations.
 */
package ir.mimelin.android.ui.main.view

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.navOptions
import androidx.navigation.fragment.NavHostFragment

import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.gson.Gson

import app.action.Action2
import inapp.messaging.ConfigResponse
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.DialogActionsBinding
import dialog.MustLoginDialog
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.IncreaseCreditRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.main.sections.ShowcaseFragment
import ir.mimelin.android.ui.main.viewmodel.MainViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import ui.main.MainLayout
import ui.main.MainLayoutImpl
import ui.main.MainView
import org.jetbrains.anko.intentFor
import presenter.handshake.HandshakeView
import api.shop.response.ShopType
import splitties.dimensions.dip
import app.invite.UserProfile
import app.model.base.UserInfoResponse
import app.util.Logger
import app.util.TextBitmapRenderer
import app.util.setStatusBarColor
import app.util.setStatusBarLight

@SuppressLint("Registered", "NonConstantResourceId")
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), MainView {

    /**
     * Activity-scoped view model; onCreate registers this activity as its navigator and then uses
     * its status, event and message flows.
     */
    val viewModel: MainViewModel by viewModels()

    /**
     * Badge views are inflated on first use and afterwards only switched between VISIBLE and GONE,
     * so null means never shown, not hidden.
     */
    private var messageBadge: View? = null
    private var countBadge: View? = null

    /**
     * Incremented on every addCountBadge call, but written to the badge text only when the badge
     * view is first created.
     */
    private var badgeCount = 0
    /**
     * Attached to this view in onCreate and detached in onDestroy, so presenter callbacks belong
     * between those two calls.
     */
    @Inject
    lateinit var mPresenter: HandshakeView<MainView>
    private lateinit var ui: MainLayout
    private var navController: NavController? = null
    private var savedItemId: Int?= null
    /**
     * Id of a request that setUp cancels; the empty string means nothing is pending, and setUp
     * resets it to empty after cancelling.
     */
    private var pendingId: String = ""
    /**
     * 1 while the home showcase should show its second page (set by position 5 in
     * selectInitialTab); reset to 0 on leaving home or when a colour animation ends. onBackPressed
     * and the home colour choice both read it.
     */
    var pageState = 0
    private var userProfile: UserProfile? = null
    /**
     * Last colour written to the status bar, so each new animation starts from the colour now
     * shown instead of jumping.
     */
    private var currentColor: Int = 0

    @SuppressLint("RtlHardcoded")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts at the home tab's colour because home is the tab selected first.
        currentColor = ContextCompat.getColor(this, R.color.primaryContainer)
        ui = MainLayoutImpl(this)
        setContentView(ui.root)

        mPresenter.attachView(this)
        setPresenter(mPresenter)
        viewModel.attachNavigator(this@MainActivity)
        // A non-zero unread message count becomes the message badge text; a null or zero count
        // leaves the badge as it is.
        lifecycleScope.launchWhenCreated {
            viewModel.statusFlow
                .collectLatest {
                    it?.messagesCount?.unread?.let { message ->
                        if (message != 0) showErrorMessage(message)
                    }
                }
        }

        Logger.logDebug("scheme: ${intent.data?.scheme}")
        // Deep links on the app's own host may carry a transaction id, which setUp later cancels
        // through the presenter.
        if (intent.data?.host == getString(R.string.AppScheme)) {
            pendingId = (intent.getStringExtra("transaction_id") ?: "")
        }

        // Made the primary navigation fragment so that system back goes to its back stack before
        // the activity handles it.
        val finalHost = NavHostFragment.create(R.navigation.nav_graph)
        supportFragmentManager.beginTransaction()
            .replace(ui.fragmentContainer.id, finalHost)
            .setPrimaryNavigationFragment(finalHost)
            .commit()
        ui.bottomNavigation.inflateMenu(R.menu.bottom_nav_menu)
        // Sent once per creation, in this order, once the lifecycle is at least CREATED.
        lifecycleScope.launchWhenCreated {
            viewModel.eventFlow.send(Action2.ClearCartAction)
            viewModel.eventFlow.send(Action2.LogoutAction)
            viewModel.eventFlow.send(Action2.ShowAddressesAction)
        }

        setStatusBarLight(this, true)
        // FragmentTransaction.commit is asynchronous, so the host's navController is read in a
        // posted block instead of right after commit.
        ui.bottomNavigation.post {
            setUpNavigation(finalHost)
        }
    }

    override fun onDestroy() {
        this.mPresenter.detachView()
        super.onDestroy()
    }

    /**
     * Connects the bottom bar and the nav controller, then applies the launch intent; it runs
     * once, after the nav host has been committed.
     */
    private fun setUpNavigation(finalHost: NavHostFragment) {
        navController = finalHost.navController
        ui.bottomNavigation.selectedItemId = R.id.home
        ui.bottomNavigation.setOnItemSelectedListener { onBottomItemSelected(it) }
        // Last destination a logged-out user was allowed to reach; restricted tabs fall back to
        // it, and it changes only while logged out.
        var currentDestination = R.id.home
        navController?.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(
                controller: NavController,
                destination: NavDestination,
                bundle: Bundle?
            ) {
                if (R.id.messages == destination.id) hideMessageBadge()
                if (R.id.cart == destination.id) hideCountBadge()
                // Leaving home drops the second-page state, so a later home selection animates to
                // primaryContainer.
                if (R.id.home != destination.id) pageState = 0
                if (R.id.shop_new == destination.id) {
                    lifecycleScope.launchWhenCreated {
                        viewModel.eventFlow.send(Action2.ShowCategoriesAction)
                    }
                }
                // Keeps the bar in step with navigation started elsewhere; the item listener
                // navigates only when the id differs from the controller's current destination.
                ui.bottomNavigation.selectedItemId = destination.id
                if (!viewModel.isLoggedIn()) {
                    when (destination.id) {
                        // These four tabs need login: the dialog is shown and the bar is set back
                        // to the last allowed tab, once now and again in a posted block that runs
                        // after this listener returns.
                        R.id.messages,
                        R.id.shop_new,
                        R.id.cart,
                        R.id.profile -> {
                            MustLoginDialog.showMustLoginDialog(this@MainActivity)
                            ui.bottomNavigation.selectedItemId = currentDestination
                            ui.bottomNavigation.post {
                                ui.bottomNavigation.selectedItemId = currentDestination
                            }
                        }
                        else -> currentDestination = destination.id
                    }
                }
            }
        })

        // First pass uses the "position" string extra as sent by the launcher; a deep link below
        // rewrites that extra and calls it again.
        selectInitialTab()

        // Shortcut launches carry a Transaction as JSON in the "shortcut" extra; Gson parses it
        // and the purchase is replayed.
        if (intent.action == "action_shortcut_click") {
            intent.getStringExtra("shortcut")
                ?.let { handlePurchaseShortcut(Gson().fromJson(it, Transaction::class.java)) }
        }

        if (intent?.data?.host == getString(R.string.AppScheme)) {
            // The numeric "position" query parameter replaces the extra. A non-numeric or missing
            // value stores null, so the second selectInitialTab keeps the current tab.
            intent.data?.getQueryParameter("position")?.toIntOrNull()
                .also { intent.putExtra("position", it?.toString()) }

            selectInitialTab()

            // Both ids go to pendingId. If both extras are present, purchaseId wins, and either
            // replaces a transaction_id read in onCreate.
            if (intent.hasExtra("bimeBazaarId")) {
                pendingId = (intent.getStringExtra("bimeBazaarId") ?: "")
            }
            if (intent.hasExtra("purchaseId")) {
                pendingId = (intent.getStringExtra("purchaseId") ?: "")
            }
        }


        // This extra holds a menu item id, not an index; -1 means none.
        if (intent.hasExtra("BOTTOM_NAVIGATION_POSITION")) {
            val pos = intent.getIntExtra("BOTTOM_NAVIGATION_POSITION", -1)
            if (pos != -1) ui.bottomNavigation.selectedItemId = pos
        }

        // setUp runs after all intent steps so it cancels the final pendingId and records the
        // final selected item.
        setUp()
        lifecycleScope.launchWhenCreated {
            viewModel.getInAppMessagesFlow().collectLatest {
                emitInAppMessage(it)
            }
        }

        // Named positions map to menu indices 0–4, and 5 and 6 open the showcase's second page.
        // Example: position=vip gives navigateToBottomItem(6, …), which selects menu item 2 and
        // posts openShowcaseSection(6). Unknown names give 2.
        intent?.data?.getQueryParameter("position")?.let {
            navigateToBottomItem(
                position = (when (it) {
                    "transaction" -> 3
                    "message" -> 4
                    "shop" -> 5
                    "income" -> 1
                    "vip" -> 6
                    "profile" -> 0
                    else -> 2
                }),
                page = (when (intent?.data?.getQueryParameter("page")) {
                    "tour" -> 0
                    "invite" -> 2
                    "id" -> 3
                    else -> 1
                })
            )
        }
    }

    /**
     * Repeats the purchase that a quick-access shortcut carries, like the shortcuts screen does:
     * top-up, internet package, charity and add-credit are sent again; bills have no action.
     */
    private fun handlePurchaseShortcut(shortcut: Transaction) {
        // Only the first matching flag acts, and a transaction matching none does nothing. Top-up
        // and net package copy the Rial price. Charity and add-credit take the Toman price and
        // throw NullPointerException when it is null.
        when {
            shortcut.isTopUp -> mPresenter.requestMobileTopUp(
                shortcut.info?.topUp?.buildRequest()?.apply { priceRial = shortcut.priceRial }
            )
            shortcut.isMobileInternetPackage -> mPresenter.requestNetPackage(
                shortcut.info?.mobilePackage?.buildRequest()?.apply { priceRial = shortcut.priceRial }
            )
            shortcut.isCharity -> mPresenter.requestPurchase(
                shortcut.info?.charity?.toRequest()?.apply { amount = shortcut.getPriceToman()!! }
            )
            shortcut.isAddCredit -> mPresenter.requestCardTransfer(
                IncreaseCreditRequest().apply { amount = shortcut.getPriceToman()!! }
            )
        }
    }

    /**
     * Animates the status bar over 500 ms toward the chosen tab's colour, then navigates. Home
     * targets primaryContainer when pageState is 0 and white otherwise; every other tab targets
     * white. setStatusBarLight gets pageState == 0 for home and false for other tabs.
     */
    private fun onBottomItemSelected(
        item: MenuItem
    ): Boolean {
        if (R.id.home == item.itemId) {
            setStatusBarLight(this, pageState == 0)
            val animator = ValueAnimator.ofObject(
                ArgbEvaluator(), currentColor,
                if (pageState == 0) ContextCompat.getColor(this, R.color.primaryContainer)
                else ContextCompat.getColor(this, R.color.white)
            ).apply {
                duration = 500
                addUpdateListener { applyAnimatedColor(this, it) }
            }
            animator.start()
        } else {
            setStatusBarLight(this, false)
            val animator = ValueAnimator
                .ofObject(
                    ArgbEvaluator(), currentColor, ContextCompat.getColor(this, R.color.white)
                ).also { animator ->
                    animator.duration = 500
                    animator.addUpdateListener { updateStatusBarColor(it) }
                    animator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animator: Animator) = Unit
                        override fun onAnimationEnd(animator: Animator) {
                            pageState = 0
                        }

                        override fun onAnimationCancel(animator: Animator) = Unit
                        override fun onAnimationRepeat(animator: Animator) = Unit
                    })
                }
            animator.start()
        }

        // launchSingleTop stops a reselected tab from stacking copies. The non-inclusive
        // popUpTo(home) clears everything above home, so back from any tab returns to home.
        if (item.itemId != navController?.currentDestination?.id) {
            navController?.navigate(
                item.itemId,
                null,
                navOptions {
                    anim {
                        enter = R.anim.nav_default_enter_anim
                        exit = R.anim.nav_default_exit_anim
                        popEnter = R.anim.nav_default_enter_anim
                        popExit = R.anim.nav_default_exit_anim
                    }
                    launchSingleTop = true
                    popUpTo(R.id.home) {}
                },
            )
        }
        // Returning true lets the bar mark the item as selected.
        return true
    }

    /**
     * Applies one animation frame: the colour is stored in currentColor and written to the status
     * bar.
     */
    private fun applyAnimatedColor(
        animator: ValueAnimator,
        it: ValueAnimator
    ) {
        currentColor = it.animatedValue as Int
        setStatusBarColor(this, (it.animatedValue as Int))

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) = Unit
            override fun onAnimationEnd(animator: Animator) {
                pageState = 0
            }
            override fun onAnimationCancel(animator: Animator) = Unit
            override fun onAnimationRepeat(animator: Animator) = Unit
        })
    }

    /**
     * Per-frame update for the non-home animation; keeping currentColor current lets an
     * interrupted animation be continued smoothly by the next one.
     */
    private fun updateStatusBarColor(it: ValueAnimator) {
        currentColor = it.animatedValue as Int

        setStatusBarColor(this, (it.animatedValue as Int))
    }

    /**
     * A non-null versionCheck sends the user to ForceUpdateActivity and clears the task, so this
     * activity does not stay behind it.
     */
    override fun showResult(result: ConfigResponse) {
        result.data?.versionCheck?.let {
            startActivity(
                intentFor<ForceUpdateActivity>()
                    .putExtra("param_object", it)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            return
        }
    }

    override fun showUserDetails(userPhone: String?, name: String?) = Unit
    /**
     * Runs the MainView default handling first, then passes the response's user, which may be
     * null, to the view model.
     */
    override fun showInAppMessage(result: UserInfoResponse?) {
        super.showInAppMessage(result)
        viewModel.setUserProfile(result?.user)
    }

    override fun showUser(user: UserProfile?) {
        viewModel.setUserProfile(user)
        userProfile = user
    }

    /**
     * isCountBadgeHidden is false when no badge exists yet, so the first call inflates one. A
     * badge hidden by hideCountBadge stays hidden and only its text changes.
     */
    override fun showCountBadge(text: Int) {
        if (!isCountBadgeHidden()) {
            addCountBadge()
        }
        countBadge?.findViewById<TextView>(R.id.badge_text_view)?.text = text.toString()
    }

    /**
     * A position from 0 to 4 is a menu index. Anything above 4 selects index 2 and then opens the
     * showcase's second page after the selection has been applied. Menu.getItem rejects a negative
     * position.
     */
    fun navigateToBottomItem(
        position: Int,
        page: Int
    ) {

        val destinationId = ui.bottomNavigation.menu.getItem(
            if (position < 5) position else 2
        ).itemId

        ui.bottomNavigation.selectedItemId = destinationId

        if (position > 4) {
            ui.bottomNavigation.post {
                openShowcaseSection(position)
            }
        }
    }

    /**
     * cancelButton dismisses the dialog and opens the update link; confirmButton dismisses it and
     * shows a count badge of 1.
     */
    override fun showSuccess(result: ConfigResponse) {
        val dialogView = DialogActionsBinding.inflate(layoutInflater, null, false)
        val dialog = TextBitmapRenderer.createDialog(this, dialogView.root)
        // Not cancelable, so only the two buttons close it.
        dialog?.setCancelable(false)

        dialogView.messageText.text = result.data?.versionCheck?.message

        dialogView.cancelButton.setOnClickListener { onUpdateClicked(dialog, result, it) }
        dialogView.confirmButton.setOnClickListener { onLaterClicked(dialog, it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result for this request code, success or not, makes the presenter show the saved
        // cards.
        if (15246 == requestCode)
            mPresenter.showSavedCards()
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // On home in its first state, the showcase pager handles back. Page 0 leaves as usual,
        // page 1 scrolls back to page 0, and other pages consume back with no action. The nav
        // host's first child is cast to ShowcaseFragment, and exceptions inside the two branches
        // are ignored.
        if (navController?.currentDestination?.id == R.id.home && pageState == 0) {
            val homeFragment = (supportFragmentManager.findFragmentById(ui.fragmentContainer.id) as NavHostFragment)
                .childFragmentManager
                .fragments
                .get(0) as ShowcaseFragment

            when (homeFragment.getCurrentPage()) {
                0 -> try {
                    super.onBackPressed()
                } catch (e: Exception) {
                }
                1 -> try {
                    homeFragment.requireView().post {
                        homeFragment.scrollToFirstPage()
                    }
                } catch (e: Exception) {
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        // Runs on every resume, before super.
        viewModel.dismiss()
        super.onResume()
    }

    private fun onLaterClicked(
        dialog: AlertDialog?,
        view: View
    ) {
        dialog?.dismiss()
        showCountBadge(1)
    }

    private fun onUpdateClicked(
        dialog: AlertDialog?,
        result: ConfigResponse,
        view: View
    ) {
        dialog?.dismiss()

        openUpdateLink(result)
    }

    /**
     * Sends ClearCartAction on eventFlow once the lifecycle is at least CREATED.
     */
    fun refreshUserInfo() {
        lifecycleScope.launchWhenCreated {
            viewModel.eventFlow.send(Action2.ClearCartAction)
        }
    }

    /**
     * versionCheck.uri is tried first and versionCheck.url only on ActivityNotFoundException; an
     * error from the second startActivity is not caught here.
     */
    private fun openUpdateLink(data: ConfigResponse) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.data?.versionCheck?.uri)))
        } catch (exceptionNotFound: ActivityNotFoundException) {
            // Fall back to the alternative link
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(data.data?.versionCheck?.url)
                )
            )
        }
    }

    /**
     * Maps the "position" extra to a tab: 0 cart, 1 shop, 2 home, 3 profile, 4 messages. Example:
     * "5" sets pageState to 1, posts a scroll to the showcase's second page and selects home; a
     * missing or non-numeric value keeps the current tab; any other number selects home.
     */
    private fun selectInitialTab() {
        Logger.logDebug("PARAM_POSITION ==> ${intent.getStringExtra("position")}")
        try {
            with(ui.bottomNavigation) {
                selectedItemId = (when (intent.getStringExtra("position")?.toIntOrNull()) {
                    0 -> R.id.cart
                    2 -> R.id.home
                    1 -> R.id.shop_new
                    3 -> R.id.profile
                    4 -> R.id.messages
                    5 -> {
                        pageState = 1
                        // The scroll is posted on the showcase's view so it runs after that view's
                        // pending work; any exception, such as a fragment without a view, is
                        // ignored and home is still selected.
                        try {
                            (supportFragmentManager.findFragmentById(ui.fragmentContainer.id) as NavHostFragment)
                                .childFragmentManager
                                .fragments.get(0)
                                .let { it as? ShowcaseFragment }
                                ?.requireView()?.post {
                                    (supportFragmentManager.findFragmentById(ui.fragmentContainer.id) as NavHostFragment)
                                        .childFragmentManager
                                        .fragments.get(0)
                                        .let { it as? ShowcaseFragment }
                                        ?.scrollToSecondPage()
                                }
                        } catch (e: Exception) {
                        }
                        R.id.home
                    }
                    null -> ui.bottomNavigation.selectedItemId

                    else -> R.id.home
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Records the selected item, cancels any pending request once, and ties the dot on menu item 1
     * to getTodayFlow while the activity is resumed.
     */
    private fun setUp() {

        this.savedItemId = ui.bottomNavigation.selectedItemId
        if (pendingId != "") {
            mPresenter.cancelRequest(pendingId)
            pendingId = ""
        }

        lifecycleScope.launchWhenResumed {
            viewModel.getTodayFlow().collectLatest {
                // true removes the dot and false adds one.
                if (it) {
                    removeDotBadge()
                } else {
                    addDotBadge()
                }
            }
        }
    }

    /**
     * Removes the container that addDotBadge put into menu item 1; a missing menu view, item or
     * container is ignored.
     */
    private fun removeDotBadge() {
        (ui.bottomNavigation.getChildAt(0) as BottomNavigationMenuView?)
            ?.let { it.getChildAt(1) as BottomNavigationItemView? }
            ?.let { itemView ->
                itemView.findViewById<FrameLayout>(R.id.notifications_container)
                    ?.let { itemView.removeView(it) }
            }
    }

    /**
     * Builds a 10 dp marker in the error colour, made round by a 5 dp corner radius (half its
     * side). It is offset by a 10 dp start margin and a 16 dp bottom margin, inside a container
     * whose id removeDotBadge looks for.
     */
    private fun addDotBadge() {
        val bottomNavigationMenuView = this.ui.bottomNavigation.getChildAt(0) as BottomNavigationMenuView?
        val itemView = bottomNavigationMenuView?.getChildAt(1) as BottomNavigationItemView? ?: return

        val notificationContainer = FrameLayout(this).apply {
            id = View.NO_ID
            id = R.id.notifications_container
        }

        val notificationIndicator = View(notificationContainer.context).apply {
            id = View.NO_ID

            val drawable = GradientDrawable().apply {
                setColor(ContextCompat.getColor(context, R.color.error))
                setStroke(Color.WHITE, dip(1))
                cornerRadius = dip(5).toFloat()
            }
            background = drawable
        }

        val indicatorParams = FrameLayout.LayoutParams(
            notificationContainer.dip(10),
            notificationContainer.dip(10)
        ).apply {
            gravity = Gravity.CENTER
            marginStart = notificationContainer.dip(10)
            bottomMargin = notificationContainer.dip(16)
        }
        notificationContainer.addView(notificationIndicator, indicatorParams)
        this.let { itemView.addView(notificationContainer) }
    }

    /**
     * Acts only if home is still selected when the coroutine runs. Position 6 first requests the
     * brand product type, then the showcase scrolls to its second page.
     */
    private fun openShowcaseSection(position: Int) = lifecycleScope.launchWhenCreated {
        if (ui.bottomNavigation.selectedItemId != R.id.home) return@launchWhenCreated

        if (6 == position) {
            viewModel.eventFlow.send(
                Action2.OpenProductTypeAction(ShopType.BRAND)
            )
        }

        (supportFragmentManager.findFragmentById(ui.fragmentContainer.id) as NavHostFragment)
            .childFragmentManager
            .fragments.get(0)
            .let { it as? ShowcaseFragment }
            ?.scrollToSecondPage()
    }

    companion object {}

    /**
     * Here showProgress adds or re-shows the count badge.
     */
    override fun showProgress() {
        addCountBadge()
    }

    /**
     * The count badge sits on menu item 0. Example: the first call sets badgeCount to 1 and
     * inflates a badge reading 1. After hideCountBadge, a second call makes it visible and
     * badgeCount becomes 2, but the text stays empty until showCountBadge writes it.
     */
    private fun addCountBadge() {
        badgeCount++
        if (countBadge != null) {
            countBadge?.visibility = View.VISIBLE
        } else {
            val bottomNavigationMenuView =
                ui.bottomNavigation.getChildAt(0) as BottomNavigationMenuView?
            val itemView = bottomNavigationMenuView?.getChildAt(0) as BottomNavigationItemView?
            countBadge =
                LayoutInflater.from(this)
                    .inflate(R.layout.layout_gnav_badge, bottomNavigationMenuView, false)
            countBadge?.findViewById<TextView>(R.id.badge_text_view)
                ?.text = badgeCount.toString()

            itemView?.addView(countBadge)
        }
    }

    /**
     * The message badge sits on menu item 4 and gets its text from showErrorMessage, not here.
     */
    private fun addMessageBadge() {
        if (messageBadge != null) {
            messageBadge?.visibility = View.VISIBLE
        } else {
            val bottomNavigationMenuView =
                ui.bottomNavigation.getChildAt(0) as BottomNavigationMenuView?
            val itemView = bottomNavigationMenuView?.getChildAt(4) as BottomNavigationItemView?
            messageBadge =
                LayoutInflater.from(this)
                    .inflate(R.layout.layout_gnav_badge, bottomNavigationMenuView, false)

            itemView?.addView(messageBadge)
        }
    }

    /**
     * True only for a badge that exists and is GONE; a badge never created counts as not hidden.
     */
    override fun isMessageBadgeHidden(): Boolean =
        messageBadge != null && messageBadge!!.visibility == View.GONE

    override fun isCountBadgeHidden(): Boolean =
        countBadge != null && countBadge!!.visibility == View.GONE

    /**
     * Shows the message badge with the given number as its text; the unread-count collector in
     * onCreate calls it.
     */
    override fun showErrorMessage(text: Int) {
        Logger.logDebug("MainActivity showMessageBadge, text = $text")
        if (!isMessageBadgeHidden()) {
            addMessageBadge()
        }
        messageBadge?.findViewById<TextView>(R.id.badge_text_view)?.text = text.toString()
    }

    /**
     * Clears the text before hiding, so a badge made visible again by addMessageBadge stays blank
     * until a number is written.
     */
    override fun hideMessageBadge() {
        messageBadge?.findViewById<TextView>(R.id.badge_text_view)?.text = ""
        messageBadge?.visibility = View.GONE
    }

    override fun hideCountBadge() {
        countBadge?.findViewById<TextView>(R.id.badge_text_view)?.text = ""
        countBadge?.visibility = View.GONE
    }

    /**
     * Finishes the activity right after hideProgress.
     */
    override fun hideProgressAndFinish() {
        hideProgress()
        finish()
    }

}
