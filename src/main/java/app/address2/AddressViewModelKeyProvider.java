/*
 * Builds the address view model key by passing its fully qualified class name through
 * AppProvidesModule.qualify.
 */
package app.address2;

import inject.Factory;
import di.AppProvidesModule;

public final class AddressViewModelKeyProvider implements Factory {
   public static String getViewModelKey() {
      return AppProvidesModule.qualify(AddressViewModelNames.getViewModelClassName());
   }
}
