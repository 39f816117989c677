/*
 * Serves a fixed set of pre-built fragments to ViewPager2, keeping fragments and titles in two
 * parallel lists so that index i pairs a page with its tab title. createFragment hands back the
 * stored instance rather than building a new one. addFragment does not notify the adapter, while
 * clearFragments does.
 */
package app.deeplink

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabFragmentAdapter(
    manager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(manager, lifecycle) {

    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    /**
     * Fragments and titles are cleared together, so later additions keep title indices in step.
     */
    fun clearFragments() {
        fragments.clear()
        titles.clear()
        notifyDataSetChanged()
    }

    fun getFragmentAt(position: Int): Fragment {
        return fragments[position]
    }

}
