/*
 * Hands the AppDataManager to the module's provideDataManager and returns the resulting
 * UserSession, throwing a NullPointerException when that result is null.
 */
package app.di;

import dagger.internal.Preconditions;

import app.data.AppDataManager;
import app.data.UserSession;

public final class DataManagerProvider {
  public static UserSession provide(ApplicationModule module, AppDataManager appDataManager) {
    return Preconditions.checkNotNullFromProvides(module.provideDataManager(appDataManager));
  }
}
