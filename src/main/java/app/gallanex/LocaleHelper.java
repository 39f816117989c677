/*
 * Builds the device's locale tags as the language, an underscore and the country. For example,
 * language "en" with country "US" gives "en" plus "_US", which is "en_US", while an empty country
 * gives the bare language. On API 24 and later every configured locale is listed in order; earlier
 * versions use only the single configuration locale.
 */
package app.gallanex;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class LocaleHelper {
  public final Context context;

  public LocaleHelper(Context context) {
    this.context = context;
  }

  public static String formatLocaleTag(Locale locale) {
    return
        String.valueOf(locale.getLanguage())
            .concat(String.valueOf(getCountryLanguageSeparator(locale.getCountry())));
  }
  public final List<String> getLocaleTags() {
    Configuration configuration = context.getResources().getConfiguration();
    // LocaleList exists only from API 24, which is why the two paths are needed.
    return (Build.VERSION.SDK_INT)  >= 24
        ? getLocaleListTags(configuration.getLocales())
        : Collections.singletonList(formatLocaleTag(configuration.locale));
  }

  @RequiresApi(api = 24)
  private static List<String> getLocaleListTags(LocaleList locales){
    List<String> localeTags = new ArrayList<>(locales.size());
    for (int i = 0; i < locales.size(); i++) {
      localeTags.add(formatLocaleTag(locales.get(i)));
    }
    return localeTags;
  }

  private static String getCountryLanguageSeparator(String country) {
    // An empty country adds no separator, so the tag is the language alone.
    if (country.isEmpty()) {
      return "";
    } else {
      // The country is non-empty on this branch, so the result is "_" followed by the country.
      return String.valueOf(country).length() != 0 ? "_".concat(String.valueOf(country)) : new String("_");
    }
  }
}
