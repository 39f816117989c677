/*
 * Lets the pay-fines fragment's component inject it; Hilt_BillPayFinesFragment casts
 * generatedComponent() to this type.
 */
package ir.mimelin.android.ui.venesh.fines.pay_fines;

public interface BillPayFinesFragment_GeneratedInjector {
    /**
     * Dependency injection entry that fills the pay-fines tab's fields.
     */
    void injectBillPayFinesFragment(BillPayFinesFragment billPayFinesFragment);
}
