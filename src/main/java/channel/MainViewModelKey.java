package channel;

import app.di.AppProvidesModule;

import app.di.factory.Factory;

public final class MainViewModelKey implements Factory {
  public static String getKey() {
    // The key is derived from the class name text, not from a Class reference.
    return AppProvidesModule.toKey(MainViewModelName.getClassName());
  }
}
