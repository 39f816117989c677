/*
 * Returns the string from the module's provideDatabaseName, throwing a NullPointerException if it
 * is null.
 */
package app.di;

import dagger.internal.Preconditions;

public final class ConfigStringProvider {
  public static String provide(ApplicationModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideDatabaseName());
  }
}
