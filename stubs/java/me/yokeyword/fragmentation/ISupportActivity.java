// Stand-in for Fragmentation (not served by the registry): only the members this app calls.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/** An activity whose fragment stack is run by a {@link SupportActivityDelegate}. */
public interface ISupportActivity {
    SupportActivityDelegate getSupportDelegate();

    FragmentAnimator getFragmentAnimator();

    /** The animator used when none is set; called once, from the delegate's onCreate. */
    FragmentAnimator onCreateFragmentAnimator();

    /** Back that no fragment consumed: pops the stack, or finishes at its root. */
    void onBackPressedSupport();
}
