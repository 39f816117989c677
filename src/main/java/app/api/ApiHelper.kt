package app.api

/**
 * The Retrofit API interface that ApiHelperImpl builds its clients with and that the data manager
 * forwards to: the annotated endpoints of ApiService.
 */
typealias ApiHelper = ApiService
