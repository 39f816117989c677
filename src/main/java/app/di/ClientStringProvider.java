/*
 * Returns the string from the module's provideApiKey, throwing a NullPointerException if it is
 * null.
 */
package app.di;

import dagger.internal.Preconditions;

public final class ClientStringProvider {
  public static String provide(ApplicationModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideApiKey());
  }
}
