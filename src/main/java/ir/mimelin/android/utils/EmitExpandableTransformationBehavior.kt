/*
 * Animates a ViewGroup laid out against a FloatingActionButton in a CoordinatorLayout whenever the
 * button's expanded state changes. ExpandableTransformationBehavior asks
 * onCreateExpandedStateChangeAnimation for an AnimatorSet, and this class builds it from one of
 * two helpers. Every direct child is scaled and faded over 150 ms, with starts staggered 60 ms
 * apart. Expanding starts from the last child and collapsing from the first. Visibility is
 * switched on when an expand starts and off when a collapse ends.
 */
package ir.mimelin.android.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.transformation.ExpandableTransformationBehavior

class EmitExpandableTransformationBehavior(
    context: Context? = null,
    attrs: AttributeSet? = null
) : ExpandableTransformationBehavior(context, attrs) {

    override fun onCreateExpandedStateChangeAnimation(
        dependency: View,
        child: View,
        expanded: Boolean,
        isAnimating: Boolean
    ): AnimatorSet {
        // A child that is not a ViewGroup gets an empty set, and its visibility is never changed.
        if (child !is ViewGroup) {
            return AnimatorSet()
        }

        val animations = mutableListOf<Animator>()

        if (expanded) {
            addExpandAnimations(child, isAnimating, animations)
        } else {
            addCollapseAnimations(child, animations)
        }

        return AnimatorSet().apply {
            playTogether(animations)
            // The visibility changes are timed so the motion can be seen. The view turns VISIBLE
            // before the expand so its children can be seen growing, and INVISIBLE only after the
            // collapse so the fade-out shows. INVISIBLE still keeps the view's layout space.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    if (!expanded) {
                        child.visibility = View.INVISIBLE
                    }
                }

                override fun onAnimationStart(animator: Animator) {
                    if (expanded) {
                        child.visibility = View.VISIBLE
                    }
                }

                override fun onAnimationCancel(animator: Animator) {
                    // No-op.
                }

                override fun onAnimationRepeat(animator: Animator) {
                    // No-op.
                }
            })
        }
    }

    fun addCollapseAnimations(
        child: ViewGroup,
        animations: MutableList<Animator>
    ) {
        // Delays grow with the index. For 3 children they are 0, 60 and 120 ms, so the last one
        // finishes at 120 + 150 = 270 ms.
        val animationDelays = (0 until child.childCount)
            .map { index -> 60L * index }
            .asSequence()

        // Only end values are given, so each animator starts from the view's current scale and
        // alpha. This lets a collapse that interrupts an expand continue from where the expand
        // stopped.
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.4f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.4f)
        val alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0f)

        // zip pairs each child with its delay, and both sequences have childCount elements.
        child.children.zip(animationDelays) { view, delay ->
            ObjectAnimator.ofPropertyValuesHolder(
                view,
                scaleX,
                scaleY,
                alpha
            ).apply {
                duration = 150L
                startDelay = delay
            }
        }.toList().let {
            animations += AnimatorSet().apply {
                playTogether(it)
            }
        }
    }

    fun addExpandAnimations(
        child: ViewGroup,
        currentlyAnimating: Boolean,
        animations: MutableList<Animator>
    ) {
        // When no animation is running, children are snapped to the collapsed state so the expand
        // always grows from 0.4 scale and zero alpha. While an animation is running, they keep
        // their current values so there is no visible jump.
        if (!currentlyAnimating) {
            child.children.forEach { childView ->
                childView.alpha = 0f
                childView.scaleX = 0.4f
                childView.scaleY = 0.4f
            }
        }

        // Reversing the delays for 3 children gives 120, 60 and 0 ms, so the last child appears
        // first.
        val animationDelays = (0 until child.childCount)
            .map { index -> 60L * index }
            .reversed()
            .asSequence()

        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f)
        val alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1f)

        child.children.zip(animationDelays) { view, delay ->
            ObjectAnimator.ofPropertyValuesHolder(
                view,
                scaleX,
                scaleY,
                alpha
            ).apply {
                duration = 150L
                startDelay = delay
            }
        }.toList().let {
            animations += AnimatorSet().apply {
                playTogether(it)
            }
        }
    }

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        // The transformation only follows FAB dependencies, and only for ViewGroup children, which
        // matches the check in onCreateExpandedStateChangeAnimation.
        return dependency is FloatingActionButton && child is ViewGroup
    }

    companion object

}
