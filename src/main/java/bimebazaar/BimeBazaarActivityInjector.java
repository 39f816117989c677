package bimebazaar;

import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity;

/**
 * Injection entry point for BimeBazaarActivity (Hilt's generated injector interface; the app component
 * implements it).
 */
public interface BimeBazaarActivityInjector {
    void inject(BimeBazaarActivity activity);
}
