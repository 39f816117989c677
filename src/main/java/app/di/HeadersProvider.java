/*
 * Builds OkHttp Headers through the module's createHeaders from the given apiKey string, and
 * rejects a null result.
 */
package app.di;

import dagger.internal.Preconditions;

import okhttp3.Headers;

public final class HeadersProvider {
  public static Headers provide(ApplicationModule module, String apiKey) {
    return Preconditions.checkNotNullFromProvides(module.createHeaders(apiKey));
  }
}
