/*
 * A square ConstraintLayout that shows one onboarding slide as a Lottie animation filling it.
 * onMeasure passes the width spec as the height spec. The animation view is constrained to all
 * four parent edges with a 1:1 ratio, so both stay square. setData loads and plays the slide's
 * enterAnim, and setOnAnimationEndListener attaches a lambda to the end of playback.
 */
package ir.mimelin.android.widget

import android.animation.Animator
import android.content.Context
import androidx.annotation.RawRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import ir.mimelin.android.ui.onboarding.OnBoardingActivity
import splitties.views.dsl.constraintlayout.lParams

@StabilityInferred(parameters = 0)
class OnBoardingViewPagerItem(context: Context) : ConstraintLayout(context) {

  var anim: LottieAnimationView

  init {
    anim = LottieAnimationView(context)
    // Size 0 means match constraints. Each margin is read and written back around its constraint,
    // so existing margins are kept.
    val params = lParams(0, 0).apply {
      val startMargin = marginStart
      startToStart = ConstraintLayout.LayoutParams.PARENT_ID
      marginStart = startMargin
      val endMargin = marginEnd
      endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
      marginEnd = endMargin
      val topMarginValue = topMargin
      topToTop = ConstraintLayout.LayoutParams.PARENT_ID
      topMargin = topMarginValue
      val bottomMarginValue = bottomMargin
      bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
      bottomMargin = bottomMarginValue
      dimensionRatio = "1:1"
      validate()
    }

    addView(anim, params)
  }

  private fun setAnimationRes(@RawRes id: Int) = with(anim) {
    setAnimation(id)
    playAnimation()
  }


  fun setData(model: OnBoardingActivity.Slide) = with(model) {
    setAnimationRes(enterAnim)
    // Set after playAnimation, this moves playback to the halfway point of the animation.
    anim.progress = 0.5f
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = super.onMeasure(
    /* widthMeasureSpec = */
    widthMeasureSpec,
    /* heightMeasureSpec = */
    widthMeasureSpec
  ) //make height of layout as width

  fun setOnAnimationEndListener(listener: () -> Unit) {
    anim.addAnimatorListener(AnimatorEndListener(listener))
  }

  /**
   * Only the end callback reaches the lambda; start, cancel and repeat do nothing.
   */
  class AnimatorEndListener(private val listener: () -> Unit) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit
    override fun onAnimationEnd(animation: Animator) = listener()
    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
  }

}
