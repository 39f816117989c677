package app.di;

import okhttp3.Headers;

/**
 * Static provider: builds okhttp Headers from apiKey through the module.
 */
public final class HeadersProvider implements el.a_2 {
  public static Headers provide(ApplicationModule module, String apiKey) {
    return x9.b_2.c(module.createHeaders(apiKey));
  }
}
