/*
 * Passes the local debit card data source to the module's provideDbHelper and returns the
 * DebitCardDataSource it yields; a null result throws a NullPointerException instead of being
 * returned.
 */
package app.di;

import dagger.internal.Preconditions;

import debitcard.datasource.DebitCardDataSource;
import debitcard.datasource.DebitCardLocalDataSource;

public final class DbHelperProvider {
  public static DebitCardDataSource provide(ApplicationModule module,
      DebitCardLocalDataSource localDataSource) {
    return Preconditions.checkNotNullFromProvides(module.provideDbHelper(localDataSource));
  }
}
