/*
 * Returns the Gson instance from the module's provideGson, throwing a NullPointerException if it
 * is null.
 */
package app.di;

import dagger.internal.Preconditions;

import com.google.gson.Gson;

public final class GsonProvider {
  public static Gson provide(ApplicationModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideGson());
  }
}
