/*
 * Stacks an ArcView and, on top of it, a 21 dp white circle with a 1 dp textColor stroke that
 * holds a centered number label. setNumber only replaces the label text. Sizes are converted from
 * dp with the display density.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import app.util.ColorResolver
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import ir.mimelin.android.R
import app.util.getContextColor

@StabilityInferred(parameters = 0)
class NumberView(context: Context) : FrameLayout(context) {
	private val label = this.context.viewFactory(TextView::class.java, this.context.wrapCtxIfNeeded(0)).apply {
		id = -1
		text = "1"
		textSize = 12f
		setTextColor(ColorResolver.resolveColor(this.context, R.color.textColor))
	}

	private val arcView = ArcView(context)

	private val circle = FrameLayout(this.context.wrapCtxIfNeeded(0)).apply {
		id = -1
		val layoutDensity = this.context.resources.displayMetrics.density
		background = GradientDrawable().apply {
			// 50 dp is more than half of the circle's 21 dp size, so the background draws as a
			// full circle.
			cornerRadius = layoutDensity * 50f
			setStroke((1 * layoutDensity).toInt(), getContextColor(R.color.textColor))
			setColor(Color.WHITE)
		}

		addView(
			label,
			FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
				.apply { gravity = Gravity.CENTER }
		)
	}

	init {
		// Add Views
		addView(
			arcView,
			FrameLayout.LayoutParams(
				(25 * this.context.resources.displayMetrics.density).toInt(),
				(25 * this.context.resources.displayMetrics.density).toInt()
			).apply { gravity = -1 }
		)
		// Added after arcView, so the circle is drawn above it. It is centered and 4 dp smaller
		// than the 25 dp arc.
		addView(
			circle,
			FrameLayout.LayoutParams(
				(21 * this.context.resources.displayMetrics.density).toInt(),
				(21 * this.context.resources.displayMetrics.density).toInt()
			).apply { gravity = Gravity.CENTER }
		)
	}

	fun setNumber(number: Int) {
		label.text = number.toString()
	}

}
