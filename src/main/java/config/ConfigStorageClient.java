package config;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.GuardedBy;

import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads config from disk.
 */
@AnyThread
public class ConfigStorageClient {

  @GuardedBy("ConfigStorageClient.class")
  public static final Map<String, ConfigStorageClient> instances = new HashMap<>();

  public final Context context;
  public final String fileName;

  public ConfigStorageClient(Context context, String fileName) {
    this.context = context;
    this.fileName = fileName;
  }

  public static synchronized ConfigStorageClient getInstance(Context context, String fileName) {
    // Keyed by file name only: the first caller's context is kept for every later caller with the
    // same name.
    if (!instances.containsKey(fileName)) {
      instances.put(fileName, new ConfigStorageClient(context, fileName));
    }
    return instances.get(fileName);
  }

  /**
   * Reads the config database file.
   *
   * @return the stored config, or null if the file does not exist or does not hold valid JSON
   * @throws IOException if the file cannot be read
   */
  //加载配置信息
  public synchronized ConfigContainer loadConfig() throws IOException {
    // Synchronized on this client, so loads of the same file run one at a time. A missing file or
    // malformed JSON yields null; other IO errors propagate.
    try (FileInputStream input = context.openFileInput(fileName)) {
      int size = input.available();
      byte[] buffer = new byte[size];
      input.read(buffer, 0, size);
      String fileContent = new String(buffer, "UTF-8");
      return ConfigContainer.copyOf(new JSONObject(fileContent));
    } catch (JSONException | FileNotFoundException e) {
      return null;
    }
  }

  public String getFileName() {
    return fileName;
  }

}
