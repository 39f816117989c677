package app.di;

/**
 * Static provider for the module's provideApiKey string.
 */
public final class ClientStringProvider implements el.a_2 {
  public static String provide(ApplicationModule module) {
    return x9.b_2.c(module.provideApiKey());
  }
}
