package app.di;

import app.api.ApiHelperImpl;
import app.api.ApiService;

/**
 * Static provider for the API binding: forwards the module's provideApiHelper result through
 * x9.b_2.c.
 */
public final class ApiHelperProvider implements el.a_2 {
  /**
   * The module decides which instance stands behind ApiService; this only passes apiHelperImpl in.
   */
  public static ApiService provide(ApplicationModule module, ApiHelperImpl apiHelperImpl) {
    return x9.b_2.c(module.provideApiHelper(apiHelperImpl));
  }
}
