/*
 * Builds a tabbed income screen: onCreateView creates a TabUiImp and keeps it as the TabHostView,
 * and setupViews adds four tabs in a fixed order and may select one from the "page" query
 * parameter of the activity's launch URI. mPresenter is passed this fragment in setupViews and
 * onStart, receives attachView(null) in onStop, and gets onDetach in onDestroyView. The learn
 * tab's scroll callback is forwarded to the tab host's scrollToTab.
 */
package ir.mimelin.android.ui.income.self.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.income.tabs.earn_income.self.view.EarnIncomeFragment
import ir.mimelin.android.ui.income.tabs.ids.view.MyIdsFragment
import ir.mimelin.android.ui.income.tabs.invitees.view.InviteesFragment
import ir.mimelin.android.ui.income.tabs.learn.LearnIncomeFragment
import ir.mimelin.android.ui.main.viewmodel.MainViewModel
import ir.mimelin.android.widget.splitties.TabUiImp
import javax.inject.Inject
import zenmeno.ZenmeNo
import app.ui.BackPressCallback
import app.ui.NoOpFabClick
import app.ui.TabHostView

@AndroidEntryPoint
class IncomeFragment : Hilt_IncomeFragment() {
    private lateinit var ui: TabHostView

    @Inject
    lateinit var mPresenter: ZenmeNo<Any>

    /**
     * Kept as a field so setupViews can both add this tab and register its scroll listener on the
     * same instance.
     */
    private val learnFragment = LearnIncomeFragment.newInstance()
    @Suppress("unused")
    private val viewModel: MainViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        requireContext().run {
            val imp = TabUiImp(this, lifecycle,
                true, childFragmentManager,
                NoOpFabClick,
                null,
                BackPressCallback(this)
            )

            // ui is lateinit, so setupViews and onDestroyView can only run after onCreateView has
            // assigned it.
            ui = imp

            return imp.root
        }
    }

    override fun setupViews(view: View) {
        val tabHost = ui

        mPresenter.onAttach(this@IncomeFragment)
        // The order of these addTab calls sets the pager indexes used below: 0 learn, 1 earn, 2
        // invitees, 3 my ids.
        tabHost.addTab(learnFragment, requireContext().getString(LearnIncomeFragment.TITLE), iconDrawable = R.drawable.tab_education, direction = TabUiImp.FragmentWithIcon.DIRECTION.HORIZONTAL)
        tabHost.addTab(EarnIncomeFragment.create(), R.string.income_tab_earn)
        // The invitees tab is given a callback that hides the tab strip of this host.
        tabHost.addTab(InviteesFragment.create { tabHost.hideTabs() }, R.string.income_tab_invitees)
        tabHost.addTab(MyIdsFragment.create(), R.string.income_tab_my_ids)

        // Posted so the selection runs in a later pass on the view's queue. For example,
        // "page=invite" selects index 2, while "page=foo" falls to index 1. With no data URI or no
        // "page" parameter, the current tab stays. Any exception here is caught and ignored.
        view.post {
            try {
                val uri = requireActivity().intent.data
                uri?.getQueryParameter("page")?.run {
                    when (this) {
                        "tour" -> tabHost.viewPager.setCurrentItem(0, false)
                        "income" -> tabHost.viewPager.setCurrentItem(1, false)
                        "invite" -> tabHost.viewPager.setCurrentItem(2, false)
                        "id" -> tabHost.viewPager.setCurrentItem(3, false)
                        else -> tabHost.viewPager.setCurrentItem(1, false)
                    }
                }
            } catch (e: Exception) {

            }
        }

        tabHost.setTabTitle(requireContext().getString(R.string.income_agent_title_toolbar))

        mPresenter.resetForm()

        // Each position the learn tab reports is passed on to scrollToTab.
        learnFragment.setScrollListener { position ->
            tabHost.scrollToTab(position)
        }
    }

    override fun onDestroyView() {
        // The tab strip is hidden before the presenter is detached, while ui still holds this
        // view's tab host.
        ui.hideTabs()
        mPresenter.onDetach()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Only the view is released here, and onStart attaches it again; the presenter's requests are
     * released in onDestroyView.
     */
    override fun onStop() {
        mPresenter.attachView(null)
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        mPresenter.onAttach(this@IncomeFragment)
    }

    companion object
}
