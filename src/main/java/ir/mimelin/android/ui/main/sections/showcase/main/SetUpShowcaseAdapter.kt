/*
 * Fills the fragment's adapter with the fixed top part of the showcase. It adds a zero-height
 * space, nine showcase entries, an 8dp gap, the shop text item and a 14dp gap, with first
 * arguments rising from 3F to 8F. updateWalletItem later relies on the shop item added here being
 * the only text item.
 */
package ir.mimelin.android.ui.main.sections.showcase.main

import app.view.tree.DimensionUtils
import app.feed.holders.SectionItem
import ir.mimelin.android.R

fun setUpShowcaseAdapter(fragment: MainShowcaseFragment) {
    // A space of height 0 under the 3F key.
    fragment.mAdapter.addItem(SectionItem.SpaceItem(3F, 0))
    // Every showcase entry passes the same 45dp value as its third argument.
    fragment.mAdapter.setItems(
        arrayOf(
            ShowCaseItemModel(R.drawable.ic_shopping_bag, R.string.showcase_shop, DimensionUtils.dpToPx(fragment.requireActivity(), 45)),
            ShowCaseItemModel(R.drawable.ic_sim, R.string.showcase_sim_card, DimensionUtils.dpToPx(fragment.requireActivity(), 45)),
            ShowCaseItemModel(R.drawable.ic_iccid, R.string.showcase_num_sim, DimensionUtils.dpToPx(fragment.requireActivity(), 45)),
            ShowCaseItemModel(R.drawable.ic_insurance, R.string.showcase_insurance, DimensionUtils.dpToPx(fragment.requireActivity(), 45)),
            ShowCaseItemModel(R.drawable.ic_ticket, R.string.showcase_flight, DimensionUtils.dpToPx(fragment.requireActivity(), 45)),
            ShowCaseItemModel(R.drawable.ic_add_user, R.string.showcase_refer_friend, DimensionUtils.dpToPx(fragment.requireActivity(), 45)),
            ShowCaseItemModel(R.drawable.ic_champions_league, R.string.showcase_ucl, DimensionUtils.dpToPx(fragment.requireActivity(), 45)),
            ShowCaseItemModel(R.drawable.ic_service, R.string.showcase_call_service, DimensionUtils.dpToPx(fragment.requireActivity(), 45)),
            ShowCaseItemModel(R.drawable.ic_call_center, R.string.showcase_call_center, DimensionUtils.dpToPx(fragment.requireActivity(), 45))
        ).asList().mapIndexed { position, showCaseItemModel ->
            SectionItem.ShowCaseItem(
                4F + (position / 100F),
                showCaseItemModel
            )
        }
    )
    fragment.mAdapter.addItem(
        SectionItem.SpaceItem(5F, DimensionUtils.dpToPx(fragment.requireActivity(), 8))
    )
    // This is the single TextItem that updateWalletItem counts before adding the brands item and
    // marking this one as having a neighbor.
    fragment.mAdapter.addItem(
        SectionItem.TextItem(
            7F,
            R.drawable.ic_feed,
            fragment.getString(R.string.shop),
        )
    )
    fragment.mAdapter.addItem(SectionItem.SpaceItem(8F, DimensionUtils.dpToPx(fragment.requireActivity(), 14)))
}
