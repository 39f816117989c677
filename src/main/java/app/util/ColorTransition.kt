package app.util

import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * Maps a fraction to a color between a start and an end color. Both colors are split into ARGB
 * channels once, at construction. evaluate returns the exact endpoints outside 0 to 1; otherwise
 * it interpolates each channel and repacks the result.
 */
class ColorTransition(val startColor: Int, val endColor: Int) {
    companion object {
        private const val EPSILON = 0.001f
    }

    private val startChannels = splitChannels(startColor)
    private val endChannels = splitChannels(endColor)

    // Offsets the start color's ARGB channels by the given fraction of the channel differences.
    fun interpolateChannels(
        vector0: IntArray,
        vector1: IntArray,
        delta: Float
    ): IntArray {
        val interpolated = IntArray(4)
        // Each channel is the start channel plus delta times the difference, truncated toward
        // zero: red from 0 to 200 at delta 0.5 gives 100.
        interpolated[0] = startChannels[0] + (delta * (vector1[0] - vector0[0])).toInt()
        interpolated[1] = startChannels[1] + (delta * (vector1[1] - vector0[1])).toInt()
        interpolated[2] = startChannels[2] + (delta * (vector1[2] - vector0[2])).toInt()
        interpolated[3] = startChannels[3] + (delta * (vector1[3] - vector0[3])).toInt()
        return interpolated
    }

    /**
     * The order matches Color.argb: alpha, red, green, blue.
     */
    private fun splitChannels(color: Int): IntArray = intArrayOf(
        Color.alpha(color),
        Color.red(color),
        Color.green(color),
        Color.blue(color)
    )

    @ColorInt
    fun evaluate(delta: Float): Int = if (delta <= 0f) {
        startColor
    } else if (delta >= 1f) {
        endColor
    } else {
        val interpolated = interpolateChannels(startChannels, endChannels, delta)
        Color.argb(interpolated[0], interpolated[1], interpolated[2], interpolated[3])
    }
}
