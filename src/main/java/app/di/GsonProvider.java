package app.di;

import com.google.gson.Gson;

/**
 * Static provider for the module's shared Gson instance.
 */
public final class GsonProvider implements el.a_2 {
  public static Gson provide(ApplicationModule module) {
    return x9.b_2.c(module.provideGson());
  }
}
