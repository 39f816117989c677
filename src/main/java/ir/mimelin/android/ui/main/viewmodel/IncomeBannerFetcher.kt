package ir.mimelin.android.ui.main.viewmodel

import db.BannerQuery
import db.ContentResponse
import app.util.BannerType
import app.util.HomeSection

/**
 * Same banner query as the other fetchers, scoped to the my-income earning section.
 */
suspend fun MainViewModel.IncomeBannerFetcher(): ContentResponse =
    apiService.getServiceElementsAsync(
        HomeSection.EARNINCOMEMYINCOME.section,
        BannerQuery(type = BannerType.BANNER).toMap()
    )
