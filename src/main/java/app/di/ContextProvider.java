/*
 * Returns the Context that the module's provideContext derives from the given Application,
 * throwing a NullPointerException if it is null.
 */
package app.di;

import dagger.internal.Preconditions;

import android.app.Application;
import android.content.Context;

public final class ContextProvider {
  public static Context provide(ApplicationModule module, Application application) {
    return Preconditions.checkNotNullFromProvides(module.provideContext(application));
  }
}
