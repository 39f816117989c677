/*
 * A fragment that builds its layout in code: a full-screen ViewPager2 with two pages, and a toggle
 * drawn over it that flips between them. Swiping is off, so pages change only through the toggle
 * or direct pager calls, and each page selection is passed to the listener set with
 * setPageChangeListener. Each page hosts one of two child fragments that are created once, and the
 * number and phone setters write straight to the direct-charge fragment. getCurrentPage reads the
 * pager, so it needs onCreateView to have run.
 */
package app.charge.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.deeplink.LayoutParamsFactory
import app.invite.UserPhoneNumber
import app.util.intDpToPxCeil
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.phone.mobile.code.view.ChargeCodeFragment
import ir.mimelin.android.ui.vitrin.phone.mobile.direct.view.DirectChargeFragment
import ir.mimelin.android.widget.CustomToggleView

class InternetPresenter : Fragment() {

    companion object

    private lateinit var viewPager: ViewPager2

    /**
     * Called with the new position on each page selection. While it is null, selections are
     * ignored.
     */
    private var pageChangeListener: ((Int) -> Unit)? = null

    /**
     * Both page fragments live as long as this fragment and are reused whenever the adapter binds
     * a page.
     */
    private val directChargeFragment = DirectChargeFragment.factory.newInstance(null)
    private val chargeCodeFragment = ChargeCodeFragment.newInstance(null)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val topLevel = FrameLayout(requireContext()).apply {
            // Children that inherit layout direction, including the pager, lay out left to right
            // whatever the locale.
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            layoutParams = LinearLayout.LayoutParams(
                LayoutParamsFactory.matchParent,
                LayoutParamsFactory.matchParent
            )
        }
        viewPager = ViewPager2(requireContext()).apply {
            adapter = PagerAdapter()
            // Starts on page 1, the direct-charge page.
            setCurrentItem(1)
            // Swiping is disabled, so the page changes only through the toggle or setCurrentItem.
            isUserInputEnabled = false
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    pageChangeListener?.invoke(position)
                }
            })
        }
        topLevel.addView(
            viewPager,
            LayoutParamsFactory.createFrameParamsMargins(
                width = LayoutParamsFactory.matchParent,
                height = LayoutParamsFactory.matchParent,
                gravity = 0,
                bottomMargin = 80f
            )
        )
        // Added after the pager, so the toggle draws over the top of the pager.
        topLevel.addView(
            CustomToggleView(
                topLevel.context,
                R.color.button_grad_1,
                R.color.textColorLabel
            ).apply {
                (layoutParams as FrameLayout.LayoutParams).apply {
                    // The cast needs the toggle to already carry FrameLayout.LayoutParams;
                    // otherwise it throws ClassCastException.
                    gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    // Sets 36dp side margins and a 24dp top margin, converted to pixels and
                    // rounded up.
                    setMargins(36.intDpToPxCeil(), 24.intDpToPxCeil(), 36.intDpToPxCeil(), 0.intDpToPxCeil())
                }
                // The right side (direct charging) matches page 1 and the left side (charging
                // code) matches page 0.
                setRightIcon(R.drawable.ic_mobile)
                setLeftIcon(R.drawable.ic_charge_icon)
                setRightTitle(getString(R.string.direct_charging))
                setLeftTitle(getString(R.string.charging_code))

                setOnItemClickListener {
                    // Flips pages whichever side was tapped: 0 goes to 1, and any other value goes
                    // to 0.
                    viewPager.setCurrentItem(if (viewPager.currentItem == 0) 1 else 0)
                }
            }
        )

        return topLevel
    }

    /**
     * Replaces any earlier listener, because only one is kept.
     */
    fun setPageChangeListener(listener:(Int) -> Unit) {
        this.pageChangeListener = listener
    }

    /**
     * Goes to the direct-charge fragment whichever page is showing.
     */
    fun submitNumber(number:String) {
        directChargeFragment.number = number
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onCreateView has set viewPager.
     */
    fun getCurrentPage() = viewPager.currentItem

    fun submitPhoneNumber(userPhoneNumber: UserPhoneNumber) {
        directChargeFragment.selectedPhone = userPhoneNumber
    }


    /**
     * Two fixed pages. Each is an empty FrameLayout, and the matching fragment is placed into it
     * by a fragment transaction.
     */
    private inner class PagerAdapter : RecyclerView.Adapter<PagerAdapter.PageViewHolder>() {

        inner class PageViewHolder(val mItemView: FrameLayout) :
            RecyclerView.ViewHolder(mItemView) {

            fun bindPage(position: Int) {

                mItemView.layoutParams = LayoutParamsFactory.createFrameParamsSized(
                    LayoutParamsFactory.matchParent,
                    LayoutParamsFactory.matchParent
                )

                // Position 0 maps to the charge-code fragment; any other position (only 1 here)
                // maps to direct charge.
                val (fragment, tag) = if (position == 0) {
                    chargeCodeFragment to "chargeCodeFragment"
                } else {
                    directChargeFragment to "directChargeFragment"
                }
                // A fragment can be added only once, so on a rebind it is first removed
                // synchronously with commitNow. The add that follows uses commit, so it runs
                // later.
                if (fragment.isAdded) requireActivity().supportFragmentManager.beginTransaction()
                    .remove(fragment).commitNow()
                requireActivity().supportFragmentManager.beginTransaction()
                    .add(mItemView.id, fragment, tag)
                    .commit()
            }
        }

        /**
         * A generated id gives the add transaction a unique container to find.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerAdapter.PageViewHolder {
            return PageViewHolder(FrameLayout(parent.context).apply {
                id = View.generateViewId()
            })
        }

        override fun onBindViewHolder(holder: PagerAdapter.PageViewHolder, position: Int) {
            holder.bindPage(position)
        }

        override fun getItemCount() = 2



        /**
         * Each position has its own view type, so a holder built for one page is never recycled
         * for the other.
         */
        override fun getItemViewType(position: Int) = position
    }

}
