// Stand-in for Fragmentation (not served by the registry): only the members this app calls.
package me.yokeyword.fragmentation.anim;

import me.yokeyword.fragmentation.R;

/** Fragments rise from the bottom and fall back to it. */
public class DefaultVerticalAnimator extends FragmentAnimator {
    public DefaultVerticalAnimator() {
        super(R.anim.fragmentation_v_enter, R.anim.fragmentation_v_exit,
                R.anim.fragmentation_v_pop_enter, R.anim.fragmentation_v_pop_exit);
    }
}
