/*
 * Hosts the bill-payment navigation graph under a built-in toolbar with a "my bills" button.
 * onCreate builds the toolbar and button, reuses a restored NavHostFragment or commits a new one
 * into a fixed-id container, and lays both out in a right-to-left ConstraintLayout. After that it
 * registers a destination listener that retitles the toolbar and either collapses it or hides its
 * back button. Back presses are routed by the current destination, and the presenter is attached
 * in onCreate and detached in onDestroy.
 */
package ir.mimelin.android.ui.vitrin.bill.self.view

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import app.util.ColorResolver
import com.google.android.material.button.MaterialButton
import app.ui.core.wrapCtxIfNeeded
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.bill.viewModel.BatchPaymentViewModel
import javax.inject.Inject
import app.ui.core.LayoutParamsFactory
import org.jetbrains.anko.constraint.layout.constraintLayout
import presenter.MobileNetPresenter
import app.view.tree.LayoutSizes
import splitties.views.dsl.material.R as MaterialR
import app.util.theme.ContextThemeBuilder
import app.style.ThemeContexts
import app.ui.ScreenView
import app.ui.createToolbar

@AndroidEntryPoint
class BillActivity : Hilt_BillActivity() {

    /**
     * Hilt sets this during super.onCreate; the presenter getter reads it, so nothing may use the
     * presenter before then.
     */
    @Inject
    lateinit var mPresenter: MobileNetPresenter

    /**
     * Created once per activity instance, or taken from the restored fragment manager, then
     * attached to the container in onCreate; back handling and listeners all read its controller.
     */
    private var navHostFragment = NavHostFragment.create(R.navigation.bill_navigation)
    private lateinit var fragmentContainerView: FragmentContainerView
    /**
     * Stays null until the constraintLayout builder in onCreate runs.
     */
    private var rootLayout: ConstraintLayout? = null
    /**
     * Set in onCreate; collapseToolbar, setToolbarTitle and refreshToolbar throw if they are
     * called before that.
     */
    private lateinit var mToolbar: ScreenView

    /**
     * Lazy: the view model is created on first access, scoped to this activity, and kept across
     * configuration changes.
     */
    private val viewModel by viewModels<BatchPaymentViewModel>()

    /**
     * super is never called, so back does only what these cases choose; on batchInquiryFragment,
     * any other destination or a null destination the press is ignored.
     */
    override fun onBackPressed() {
        when (navHostFragment.navController.currentDestination?.id) {
            // These pages jump forward to chargeFragment instead of popping, so whatever is below
            // them on the back stack stays there.
            R.id.myBillsFragment,
            R.id.scanFragment,
            R.id.addBillFragment -> navHostFragment.navController.navigate(R.id.chargeFragment)
            R.id.chargeFragment -> finish()
            // Popping returns to whichever destination opened batch payment.
            R.id.batchPaymentFragment -> navHostFragment.navController.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Placed after super.onCreate so the injected presenter exists; onDestroy undoes it with
        // onDetach.
        presenter.onAttach(this)
        // These options apply only to the "my bills" navigation below, and forward and back moves
        // share the same animations.
        val navOptions = navOptions {
            anim {
                enter = R.anim.nav_default_enter_anim
                exit = R.anim.nav_default_exit_anim
                popEnter = R.anim.nav_default_enter_anim
                popExit = R.anim.nav_default_exit_anim
            }
        }

        mToolbar = createToolbar(R.string.pay_bills)
        val actionsContainer: ViewGroup = mToolbar.bottomBar
        // The same dimension also sets the button's height below, so the corner radius equals the
        // height.
        val cornerRadius = resources.getDimension(2131165281).toInt()

        // "My bills" action shown in the toolbar
        val buttonContext = ThemeContexts.wrap(ContextThemeBuilder(this).build()).wrapCtxIfNeeded(0)
        val myBillsButton = MaterialButton(
            buttonContext,
            null,
            MaterialR.attr.Widget_MaterialComponents_Button_UnelevatedButton_Icon
        )
        myBillsButton.id = View.NO_ID
        myBillsButton.id = View.NO_ID
        myBillsButton.includeFontPadding = false
        myBillsButton.iconTintMode = null
        myBillsButton.iconTint = null
        myBillsButton.typeface = ResourcesCompat.getFont(myBillsButton.context, 2131296263)
        myBillsButton.textSize = 10f
        myBillsButton.setText(R.string.my_bills)
        myBillsButton.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
        myBillsButton.setTextColor(ColorResolver.getColor(myBillsButton.context, 2131099796))
        myBillsButton.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
        // Converts 24 dp to pixels and truncates: at density 2.75 this gives 66 px.
        myBillsButton.iconSize = (24 * myBillsButton.context.resources.displayMetrics.density).toInt()
        // At density 3.0 this gives 24 px of space between icon and text.
        myBillsButton.iconPadding = (8 * myBillsButton.context.resources.displayMetrics.density).toInt()
        // Zero insets make the drawn background fill the height set below.
        myBillsButton.insetBottom = 0
        myBillsButton.insetTop = 0
        myBillsButton.setRippleColorResource(2131099874)
        myBillsButton.setIconResource(2131231354)
        myBillsButton.cornerRadius = cornerRadius
        myBillsButton.setHeight(myBillsButton.context.resources.getDimension(2131165281).toInt())
        // The first matching state wins, so enabled buttons take the first color and disabled ones
        // the second.
        myBillsButton.backgroundTintList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            ),
            intArrayOf(
                ContextCompat.getColor(myBillsButton.context, 2131099867),
                ContextCompat.getColor(myBillsButton.context, 2131099819)
            )
        )
        myBillsButton.setOnClickListener { navigateToMyBills(navOptions, it) }
        actionsContainer.addView(
            myBillsButton,
            LinearLayout.LayoutParams(LayoutSizes.wrapContent, LayoutSizes.wrapContent)
        )

        // A fixed id: the fragment transaction, and the nav host restored when the activity is
        // recreated, look up the container by id.
        fragmentContainerView = FragmentContainerView(this)
        fragmentContainerView.id = R.id.fragmentContainer
        // When the activity is recreated, the fragment manager has already restored the host under
        // the container id; reusing it keeps the back stack and drops the instance made at field
        // initialization.
        val restoredHost = supportFragmentManager.findFragmentById(fragmentContainerView.id) as? NavHostFragment
        if (restoredHost != null) {
            navHostFragment = restoredHost
        } else {
            // commit() runs later, so the host's navController is not ready yet; the listener is
            // registered afterwards through a post.
            supportFragmentManager.beginTransaction()
                .replace(fragmentContainerView.id, navHostFragment)
                .setPrimaryNavigationFragment(navHostFragment)
                .commit()
        }

        val root = constraintLayout {
            rootLayout = this
            // Right-to-left is forced whatever the locale, so the toolbar and content are mirrored
            // on every device.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            val contentLayout = LinearLayout(this@BillActivity.wrapCtxIfNeeded(0))
            contentLayout.id = View.NO_ID
            contentLayout.orientation = LinearLayout.VERTICAL
            contentLayout.addView(
                mToolbar.root,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            contentLayout.addView(
                fragmentContainerView,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            val contentParams = LayoutParamsFactory.create(
                this,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            contentParams.validate()
            addView(contentLayout, contentParams)
        }

        setContentView(root)

        // Keep the toolbar in sync with the current navigation destination
        fragmentContainerView.post { registerDestinationListener(this) }
    }

    /**
     * Detaches before super.onDestroy, in the reverse order of onCreate.
     */
    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    private fun collapseToolbarOf(activity: BillActivity) {
        activity.collapseToolbar()
    }

    private fun refreshToolbarOf(activity: BillActivity) {
        activity.refreshToolbar()
    }

    /**
     * The clicked view is not read; each tap navigates with the animated options built in
     * onCreate.
     */
    private fun navigateToMyBills(navOptions: NavOptions, it: View) {
        this.navHostFragment.navController.navigate(R.id.myBillsFragment, null, navOptions)
    }

    private fun registerDestinationListener(activity: BillActivity) {
        // The navigation library calls a new listener at once for the current destination, so the
        // toolbar matches even the first screen.
        activity.navHostFragment.navController.addOnDestinationChangedListener { _, destination, _ ->
            // The batch pages pay through the activity's view model: the activity's own presenter
            // settles their wallet payments (the home's presenter ends with the home's view).
            if (destination.id == R.id.batchPaymentFragment || destination.id == R.id.batchInquiryFragment)
                activity.setPresenter(activity.presenter)
            // A destination not listed here, such as batchInquiryFragment, keeps whatever title
            // and toolbar state the previous one set.
            when (destination.id) {
                // scanFragment shares the batch-payment title.
                R.id.batchPaymentFragment, R.id.scanFragment -> {
                    collapseToolbarOf(activity)
                    activity.setToolbarTitle(activity.getString(R.string.bills_batch_payment))
                }
                // Only this root page, where back finishes the activity, hides the back button;
                // the other listed pages collapse the toolbar.
                R.id.chargeFragment -> {
                    refreshToolbarOf(activity)
                    activity.setToolbarTitle(activity.getString(R.string.pay_bills))
                }
                R.id.addBillFragment -> {
                    collapseToolbarOf(activity)
                    activity.setToolbarTitle(activity.getString(R.string.pay_with_id))
                }
                R.id.myBillsFragment -> {
                    collapseToolbarOf(activity)
                    activity.setToolbarTitle(activity.getString(R.string.my_bills))
                }
            }
        }
    }

    /**
     * Reads mPresenter on each access, so it throws if used before injection.
     */
    val presenter: MobileNetPresenter
        get() = mPresenter

    fun collapseToolbar() = mToolbar.showEmptyState()

    fun setToolbarTitle(title: String) = mToolbar.setTitle(title)

    fun refreshToolbar() = mToolbar.hideBackButton()
}
