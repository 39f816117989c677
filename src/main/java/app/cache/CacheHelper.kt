package app.cache

/**
 * App-wide cache holder, provided once by ApplicationModule.
 */
class CacheHelper
