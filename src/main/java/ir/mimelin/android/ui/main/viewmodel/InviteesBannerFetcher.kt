/*
 * Fetches the banner elements for the HomeSection.EARNINCOMEINVITEFRIENDS section through the data
 * manager, restricting the query to BannerType.BANNER, and returns the ContentResponse unchanged.
 */
package ir.mimelin.android.ui.main.viewmodel

import app.content.BannerQuery
import app.content.ContentResponse
import app.util.BannerType
import app.util.HomeSection

suspend fun MainViewModel.InviteesBannerFetcher(): ContentResponse =
    dataManager.getServiceElementsBySection(
        HomeSection.EARNINCOMEINVITEFRIENDS.section,
        BannerQuery(type = BannerType.BANNER).toMap()
    )
