/*
 * View holder for the loading row; binding ignores the showcase item and position.
 */
package loading

import android.view.Gravity
import android.widget.FrameLayout
import app.view.tree.matchParent
import shop.showcase.ShopShowCaseResponse
import viewholder.BindingViewHolder

class LoadingViewHolder(ui: LoadingUi) : BindingViewHolder<LoadingUi>(ui) {

    /**
     * Each bind only resets the root's params so it fills its parent, centred.
     */
    override fun bind(data: ShopShowCaseResponse.Data.ShowcaseItem, position: Int) {
        binding.run {
            root.layoutParams = FrameLayout.LayoutParams(matchParent, matchParent).apply {
                gravity = Gravity.CENTER
            }
        }
    }
}
