/*
 * Lets the fines activity's component inject that activity; Hilt_BillFinesActivity casts the
 * component to this type.
 */
package ir.mimelin.android.ui.venesh.fines;

public interface BillFinesActivityInjector {
    /**
     * Dependency injection entry that fills the traffic fines screen's fields.
     */
    void injectBillFinesActivity(BillFinesActivity billFinesActivity);
}
