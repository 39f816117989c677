package app.di;

/**
 * Static provider for the module's cache helper, passed through x9.b_2.c.
 */
public final class CacheHelperProvider implements el.a_2 {
  public static ca.a_2 provide(ApplicationModule module) {
    return x9.b_2.c(module.provideCacheHelper());
  }
}
