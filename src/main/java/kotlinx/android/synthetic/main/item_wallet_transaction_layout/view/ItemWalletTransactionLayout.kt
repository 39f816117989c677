/*
 * Each property searches the receiver and its descendants on every read and throws
 * NullPointerException when the id is absent, so it must be called on a view inflated from this
 * layout. Binding all eleven views repeats eleven tree searches per bind. root and divider are
 * plain Views. View.root has a different receiver from activity_change_pass's Activity.root, so
 * the two do not clash.
 */
package kotlinx.android.synthetic.main.item_wallet_transaction_layout.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ir.mimelin.android.R

// View accessors of layout item_wallet_transaction_layout, looked up under the view it was inflated into.

val View.tvPrice: TextView get() = findViewById<TextView>(R.id.tvPrice)!!

val View.tvTime: TextView get() = findViewById<TextView>(R.id.tvTime)!!

val View.tvTransactionTitle: TextView get() = findViewById<TextView>(R.id.tvTransactionTitle)!!

val View.ivArrow: ImageView get() = findViewById<ImageView>(R.id.ivArrow)!!

val View.tvInviteId: TextView get() = findViewById<TextView>(R.id.tvInviteId)!!

val View.tvReferId: TextView get() = findViewById<TextView>(R.id.tvReferId)!!

val View.tvToman: TextView get() = findViewById<TextView>(R.id.tvToman)!!

val View.ivChartbox: ImageView get() = findViewById<ImageView>(R.id.ivChartbox)!!

val View.ivLogo: ImageView get() = findViewById<ImageView>(R.id.ivLogo)!!

val View.root: View get() = findViewById<View>(R.id.root)!!

val View.divider: View get() = findViewById<View>(R.id.divider)!!
