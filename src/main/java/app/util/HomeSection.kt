/*
 * Names home-screen sections, each paired with the string key stored in section.
 */
package app.util

enum class HomeSection(val section: String) {
    EARNINCOMEINVITEIDS("earnIncomeInviteIds"),
    EARNINCOMEINVITEFRIENDS("earnIncomeInviteFriends"),
    EARNINCOMEMYINCOME("earnIncomeMyIncome"),
    MAINSHOWCASE("mainShowcase"),
    CHARITYDONATION("charityDonation")
}
