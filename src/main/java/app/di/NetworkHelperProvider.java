package app.di;

import app.util.SchedulerProvider;

/**
 * Static provider for the module's SchedulerProvider binding.
 */
public final class NetworkHelperProvider implements el.a_2 {
  public static SchedulerProvider provide(ApplicationModule module) {
    return x9.b_2.c(module.provideNetworkHelper());
  }
}
