// Stand-in for Fragmentation (not served by the registry): only the members this app calls.
package androidx.fragment.app;

import java.util.List;

/** Fragment manager internals that Fragmentation reads. */
public final class FragmentationMagician {
    private FragmentationMagician() {
    }

    /** The fragments this manager holds now (added, in order). */
    public static List<Fragment> getActiveFragments(FragmentManager fragmentManager) {
        return fragmentManager.getFragments();
    }
}
