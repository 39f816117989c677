package controls

import android.content.Context

/**
 * Controller object a slider row keeps for its context; it holds no state of its own.
 */
class UiController(val context: Context)
