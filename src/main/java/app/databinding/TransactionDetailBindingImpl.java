/*
 * Binds a Transaction and an Invoice to the texts of a detail screen. The setters store a value,
 * set its bit in pendingFlags and request a rebind. executeBindings later snapshots and clears the
 * bits, reads only the data whose group is dirty and writes the matching TextViews. Bit 0x1 stands
 * for the transaction, 0x2 for the invoice and 0x4 for a full invalidation, so each group of views
 * is refreshed only when its source changed or everything did. Taking the snapshot under the lock
 * keeps a setter that races with a pass from losing its bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ir.mimelin.android.data.model.api.transaction.Transaction;
import app.cart2.BindingAdaptersKt;
import app.model2.DeliveryInfo;
import app.model2.Invoice;

public class TransactionDetailBindingImpl extends TransactionDetailBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only slots 9 to 30 appear here. Slots 0 to 8 are filled by mapBindings without this table.
    sViewsWithIds.put(2131363189, 9);
    sViewsWithIds.put(2131362656, 10);
    sViewsWithIds.put(2131363182, 11);
    sViewsWithIds.put(2131363183, 12);
    sViewsWithIds.put(2131362655, 13);
    sViewsWithIds.put(2131362662, 14);
    sViewsWithIds.put(2131363306, 15);
    sViewsWithIds.put(2131362269, 16);
    sViewsWithIds.put(2131363229, 17);
    sViewsWithIds.put(2131362659, 18);
    sViewsWithIds.put(2131363248, 19);
    sViewsWithIds.put(2131362660, 20);
    sViewsWithIds.put(2131363283, 21);
    sViewsWithIds.put(2131362661, 22);
    sViewsWithIds.put(2131363219, 23);
    sViewsWithIds.put(2131362658, 24);
    sViewsWithIds.put(2131363202, 25);
    sViewsWithIds.put(2131362657, 26);
    sViewsWithIds.put(2131363056, 27);
    sViewsWithIds.put(2131362193, 28);
    sViewsWithIds.put(2131363285, 29);
    sViewsWithIds.put(2131362077, 30);
  }

  /**
   * Stays -1 until the constructor's invalidateAll stores 0x4. executeBindings resets it to 0.
   */
  public long pendingFlags = -1L;

  /**
   * The outer ScrollView, taken from slot 0.
   */
  @NonNull
  public final ScrollView rootScrollView;
  /**
   * Taken from slot 8. executeBindings writes the invoice's payable amount into it.
   */
  @NonNull
  public final TextView payableAmountText;

  public TransactionDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 31 slots, indices 0 to 30.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
  }

  public TransactionDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 31 slots are split: 29 go to the parent constructor in its own order, slot 0 becomes
    // rootScrollView and slot 8 becomes payableAmountText. Each cast must match the inflated view,
    // or construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (com.google.android.material.button.MaterialButton) bindings[30]
        , (android.widget.CheckBox) bindings[28]
        , (com.google.android.material.card.MaterialCardView) bindings[16]
        , (android.view.View) bindings[13]
        , (android.view.View) bindings[10]
        , (android.view.View) bindings[26]
        , (android.view.View) bindings[24]
        , (android.view.View) bindings[18]
        , (android.view.View) bindings[20]
        , (android.view.View) bindings[22]
        , (android.view.View) bindings[14]
        , (android.widget.TextView) bindings[27]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[5]
        , (ir.mimelin.android.widget.SpannableTextView) bindings[29]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[15]
        );
    this.rootScrollView = (android.widget.ScrollView) bindings[0];
    this.rootScrollView.setTag(null);
    this.payableAmountText = (android.widget.TextView) bindings[8];
    this.payableAmountText.setTag(null);
    // Together with payableAmountText, these seven are exactly the views executeBindings writes.
    // No other mapped view has its tag cleared here.
    this.insuranceCompanyNameText.setTag(null);
    this.discountText.setTag(null);
    this.totalPriceText.setTag(null);
    this.priceText.setTag(null);
    this.taxCostText.setTag(null);
    this.deliveryCostText.setTag(null);
    this.insuranceAgentCodeText.setTag(null);
    setRootTag(root);
    // 0x4 marks both groups dirty, so the first pass writes both the insurance texts and the price
    // texts. Any variable that is still unset yields null values.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 lies outside both variable bits, yet it matches both masks: 0x4 & 0x5 = 4 and 0x4 &
        // 0x6 = 4.
        pendingFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (pendingFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      boolean variableSet = true;
    // Ids 1 and 2 route to the typed setters. A value of the wrong type throws ClassCastException
    // at the cast, null passes through, and any other id returns false and changes nothing.
    if (1 == variableId) {
      setTransaction((Transaction) variable);
    }
    else if (2 == variableId) {
      setDetails((Invoice) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTransaction(@Nullable Transaction Transaction) {
    // Stored before the bit is set under the lock, so a pass that sees the bit also sees the new
    // value.
    this.mTransaction = Transaction;
    synchronized(this) {
      // Ors the bit in rather than assigning it, so a pending 0x2 survives. Calling both setters
      // before a pass gives 0x3.
      pendingFlags |= 0x1L;
    }
    // Property id 1 matches the variableId that setVariable routes here.
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Override
  public void setDetails(@Nullable Invoice Invoice) {
    this.mDetails = Invoice;
    synchronized(this) {
      // Bit 0x2 selects only the six price texts in executeBindings.
      pendingFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
    }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The snapshot and reset share one lock. A setter running after this block sets its bit
      // again and requests another pass, so its change is not lost.
      dirtyFlags = pendingFlags;
      pendingFlags = 0;
    }
    // Every value starts null. A group that is not dirty is skipped entirely, and a dirty group
    // with missing data writes null.
    java.lang.String transactionInfoInsuranceAgentCompanyNameAndroidUiTextViewAndroidTextString = null;
    java.lang.String transactionInfoInsuranceAgentCodeAndroidUiTextViewAndroidTextString = null;
    android.text.SpannableStringBuilder detailsPriceTextAndroidTextValue = null;
    android.text.SpannableStringBuilder detailsPayableAmountTextAndroidTextValue = null;
    android.text.SpannableStringBuilder detailsTaxCostTextAndroidTextValue = null;
    Transaction transaction = mTransaction;
    android.text.SpannableStringBuilder detailsTotalPriceTextAndroidTextValue = null;
    android.text.SpannableStringBuilder detailsDeliveryCostTextAndroidTextValue = null;
    Invoice details = mDetails;
    android.text.SpannableStringBuilder detailsDiscountTextAndroidTextValue = null;
    Transaction.Info transactionInfo = null;
    DeliveryInfo transactionInfoInsurance = null;
    DeliveryInfo.Details transactionInfoInsuranceDetails = null;
    ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company transactionInfoInsuranceCompany = null;
    java.lang.Integer transactionInfoInsuranceAgentCode = null;

    // 0x5 means the transaction bit or a full invalidation. After setDetails alone, dirtyFlags is
    // 0x2, and 0x2 & 0x5 = 0, so the insurance texts are skipped.
    if ((dirtyFlags & 0x5L) != 0) {



                // Each link of transaction.info.insurance.details is read only if the previous one
                // is non-null. A null anywhere leaves every later value null.
                if (transaction != null) {
                    // read transaction.info
                    transactionInfo = transaction.getInfo();
                }


                if (transactionInfo != null) {
                    // read transaction.info.insurance
                    transactionInfoInsurance = transactionInfo.getInsurance();
                }


                if (transactionInfoInsurance != null) {
                    // read transaction.info.insurance.details
                    transactionInfoInsuranceDetails = transactionInfoInsurance.getDetails();
                }


                // agentCode and company both come from the same details object, and either can be
                // null on its own.
                if (transactionInfoInsuranceDetails != null) {
                    // read transaction.info.insurance.details.agentCode
                    transactionInfoInsuranceAgentCode = transactionInfoInsuranceDetails.getAgentCode();
                    // read transaction.info.insurance.details.company
                    transactionInfoInsuranceCompany = transactionInfoInsuranceDetails.getCompany();
                }


                if (transactionInfoInsuranceCompany != null) {
                    // read transaction.info.insurance.details.company.name
                    transactionInfoInsuranceAgentCompanyNameAndroidUiTextViewAndroidTextString = transactionInfoInsuranceCompany.getName();
                }


                // The Integer becomes its decimal string, for example 1234 gives "1234". A null
                // code stays null.
                if (transactionInfoInsuranceAgentCode != null) {
                    // read transaction.info.insurance.details.agentCode.toString()
                    transactionInfoInsuranceAgentCodeAndroidUiTextViewAndroidTextString = transactionInfoInsuranceAgentCode.toString();
                }
    }
    // 0x6 means the invoice bit or a full invalidation. After setDetails alone, 0x2 & 0x6 = 2, so
    // the price texts are read.
    if ((dirtyFlags & 0x6L) != 0) {



                // A null invoice leaves all six SpannableStringBuilder values null.
                if (details != null) {
                    // read details.taxCostText
                    detailsTaxCostTextAndroidTextValue = details.getTaxCostText();
                    // read details.payableAmountText
                    detailsPayableAmountTextAndroidTextValue = details.getPayableAmountText();
                    // read details.deliveryCostText
                    detailsDeliveryCostTextAndroidTextValue = details.getDeliveryCostText();
                    // read details.priceText
                    detailsPriceTextAndroidTextValue = details.getPriceText();
                    // read details.discountText
                    detailsDiscountTextAndroidTextValue = details.getDiscountText();
                    // read details.totalPriceText
                    detailsTotalPriceTextAndroidTextValue = details.getTotalPriceText();
                }
    }
    // Uses the same mask as the read step, so views are written only from values computed in this
    // pass.
    if ((dirtyFlags & 0x6L) != 0) {
      // TextView.setText treats null as empty text, so a null invoice blanks all six fields.
      this.payableAmountText.setText(detailsPayableAmountTextAndroidTextValue);
      this.discountText.setText(detailsDiscountTextAndroidTextValue);
      this.totalPriceText.setText(detailsTotalPriceTextAndroidTextValue);
      this.priceText.setText(detailsPriceTextAndroidTextValue);
      this.taxCostText.setText(detailsTaxCostTextAndroidTextValue);
      this.deliveryCostText.setText(detailsDeliveryCostTextAndroidTextValue);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      // Both insurance texts go through BindingAdaptersKt.bindText rather than setText. Each
      // receives null when a link in its chain was missing.
      BindingAdaptersKt.bindText(this.insuranceCompanyNameText, transactionInfoInsuranceAgentCompanyNameAndroidUiTextViewAndroidTextString);
      BindingAdaptersKt.bindText(this.insuranceAgentCodeText, transactionInfoInsuranceAgentCodeAndroidUiTextViewAndroidTextString);
    }
  }
}
