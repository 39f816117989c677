/*
 * Shows a loading row as a Lottie view that loads R.raw.loading and starts playing as soon as the
 * item is built.
 */
package brand.item

import android.content.Context
import android.view.View
import app.navigation.shop.CategoryModels
import com.airbnb.lottie.LottieAnimationView
import ir.mimelin.android.R

class LoadingItemImpl(
    override val ctx: Context
) : LoadingItem {

    override val root: View = LottieAnimationView(ctx).apply {
        setAnimation(R.raw.loading)
        playAnimation()
    }


    /**
     * There is nothing to bind, because every LoadingListItem shows the same animation.
     */
    override fun bind(data: CategoryModels.LoadingListItem) {

    }

}
