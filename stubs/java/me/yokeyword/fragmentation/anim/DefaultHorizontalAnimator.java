// Stand-in for Fragmentation (not served by the registry): only the members this app calls.
package me.yokeyword.fragmentation.anim;

import me.yokeyword.fragmentation.R;

/** Fragments slide in from the end and out towards it. */
public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(R.anim.fragmentation_h_enter, R.anim.fragmentation_h_exit,
                R.anim.fragmentation_h_pop_enter, R.anim.fragmentation_h_pop_exit);
    }
}
