/*
 * Requests banner-type elements of the main showcase section and returns the content response.
 */
package ir.mimelin.android.ui.main.viewmodel

import app.util.BannerType
import app.util.HomeSection
import app.content.BannerQuery
import app.content.ContentResponse

class ShowCaseBannerCoroutine(private val model: MainViewModel) {
    suspend operator fun invoke(): ContentResponse {
        val service = HomeSection.MAINSHOWCASE.section
        // The banner filter becomes a query map sent with the section request.
        val queries = BannerQuery(type = BannerType.BANNER).toMap()
        return model.dataManager.getServiceElementsBySection(service, queries)
    }
}
