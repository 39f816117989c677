/*
 * Base holder that binds one kind of DonationItem onto its view.
 */
package app.donation.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class DonationViewHolder<T : DonationItem, V : View>(item: View) : RecyclerView.ViewHolder(item) {
	abstract fun bind(data: T)
}
