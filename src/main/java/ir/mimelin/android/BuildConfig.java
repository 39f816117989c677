package ir.mimelin.android;

/**
 * Build settings, as the Android build would generate them for the local build type: it talks plain
 * http to the server replacement on this machine (stubs/server).
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "ir.mimelin.android";
  public static final String BUILD_TYPE = "local";
  public static final String FLAVOR = "myket";
  public static final int VERSION_CODE = 561;
  public static final String VERSION_NAME = "5.6.1";
  public static final String BASE_URL = System.getProperty("mimelin.baseUrl", "http://127.0.0.1:8089/api/");
  /** The AppMetrica API key of this build (a local build has none of its own: a key of the right form). */
  public static final String APPMETRICA_API_KEY = System.getProperty("mimelin.appmetricaKey", "00000000-0000-0000-0000-000000000000");
}
