/*
 * Hilt entry point: the generated activity base calls inject to fill the purchase order details
 * activity's injected fields.
 */
package purchaseorder;

import ir.mimelin.android.ui.shop.activity.PurchaseOrderDetailsActivity;

/**
 * Hilt's injector of the purchase order details screen (Hilt_PurchaseOrderDetailsActivity asks the
 * activity component for it); the app component implements it.
 */
public interface PurchaseOrderDetailsActivityComponent {
    void inject(PurchaseOrderDetailsActivity activity);
}
