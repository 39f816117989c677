/*
 * Posts a runnable to the app handler, delayed when given a nonzero delay.
 */
package app.util

import ir.mimelin.android.Base

object MainThreadRunner {
  @JvmStatic
  fun runOnMainThread(runnable: Runnable, delay: Long = 0L) {
    if (delay == 0L) {
      Base.getHandler()?.post(runnable)
    } else {
      Base.getHandler()?.postDelayed(runnable, delay)
    }
  }
}
