package ir.mimelin.android.ui.main.viewmodel

import db.BannerQuery
import db.ContentResponse
import app.util.BannerType
import app.util.HomeSection

/**
 * Same banner query as the other fetchers, scoped to the invite-friends earning section.
 */
suspend fun MainViewModel.InviteesBannerFetcher(): ContentResponse =
    apiService.getServiceElementsAsync(
        HomeSection.EARNINCOMEINVITEFRIENDS.section,
        BannerQuery(type = BannerType.BANNER).toMap()
    )
