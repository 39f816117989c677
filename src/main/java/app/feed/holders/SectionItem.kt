/*
 * Defines the kinds of rows a feed list can show as a closed set of items. Each kind fixes its own
 * itemType code through a companion constant and passes it to the base constructor. The kinds that
 * take no arguments start with order 0.
 */
package app.feed.holders

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.ui.main.sections.showcase.main.ShowCaseItemModel
import java.util.ArrayList

/**
 * itemType is set only by subclasses, so code can switch on it to pick a row layout. order is a
 * var, so it can be changed after an item is built.
 */
sealed class SectionItem(
    var order: Float,
    val itemType: Int
) {

    /**
     * Every image source is optional and defaults to null, so a banner may carry a drawable
     * resource, a URL, an element, or any mix of them.
     */
    class BannerItem(
        order: Float,
        @param:DrawableRes val drawableRes: Int? = null,
        val bannerUrl: String? = null,
        val element: Element? = null
    ) : SectionItem(order, TYPE_BANNER) {
        companion object {
            const val TYPE_BANNER = 5
        }
    }

    /**
     * currentItem starts at 0 and is a var, so it can be updated after the item is built.
     */
    class CarouselItem(
        order: Float,
        val elements: ArrayList<Element>,
        var currentItem: Int = 0
    ) : SectionItem(order, TYPE_CAROUSEL) {
        companion object {
            const val TYPE_CAROUSEL = 8
        }
    }

    class TextItem(
        order: Float,
        @param:DrawableRes val drawableRes: Int,
        val text: String,
        var hasNeighbor: Boolean = false
    ) : SectionItem(order, TYPE_TEXT) {
        companion object {
            const val TYPE_TEXT = 9
        }
    }

    class ShowCaseItem(
        order: Float,
        val item: ShowCaseItemModel
    ) : SectionItem(order, TYPE_SHOW_CASE) {
        companion object {
            const val TYPE_SHOW_CASE = 1
        }
    }

    /**
     * titleRes defaults to -1 and title to null, so a caller supplies either a string resource or
     * literal text.
     */
    class TitleItem(
        order: Float,
        @param:StringRes val titleRes: Int = -1,
        val title: String? = null
    ) : SectionItem(order, TYPE_TITLE) {
        companion object {
            const val TYPE_TITLE = 3
        }
    }

    class SpaceItem(
        order: Float,
        val spaceInDip: Int
    ) : SectionItem(order, TYPE_SPACE) {
        companion object {
            const val TYPE_SPACE = 2
        }
    }

    class DividerItem(
        order: Float
    ) : SectionItem(order, TYPE_DIVIDER) {
        companion object {
            const val TYPE_DIVIDER = 10
        }
    }

    class SkeletonItem protected constructor() : SectionItem(0f, TYPE_SKELETON) {
        companion object {
            const val TYPE_SKELETON = 0
        }
    }

    class PlaceholderItem protected constructor() : SectionItem(0f, TYPE_PLACEHOLDER) {
        companion object {
            const val TYPE_PLACEHOLDER = 0
        }
    }

    class ButtonItem protected constructor() : SectionItem(0f, TYPE_BUTTON) {
        /**
         * Both click handlers default to empty lambdas, so a holder can attach them without null
         * checks.
         */
        var rootAction: (View) -> Unit = {}
        var buttonAction: (View) -> Unit = {}

        var badgeCount: Int? = null

        companion object {
            const val TYPE_BUTTON = 0
        }
    }
}
