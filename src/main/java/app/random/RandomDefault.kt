package app.random

import util.compat.ThrowableHelper
import java.io.Serializable

/**
 * Base random number generator.
 *
 * The companion object delegates to the platform's default instance.
 */
@SinceKotlin("1.3")
public abstract class Random {

	public abstract fun nextInt(): Int

	public abstract fun nextInt(until: Int): Int

	public companion object Default : Random(), Serializable {
		/**
		 * Resolved once when the companion is initialised and reused by every call.
		 */
		private val DEFAULT_IMPL: Random = ThrowableHelper().createStrategy()

		override fun nextInt(): Int = DEFAULT_IMPL.nextInt()

		/**
		 * Same until rules as the platform implementation.
		 */
		override fun nextInt(until: Int): Int = DEFAULT_IMPL.nextInt(until)
	}
}
