/*
 * Returns the string from the module's providePreferenceName, throwing a NullPointerException if
 * it is null.
 */
package app.di;

import dagger.internal.Preconditions;

public final class ServerStringProvider {
  public static String provide(ApplicationModule module) {
    return Preconditions.checkNotNullFromProvides(module.providePreferenceName());
  }
}
