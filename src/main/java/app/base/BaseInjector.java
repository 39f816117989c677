/*
 * Contract for a component that fills in the dependencies of a given Base object.
 */
package app.base;

import ir.mimelin.android.Base;

public interface BaseInjector {
    void inject(Base base);
}
