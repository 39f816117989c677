/*
 * Orders purchase state items by ascending priority, comparing each item's priority with
 * compareValues.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import api.shop.response.PurchaseStatesItem

class PriorityComparator : Comparator<PurchaseStatesItem> {
    override fun compare(o1: PurchaseStatesItem, o2: PurchaseStatesItem): Int =
        compareValues(o1.priority, o2.priority)
}
