package ir.mimelin.android.ui.main.viewmodel

import db.BannerQuery
import db.ContentResponse
import app.util.BannerType
import app.util.HomeSection

/**
 * Banner elements of the invite-IDs earning section; the three banner fetchers differ only by
 * section.
 */
suspend fun MainViewModel.IdsBannerFetcher(): ContentResponse =
    apiService.getServiceElementsAsync(
        HomeSection.EARNINCOMEINVITEIDS.section,
        BannerQuery(type = BannerType.BANNER).toMap()
    )
