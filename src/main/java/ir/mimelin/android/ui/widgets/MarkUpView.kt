/*
 * A LinearLayout subclass that adds no state or behavior of its own.
 */
package ir.mimelin.android.ui.widgets

import android.content.Context
import android.widget.LinearLayout

class MarkUpView(context: Context) : LinearLayout(context)
