/*
 * Dagger factory that provides a class-name string; get and the static getKey return the same
 * string, checked non-null.
 */
package channel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return getKey();
  }

  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(MainViewModelName.getClassName());
  }
}
