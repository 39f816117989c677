/*
 * Declares one method that receives an AuthReferIdFragment for implementations to act on.
 */
package app.feature.phone;

import ir.mimelin.android.ui.auth.refer_id.view.AuthReferIdFragment;

public interface AuthReferIdFragment_GeneratedInjector {
  void injectAuthReferIdFragment(AuthReferIdFragment authReferIdFragment);
}
