/*
 * Adds its own context-available listener so the activity is injected through
 * UserIncomeInfoActivityComponent.injectUserIncomeInfoActivity. The generated component is reached
 * by casting this object to GeneratedComponentManager, which throws ClassCastException if the
 * runtime class doesn't implement it.
 */
package ir.mimelin.android.ui.income.tabs.earn_income.userIncomeInfo;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.wallet.transactions.UserIncomeInfoActivityComponent;

import ir.mimelin.android.ui.base.view.BaseActivity;

public abstract class Hilt_UserIncomeInfoActivity extends BaseActivity {
  public boolean injected3 = false;

  public Hilt_UserIncomeInfoActivity() {
    super();
    _initHiltInternal3();
  }

  private void _initHiltInternal3() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  @Override
  public void injectIfNeeded() {
    if (!injected3) {
      injected3 = true;
      ((UserIncomeInfoActivityComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectUserIncomeInfoActivity((UserIncomeInfoActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
