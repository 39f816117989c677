package app.viewmodel.names;

import inject.Factory;
import modules.AppProvidesModule;

public final class ViewModelNameProvider implements Factory {
  /**
   * The name is passed through checkNotNull before it is handed out.
   */
  public static String getViewModelName() {
    return AppProvidesModule.checkNotNull(MyInformationViewModelNames.getViewModelClassName());
  }
}
