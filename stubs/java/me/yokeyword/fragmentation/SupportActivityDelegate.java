// Stand-in for Fragmentation (not served by the registry): only the members this app calls.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.view.MotionEvent;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Runs an activity's fragment stack: the root fragment is added in a container, each started
 * fragment is added above the current one (which is hidden) on the back stack, with the
 * animator's transitions. Back goes to the visible fragment first, then pops the stack, and
 * finishes the activity at its root.
 */
public class SupportActivityDelegate {
    private final ISupportActivity support;
    private final FragmentActivity activity;
    private FragmentAnimator fragmentAnimator;
    private int rootContainerId;

    public SupportActivityDelegate(ISupportActivity support) {
        if (!(support instanceof FragmentActivity)) {
            throw new RuntimeException("Must extend FragmentActivity/AppCompatActivity");
        }
        this.support = support;
        this.activity = (FragmentActivity) support;
    }

    public void onCreate(Bundle savedInstanceState) {
        fragmentAnimator = support.onCreateFragmentAnimator();
    }

    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) fragmentAnimator = support.onCreateFragmentAnimator();
        return fragmentAnimator.copy();
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator;
    }

    private FragmentManager fragmentManager() {
        return activity.getSupportFragmentManager();
    }

    /** Adds [toFragment] as the stack's first fragment, in [containerId]. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        rootContainerId = containerId;
        Fragment fragment = (Fragment) toFragment;
        toFragment.getSupportDelegate().containerId = containerId;
        String tag = fragment.getClass().getName();
        fragmentManager().beginTransaction()
                .add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** Adds [toFragment] above the visible fragment, which is hidden until [toFragment] is popped. */
    public void start(ISupportFragment toFragment) {
        FragmentManager fm = fragmentManager();
        ISupportFragment top = SupportHelper.getActiveFragment(fm);
        int containerId = top != null && top.getSupportDelegate().containerId != 0
                ? top.getSupportDelegate().containerId : rootContainerId;
        Fragment fragment = (Fragment) toFragment;
        toFragment.getSupportDelegate().containerId = containerId;
        FragmentAnimator animator = getFragmentAnimator();
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = fm.beginTransaction()
                .setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit())
                .add(containerId, fragment, tag);
        if (top != null) transaction.hide((Fragment) top);
        transaction.addToBackStack(tag).commitAllowingStateLoss();
    }

    /** Closes the top fragment of the stack. */
    public void pop() {
        fragmentManager().popBackStack();
    }

    /** Touches are never held back. */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Always false in this stub, so touches get through even while a transition runs;
        // Fragmentation returns true here while a transaction's animation is running, to drop fast
        // repeated clicks.
        return false;
    }

    /** Offers back to the visible fragment (its children first); if none consumes it, to the activity. */
    public void onBackPressed() {
        if (dispatchBackPressed(SupportHelper.getActiveFragment(fragmentManager()))) return;
        support.onBackPressedSupport();
    }

    private boolean dispatchBackPressed(ISupportFragment fragment) {
        if (fragment == null) return false;
        ISupportFragment child = SupportHelper.getActiveFragment(((Fragment) fragment).getChildFragmentManager());
        return dispatchBackPressed(child) || fragment.onBackPressedSupport();
    }

    /** Pops the stack, or finishes the activity when only the root is left. */
    public void onBackPressedSupport() {
        if (fragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(activity);
        }
    }
}
