/*
 * Declares the brand section widget: a header, a horizontal grid of stores and a "more" button.
 * The factory wires two callbacks, one for taps on a single store and one for the more button.
 * showBrands fills the section with a list, a title, colours and the query that is passed back
 * when the button is tapped.
 */
package app.brand

import android.content.Context
import ir.mimelin.android.data.model.api.shop.Store

interface BrandSectionView : splitties.views.dsl.core.Ui {

    companion object Factory {
        fun create(
            context: Context,
            onClickListener: (Store) -> Unit,
            moreBrandButtonClickListener: (query: String, shopType: String, shopIcon: String, primary: Int?, primaryDark: Int?) -> Unit,
        ): BrandSectionView {
            return BrandSectionViewImpl(
                context,
                onClickListener,
                moreBrandButtonClickListener
            )
        }
    }

    fun showBrands(
        list: List<Store>,
        title: String,
        primaryColor: Int?,
        primaryColorDark: Int?,
        hasMore: Boolean,
        query: String
    )
}
