package app.di;

import android.app.Application;
import android.content.Context;

/**
 * Static provider that exposes the module's Context for the given Application.
 */
public final class ContextProvider implements el.a_2 {
  public static Context provide(ApplicationModule module, Application application) {
    return x9.b_2.c(module.provideContext(application));
  }
}
