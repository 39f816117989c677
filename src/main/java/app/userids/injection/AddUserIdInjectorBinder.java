/*
 * Assigns the given presenter straight to the activity's mPresenter field; nothing is checked, so
 * a null presenter is stored as null.
 */
package app.userids.injection;

import ir.mimelin.android.ui.profile.tabs.user_ids.add.view.AddUserIdActivity;

import chat.presenter.ChatPresenterContract;

public final class AddUserIdInjectorBinder {
  public static void bindProvider(
      AddUserIdActivity target, ChatPresenterContract<MessageDetailView> presenter) {
    target.mPresenter = presenter;
  }
}
