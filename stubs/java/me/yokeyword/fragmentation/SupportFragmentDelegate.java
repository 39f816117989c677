// Stand-in for Fragmentation (not served by the registry): only the members this app calls.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Follows a stack fragment's life: tells it when it becomes visible or invisible to the user
 * (resumed, not hidden, user-visible), when it is first visible (lazy init) and when its enter
 * transition has ended, and gives the transition animations.
 */
public class SupportFragmentDelegate {
    int containerId;
    private final ISupportFragment support;
    private final Fragment fragment;
    private FragmentActivity activity;
    private FragmentAnimator fragmentAnimator;
    private boolean supportVisible;
    private boolean lazyInitDone;
    private boolean enterAnimationEndDone;
    private Bundle savedInstanceState;

    public SupportFragmentDelegate(ISupportFragment support) {
        if (!(support instanceof Fragment)) throw new RuntimeException("Must extend Fragment");
        this.support = support;
        this.fragment = (Fragment) support;
    }

    public void onAttach(Activity activity) {
        if (activity instanceof FragmentActivity) this.activity = (FragmentActivity) activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        fragmentAnimator = support.onCreateFragmentAnimator();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        // a restored fragment has no enter transition to wait for
        if (savedInstanceState != null) dispatchEnterAnimationEnd();
    }

    /** The animation of a transition: the one the transaction set, else a still one. */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation = null;
        if (nextAnim != 0 && activity != null) {
            try {
                animation = AnimationUtils.loadAnimation(activity, nextAnim);
            } catch (RuntimeException e) {
                animation = null;
            }
        }
        if (animation == null) {
            animation = new AlphaAnimation(1f, 1f);
            animation.setDuration(0);
        }
        if (enter) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    dispatchEnterAnimationEnd();
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
        }
        return animation;
    }

    private void dispatchEnterAnimationEnd() {
        if (enterAnimationEndDone) return;
        enterAnimationEndDone = true;
        support.onEnterAnimationEnd(savedInstanceState);
    }

    public void onResume() {
        if (!supportVisible && isShownToUser()) dispatchSupportVisible(true);
    }

    public void onPause() {
        if (supportVisible) dispatchSupportVisible(false);
    }

    public void onHiddenChanged(boolean hidden) {
        if (!hidden && fragment.isResumed() && isShownToUser()) {
            if (!supportVisible) dispatchSupportVisible(true);
        } else if (hidden && supportVisible) {
            dispatchSupportVisible(false);
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!fragment.isResumed()) return;
        if (isVisibleToUser && !supportVisible && isShownToUser()) {
            dispatchSupportVisible(true);
        } else if (!isVisibleToUser && supportVisible) {
            dispatchSupportVisible(false);
        }
    }

    @SuppressWarnings("deprecation")
    private boolean isShownToUser() {
        Fragment parent = fragment.getParentFragment();
        return !fragment.isHidden() && fragment.getUserVisibleHint()
                && (parent == null || (!parent.isHidden() && parent.getUserVisibleHint()));
    }

    private void dispatchSupportVisible(boolean visible) {
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                support.onLazyInitView(savedInstanceState);
            }
            support.onSupportVisible();
        } else {
            support.onSupportInvisible();
        }
    }

    /**
     * Empty in this stub, so nothing of the delegate survives recreation; Fragmentation puts the
     * animator, the hidden flag and containerId into outState here. After a restore, containerId
     * stays 0, and the activity's start then falls back to its root container.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyView() {
        enterAnimationEndDone = false;
    }

    public void onDestroy() {
    }

    // Hooks the fragment forwards to; the fragment overrides its own versions for its work.

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    /** Closes the soft keyboard that the fragment may have left open. */
    public void onSupportInvisible() {
        View view = fragment.getView();
        if (view != null && activity != null) {
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                    activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    /** The animator of the fragment's activity (a vertical one outside a Fragmentation activity). */
    public FragmentAnimator onCreateFragmentAnimator() {
        if (activity instanceof ISupportActivity) return ((ISupportActivity) activity).getFragmentAnimator();
        return new DefaultVerticalAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) fragmentAnimator = support.onCreateFragmentAnimator();
        return fragmentAnimator.copy();
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void onNewBundle(Bundle args) {
    }

    /** Not consumed by default. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Starts [toFragment] above this one, through the activity's stack. */
    public void start(ISupportFragment toFragment) {
        // This always goes through the activity's stack, and does nothing outside a Fragmentation
        // activity; Fragmentation starts from the fragment's own fragment manager, so a child
        // fragment's start stays in its parent's child stack.
        if (activity instanceof ISupportActivity) {
            ((ISupportActivity) activity).getSupportDelegate().start(toFragment);
        }
    }

    /** Closes the top fragment of the stack. */
    public void pop() {
        // This pops the activity's back stack even for a child fragment; Fragmentation pops this
        // fragment's own fragment manager.
        if (activity instanceof ISupportActivity) ((ISupportActivity) activity).getSupportDelegate().pop();
    }
}
