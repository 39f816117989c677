/*
 * Open holder for a mutable list of user phone numbers, empty by default.
 */
package app.invite

open class RecentlyUsedNumbers @JvmOverloads constructor(
    var recentlyUsedNumbers: ArrayList<UserPhoneNumber> = arrayListOf(),
)
