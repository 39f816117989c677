/*
 * Hosts two vertically paged showcase pages in a ViewPager2: page 0 is the main showcase and page
 * 1 the shop showcase. The first page shown comes from the host activity's pageState. When the
 * view is created while the fragment is already resumed, the intent's "page" query parameter is
 * applied first. The shop page reports swipes through a callback that re-enables pager swiping
 * after 150 ms or disables it at once.
 */
package ir.mimelin.android.ui.main.sections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import ir.mimelin.android.R
import ir.mimelin.android.ui.main.sections.showcase.main.MainShowcaseFragment
import ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view.ShopShowcaseFragment
import ir.mimelin.android.ui.main.view.MainActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.jetbrains.anko.backgroundColorResource

class ShowcaseFragment : Fragment() {

  private lateinit var mViewPager: ViewPager2
  /**
   * An instance field, so it outlives view recreation and the query-parameter page is applied at
   * most once per fragment instance.
   */
  private var initialized = false

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): ViewPager2 {
    mViewPager = ViewPager2(requireContext()).apply { backgroundColorResource = R.color.white }
    mViewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
    mViewPager.adapter = ViewPagerAdapter(this)
    mViewPager.isUserInputEnabled = true
    return mViewPager
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    if (!initialized) {
      initialized = true
      if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        mViewPager.post { selectInitialPage() }
      }
    }

    // select current page on request from main activity
    val page = (requireActivity() as MainActivity).pageState
    // requireView() is the pager itself, so this post runs after the one queued for
    // selectInitialPage, and the pageState page replaces the query-parameter page.
    requireView().post {
      mViewPager.setCurrentItem(page, false)
    }
  }

  private fun selectInitialPage() {
    val link = requireActivity().intent.data
    // A missing or non-numeric value gives null and falls back to page 0; for example, ?page=1
    // opens the shop showcase.
    val page = link?.getQueryParameter("page")?.toIntOrNull()
    if (page != null) {
      mViewPager.setCurrentItem(page, false)
    } else {
      mViewPager.setCurrentItem(0, false)
    }
  }

  /**
   * Needs onCreateView to have run, since mViewPager is lateinit.
   */
  fun getCurrentPage(): Int {
    return mViewPager.currentItem
  }

  fun scrollToFirstPage() {
    mViewPager.setCurrentItem(0, true)
  }

  fun scrollToSecondPage() {
    mViewPager.setCurrentItem(1, true)
  }

  inner class ViewPagerAdapter(fragment: Fragment) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
      return 2
    }

    private var job: Job? = null
    override fun createFragment(position: Int): Fragment {

      return if (position == 0) {
        MainShowcaseFragment()
      } else {
        ShopShowcaseFragment { onSwipeShop ->
          if (onSwipeShop) {
            // Each new enable request cancels the pending one, so repeated true reports turn
            // swiping on 150 ms after the last report.
            job?.cancel()
            // The job runs in the outer fragment's lifecycleScope, so it is cancelled when the
            // fragment is destroyed.
            job = lifecycleScope.launchWhenCreated {
              delay(150)
              mViewPager.isUserInputEnabled = onSwipeShop
            }
          } else {
            mViewPager.isUserInputEnabled = onSwipeShop
          }
        }
      }
    }
  }
}
