/*
 * Returns the SchedulerProvider that the module's provideNetworkHelper yields, throwing a
 * NullPointerException if it is null.
 */
package app.di;

import dagger.internal.Preconditions;

import app.util.SchedulerProvider;

public final class NetworkHelperProvider {
  public static SchedulerProvider provide(ApplicationModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideNetworkHelper());
  }
}
