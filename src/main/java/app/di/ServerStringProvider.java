package app.di;

/**
 * Static provider for the module's providePreferenceName string.
 */
public final class ServerStringProvider implements el.a_2 {
  public static String provide(ApplicationModule module) {
    return x9.b_2.c(module.providePreferenceName());
  }
}
