// Stand-in for Fragmentation (not served by the registry): only the members this app calls.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import java.util.List;

/** Lookups in a fragment manager. */
public final class SupportHelper {
    private SupportHelper() {
    }

    /** The fragment of [fragmentClass] that this manager holds (tagged with its class name), or null. */
    @SuppressWarnings("unchecked")
    public static <T extends ISupportFragment> T findFragment(FragmentManager fragmentManager, Class<T> fragmentClass) {
        Fragment byTag = fragmentManager.findFragmentByTag(fragmentClass.getName());
        if (fragmentClass.isInstance(byTag)) return (T) byTag;
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragmentClass.isInstance(fragment)) return (T) fragment;
        }
        return null;
    }

    /** The last added fragment of this manager that is an {@link ISupportFragment}, or null. */
    public static ISupportFragment getTopFragment(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment) return (ISupportFragment) fragment;
        }
        return null;
    }

    /** The top fragment that is added and not hidden, or null. */
    public static ISupportFragment getActiveFragment(FragmentManager fragmentManager) {
        // This stops at this manager and tests only added and not hidden; Fragmentation's version
        // also requires resumed and user-visible, and descends into child managers to return the
        // deepest match.
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded() && !fragment.isHidden()) {
                return (ISupportFragment) fragment;
            }
        }
        return null;
    }
}
