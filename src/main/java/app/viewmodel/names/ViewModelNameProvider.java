/*
 * Factory whose get returns the fixed view-model class name;
 * Preconditions.checkNotNullFromProvides throws if that name were ever null.
 */
package app.viewmodel.names;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelNameProvider implements Factory<String> {
  @Override
  public String get() {
    return getViewModelName();
  }

  public static String getViewModelName() {
    return Preconditions.checkNotNullFromProvides(MyInformationViewModelNames.getViewModelClassName());
  }
}
