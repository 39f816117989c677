/*
 * Turns the first element of a content response into a banner followed by a spacer in the showcase
 * adapter.
 */
package ir.mimelin.android.ui.main.sections.showcase.main

import app.content.ContentResponse
import app.feed.holders.SectionItem

internal fun collectImageItem(
    fragment: MainShowcaseFragment,
    it: ContentResponse.Data?
) {
    it?.elements?.apply {
        if (isNotEmpty()) {
            val item = first()
            // Both items are skipped together when the first element has no picture, and any later
            // elements are ignored.
            item.picture?.let {
                fragment.mAdapter.addItem(
                    SectionItem.BannerItem(3f, bannerUrl = it.url, element = item)
                )
                fragment.mAdapter.addItem(
                    SectionItem.SpaceItem(3.1f, 0)
                )
            }
        }
    }
}
