package app.di;

import app.cache.CacheHelper;

import dagger.internal.Preconditions;

/**
 * Static provider for the module's cache helper, passed through x9.b_2.c.
 */
public final class CacheHelperProvider {
  public static CacheHelper provide(ApplicationModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideCacheHelper());
  }
}
