package app.di;

import app.data.AppDataManager;
import app.data.UserSession;

/**
 * Static provider: the module maps AppDataManager onto the UserSession binding.
 */
public final class DataManagerProvider implements el.a_2 {
  public static UserSession provide(ApplicationModule module, AppDataManager appDataManager) {
    return x9.b_2.c(module.provideDataManager(appDataManager));
  }
}
