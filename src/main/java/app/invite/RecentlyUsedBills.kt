/*
 * Open holder for a mutable list of saved bills, empty by default.
 */
package app.invite

import bills.SavedBill

open class RecentlyUsedBills @JvmOverloads constructor(
    var recentlyUserBill: ArrayList<SavedBill> = arrayListOf(),
)
