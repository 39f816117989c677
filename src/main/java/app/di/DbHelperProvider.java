package app.di;

import debitcard.datasource.DebitCardDataSource;
import debitcard.datasource.DebitCardLocalDataSource;

/**
 * Static provider: the module maps the local data source onto DebitCardDataSource.
 */
public final class DbHelperProvider implements el.a_2 {
  public static DebitCardDataSource provide(ApplicationModule module,
      DebitCardLocalDataSource localDataSource) {
    return x9.b_2.c(module.provideDbHelper(localDataSource));
  }
}
