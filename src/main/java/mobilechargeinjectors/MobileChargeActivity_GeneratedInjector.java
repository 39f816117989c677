/*
 * Calling injectMobileChargeActivity fills the members of an activity that already exists. The
 * method returns nothing and creates nothing.
 */
package mobilechargeinjectors;

import ir.mimelin.android.ui.vitrin.phone.mobile.MobileChargeActivity;

/**
 * Injection entry point for MobileChargeActivity (Hilt's generated injector interface; the app component
 * implements it).
 */
public interface MobileChargeActivity_GeneratedInjector {
    void injectMobileChargeActivity(MobileChargeActivity activity);
}
