package app.di;

import app.cache.CacheHelper;

import dagger.internal.Preconditions;

/**
 * Static provider for the module's cache helper, passed through
 * Preconditions.checkNotNullFromProvides.
 */
public final class CacheHelperProvider {
  public static CacheHelper provide(ApplicationModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideCacheHelper());
  }
}
