// Stand-in for Fragmentation (not served by the registry): only the members this app calls.
package me.yokeyword.fragmentation.anim;

/** No transition animation. */
public class DefaultNoAnimator extends FragmentAnimator {
    public DefaultNoAnimator() {
        super(0, 0, 0, 0);
    }
}
