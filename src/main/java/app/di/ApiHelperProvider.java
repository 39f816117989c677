package app.di;

import dagger.internal.Preconditions;

import app.api.ApiHelperImpl;
import app.api.ApiService;

/**
 * Static provider for the API binding: forwards the module's provideApiHelper result through
 * Preconditions.checkNotNullFromProvides.
 */
public final class ApiHelperProvider {
  /**
   * The module decides which instance stands behind ApiService; this only passes apiHelperImpl in.
   */
  public static ApiService provide(ApplicationModule module, ApiHelperImpl apiHelperImpl) {
    return Preconditions.checkNotNullFromProvides(module.provideApiHelper(apiHelperImpl));
  }
}
