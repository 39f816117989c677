package app.di;

/**
 * Static provider for the module's provideDatabaseName string.
 */
public final class ConfigStringProvider implements el.a_2 {
  public static String provide(ApplicationModule module) {
    return x9.b_2.c(module.provideDatabaseName());
  }
}
