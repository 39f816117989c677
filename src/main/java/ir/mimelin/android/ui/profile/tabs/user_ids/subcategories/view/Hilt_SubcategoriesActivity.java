/*
 * Injects SubcategoriesActivity once, on the first context-available callback registered by the
 * constructor. injectIfNeeded views this object as a GeneratedComponentManager, casts its
 * component to SubcategoriesActivityComponent and calls injectSubcategoriesActivity with the
 * activity.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import ir.mimelin.android.ui.base.view.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.feature.referral.SubcategoriesActivityComponent;

public abstract class Hilt_SubcategoriesActivity
    extends BaseActivity {
    public Hilt_SubcategoriesActivity() {
        addInjectionListener();
    }

    public boolean injected = false;

    @Override
    public void injectIfNeeded() {
        // Flipping the flag before the injector call means a repeated or re-entrant call does
        // nothing, so fields are written by only one injection pass.
        if (!injected) {
            injected = true;
            ((SubcategoriesActivityComponent) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSubcategoriesActivity((SubcategoriesActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private void addInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNeeded();
            }
        });
    }
}
