/*
 * Both search under the receiver view on every read and throw NullPointerException if the id is
 * missing. container is typed as a plain View.
 */
package kotlinx.android.synthetic.main.layout_account_number

import android.view.View
import android.widget.TextView
import ir.mimelin.android.R

// View accessors of layout layout_account_number, looked up in the view it was inflated into.

val View.container: View get() = findViewById<View>(R.id.container)!!

val View.tvCardNumber: TextView get() = findViewById<TextView>(R.id.tvCardNumber)!!
