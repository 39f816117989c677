package config;

import androidx.annotation.AnyThread;
import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import com.google.firebase.remoteconfig.internal.ConfigContainer;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Reads from Remote Config's cache of fetched configs.
 *
 * <p>Caches the {@link Task} representing Remote Config's
 * database contents so that multiple reads will not trigger multiple loads.
 */
@AnyThread
public class ConfigCacheClient {

  //按文件名缓存的实例
  @GuardedBy("ConfigCacheClient.class")
  public static final Map<String, ConfigCacheClient> instances = new HashMap<>();

  //强行在当前线程运行
  public static final Executor directExecutor = Runnable::run;

  public final ExecutorService executor;
  public final ConfigStorageClient storage;

  @GuardedBy("this")
  @Nullable
  public Task<ConfigContainer> configTask;

  //创建实例类
  public ConfigCacheClient(ExecutorService executor, ConfigStorageClient storage) {
    this.executor = executor;
    this.storage = storage;
    this.configTask = null;
  }

  //获取实例
  public static synchronized ConfigCacheClient getInstance(
      ExecutorService executor, ConfigStorageClient storage) {
    String fileName = storage.getFileName();
    // Keyed by file name only: a later call with the same name returns the first instance and
    // ignores the executor and storage it passes.
    if (!instances.containsKey(fileName)) {
      instances.put(fileName, new ConfigCacheClient(executor, storage));
    }
    return instances.get(storage.getFileName());
  }

  /**
   * Calls {@link ConfigStorageClient#loadConfig()} on the executor and returns the resulting
   * {@link Task} containing the fetched configs.
   *
   * <p>A new load starts only if there is no task yet or the last one completed without success.
   */
  //获取配置信息
  public synchronized Task<ConfigContainer> getConfigTask() {
    // A running or successful task is reused, so repeated reads share one load. Only a missing
    // task or one that completed without success starts a new load.
    if (configTask == null || (configTask.isComplete() && !configTask.isSuccessful())) {
      configTask = Tasks.call(executor, storage::loadConfig);
    }
    return configTask;
  }

}
