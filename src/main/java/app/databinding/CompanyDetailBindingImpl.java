/*
 * Fills a summary layout from two inputs. An OfferData supplies the company name and a formatted
 * tariff, and a ThirdPartyOfferRequest supplies car and policy values. Each setter stores its
 * input, sets its own bit in dirtyFlags, notifies observers and requests a rebind. executeBindings
 * later copies and clears the bits and rewrites only the views whose inputs changed. Whether the
 * request is new or has no policy decides which views show: either the five rows with divider1 and
 * detail8, or divider2.
 */
package app.databinding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;

import app.cart2.BindingAdaptersKt;
import app.model2.Car;
import app.model2.CarModel;
import app.model3.OfferData;
import app.model3.ThirdPartyOfferRequest;
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company;
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName;

public class CompanyDetailBindingImpl extends CompanyDetailBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * These ids fill slots 22 to 34 of the bindings array. Slots 0 to 21 hold the views the layout
   * tags for binding, which is why only those, detail8 included, get setTag(null) below.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362510, 22);
    sViewsWithIds.put(2131362871, 23);
    sViewsWithIds.put(2131362329, 24);
    sViewsWithIds.put(2131362931, 25);
    sViewsWithIds.put(2131362055, 26);
    sViewsWithIds.put(2131362750, 27);
    sViewsWithIds.put(2131362255, 28);
    sViewsWithIds.put(2131363348, 29);
    sViewsWithIds.put(2131363056, 30);
    sViewsWithIds.put(2131362390, 31);
    sViewsWithIds.put(2131362838, 32);
    sViewsWithIds.put(2131361845, 33);
    sViewsWithIds.put(2131362077, 34);
  }

  @NonNull
  public final ScrollView scrollRoot;
  @NonNull
  public final TextView summaryTitle;
  @NonNull
  public final View divider1;
  @NonNull
  public final ConstraintLayout row1;
  @NonNull
  public final TextView row1Value;
  @NonNull
  public final ConstraintLayout row2;
  @NonNull
  public final TextView row2Value;
  @NonNull
  public final ConstraintLayout row3;
  @NonNull
  public final TextView row3Value;
  @NonNull
  public final ConstraintLayout row4;
  @NonNull
  public final TextView row4Value;
  @NonNull
  public final TextView summaryText;
  @NonNull
  public final ConstraintLayout row5;
  @NonNull
  public final TextView row5Value;
  @NonNull
  public final TextView label1;
  @NonNull
  public final TextView label2;
  @NonNull
  public final TextView label3;
  @NonNull
  public final TextView label4;
  @NonNull
  public final TextView label5;
  @NonNull
  public final TextView label6;
  @NonNull
  public final View divider2;
  /**
   * Bit 0x1 means summaryItem changed, 0x2 means insuranceItem changed and 0x4 means everything.
   * The field starts as all ones so that a pending rebind is reported before the first pass.
   */
  public long dirtyFlags = -1L;

  public CompanyDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 35 slots cover the 22 tagged views and the 13 views found by id.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
  }

  public CompanyDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // detail8 comes from slot 12, a tagged view. Unlike the other detail views, it therefore has
    // its tag cleared and its visibility bound in executeBindings.
    super(bindingComponent, root, 0, (TextView) bindings[33], (TextView) bindings[26],
        (MaterialButton) bindings[34], (TextView) bindings[28], (TextView) bindings[24],
        (TextView) bindings[31], (TextView) bindings[22], (TextView) bindings[27],
        (TextView) bindings[32], (TextView) bindings[23], (TextView) bindings[12],
        (TextView) bindings[25], (TextView) bindings[30], (TextView) bindings[29]);
    this.scrollRoot = ((ScrollView) bindings[0]);
    // Clears the binding marker that mapBindings matched on; the same is done for each tagged view
    // below.
    this.scrollRoot.setTag(null);
    this.summaryTitle = ((TextView) bindings[1]);
    this.summaryTitle.setTag(null);
    this.divider1 = ((View) bindings[10]);
    this.divider1.setTag(null);
    this.row1 = ((ConstraintLayout) bindings[11]);
    this.row1.setTag(null);
    this.row1Value = ((TextView) bindings[13]);
    this.row1Value.setTag(null);
    this.row2 = ((ConstraintLayout) bindings[14]);
    this.row2.setTag(null);
    this.row2Value = ((TextView) bindings[15]);
    this.row2Value.setTag(null);
    this.row3 = ((ConstraintLayout) bindings[16]);
    this.row3.setTag(null);
    this.row3Value = ((TextView) bindings[17]);
    this.row3Value.setTag(null);
    this.row4 = ((ConstraintLayout) bindings[18]);
    this.row4.setTag(null);
    this.row4Value = ((TextView) bindings[19]);
    this.row4Value.setTag(null);
    this.summaryText = ((TextView) bindings[2]);
    this.summaryText.setTag(null);
    this.row5 = ((ConstraintLayout) bindings[20]);
    this.row5.setTag(null);
    this.row5Value = ((TextView) bindings[21]);
    this.row5Value.setTag(null);
    this.label1 = ((TextView) bindings[3]);
    this.label1.setTag(null);
    this.label2 = ((TextView) bindings[4]);
    this.label2.setTag(null);
    this.label3 = ((TextView) bindings[5]);
    this.label3.setTag(null);
    this.label4 = ((TextView) bindings[6]);
    this.label4.setTag(null);
    this.label5 = ((TextView) bindings[7]);
    this.label5.setTag(null);
    this.label6 = ((TextView) bindings[8]);
    this.label6.setTag(null);
    this.divider2 = ((View) bindings[9]);
    this.divider2.setTag(null);
    this.detail8.setTag(null);
    // Stores this binding on the root so that DataBindingUtil.getBinding(root) can return it.
    this.setRootTag(root);
    // Runs last, so every field above is assigned before a rebind is requested.
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only invalidateAll sets 0x4. It falls inside both masks 0x5 and 0x6 in executeBindings, so
      // every bound view is rewritten.
      this.dirtyFlags = 0x4L;
    }
    this.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 7 and 6 are the ids that the setters also pass to notifyPropertyChanged. A value of the
    // wrong type throws ClassCastException, and any other id returns false.
    if (7 == variableId) {
      this.setSummaryItem((OfferData) variable);
    } else if (6 == variableId) {
      this.setInsuranceItem((ThirdPartyOfferRequest) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so there are no observed fields and no change callback leads to
    // a rebind.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public void setInsuranceItem(@Nullable ThirdPartyOfferRequest insuranceItem) {
    this.mInsuranceItem = insuranceItem;
    synchronized (this) {
      // Bit 0x2 selects only the insurance half of executeBindings; the title and tariff views are
      // left as they are.
      this.dirtyFlags |= 0x2L;
    }
    this.notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void setSummaryItem(@Nullable OfferData summaryItem) {
    this.mSummaryItem = summaryItem;
    synchronized (this) {
      // Bit 0x1 selects only the title and tariff text in executeBindings.
      this.dirtyFlags |= 0x1L;
    }
    this.notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    // The flags are copied and cleared under the lock. A setter that runs during this pass sets a
    // fresh bit and gets a pass of its own, so its change is not lost.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    OfferData summaryItem = this.mSummaryItem;
    ThirdPartyOfferRequest insuranceItem = this.mInsuranceItem;
    SpannableStringBuilder tariffText;
    String companyName;
    // Mask 0x5 covers the summary bit and the full-invalidate bit. A null summaryItem leaves both
    // texts null, which blanks the title and tariff views.
    if ((dirtyFlags & 0x5L) != 0 && summaryItem != null) {
      tariffText = summaryItem.formatTariff();
      companyName = summaryItem.getCompanyName();
    } else {
      companyName = null;
      tariffText = null;
    }
    // 0 is View.VISIBLE. It stays that way unless the request is new or has no policy, when it
    // becomes 8, View.GONE.
    int rowsVisibility = 0;
    int dividerVisibility;
    SpannableStringBuilder liabilityText;
    String productionYearName;
    String driverNoDamageFactorName;
    String noDamageFactorName;
    String lastPolicyExpDate;
    String carBrandName;
    String previousCompanyName;
    String policyTermName;
    String lastPolicyStartDate;
    String carModelName;
    String carUsageName;
    // Mask 0x6 covers the insurance bit and the full-invalidate bit.
    if ((dirtyFlags & 0x6L) != 0) {
      ValueName productionYear;
      ValueName driverNoDamageFactor;
      ValueName noDamageFactor;
      Car carBrand;
      Company previousCompany;
      ValueName policyTerm;
      boolean newOrWithoutPolicy;
      CarModel carModel;
      ValueName carUsage;
      // With no request, every text is null and newOrWithoutPolicy is false. The five rows then
      // stay visible with empty values, and divider2 is gone.
      if (insuranceItem != null) {
        liabilityText = insuranceItem.getLiabilityPropertyDamageText();
        productionYear = insuranceItem.getCarProductionYear();
        driverNoDamageFactor = insuranceItem.getDriverNoDamageFactor();
        noDamageFactor = insuranceItem.getNoDamageFactor();
        lastPolicyExpDate = insuranceItem.getLastPolicyExpDate();
        carBrand = insuranceItem.getCarBrand();
        previousCompany = insuranceItem.getPreviousCompany();
        policyTerm = insuranceItem.getPolicyTerm();
        newOrWithoutPolicy = insuranceItem.isPolicyStatusNewOrWithout();
        lastPolicyStartDate = insuranceItem.getLastPolicyStartDate();
        carModel = insuranceItem.getCarModel();
        carUsage = insuranceItem.getCarUsage();
      } else {
        carUsage = null;
        liabilityText = null;
        productionYear = null;
        driverNoDamageFactor = null;
        noDamageFactor = null;
        lastPolicyExpDate = null;
        carBrand = null;
        previousCompany = null;
        policyTerm = null;
        lastPolicyStartDate = null;
        carModel = null;
        newOrWithoutPolicy = false;
      }
      if ((dirtyFlags & 0x6L) != 0) {
        if (newOrWithoutPolicy) {
          dirtyFlags |= 0x10L;
          dirtyFlags |= 0x40L;
        } else {
          dirtyFlags |= 0x8L;
          dirtyFlags |= 0x20L;
        }
      }
      // Each ValueName, Car, Company or CarModel is reduced to its name, or to null when it is
      // missing.
      productionYearName = productionYear != null ? productionYear.getName() : null;
      driverNoDamageFactorName = driverNoDamageFactor != null ? driverNoDamageFactor.getName() : null;
      noDamageFactorName = noDamageFactor != null ? noDamageFactor.getName() : null;
      carBrandName = carBrand != null ? carBrand.getName() : null;
      previousCompanyName = previousCompany != null ? previousCompany.getName() : null;
      policyTermName = policyTerm != null ? policyTerm.getName() : null;
      // the previous-policy rows are hidden for a new policy or one without a previous policy
      dividerVisibility = newOrWithoutPolicy ? 0 : 8;
      if (newOrWithoutPolicy) {
        rowsVisibility = 8;
      }
      carModelName = carModel != null ? carModel.getName() : null;
      carUsageName = carUsage != null ? carUsage.getName() : null;
    } else {
      lastPolicyStartDate = null;
      lastPolicyExpDate = null;
      driverNoDamageFactorName = null;
      policyTermName = null;
      noDamageFactorName = null;
      liabilityText = null;
      carBrandName = null;
      carModelName = null;
      productionYearName = null;
      carUsageName = null;
      previousCompanyName = null;
      dividerVisibility = 0;
    }

    // Example: after setSummaryItem alone, the copied flags are 0x1. This block runs, and the
    // block below, masked by 0x6, is skipped.
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.summaryTitle, companyName);
      TextViewBindingAdapter.setText(this.summaryText, tariffText);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // Example: for a new policy, rowsVisibility is 8, so divider1, rows 1 to 5 and detail8 are
      // gone while divider2, at 0, shows. Otherwise the reverse holds.
      BindingAdaptersKt.bindVisibility(this.divider1, rowsVisibility);
      BindingAdaptersKt.bindVisibility(this.row1, rowsVisibility);
      BindingAdaptersKt.bindText(this.row1Value, previousCompanyName);
      BindingAdaptersKt.bindVisibility(this.row2, rowsVisibility);
      BindingAdaptersKt.bindText(this.row2Value, lastPolicyStartDate);
      BindingAdaptersKt.bindVisibility(this.row3, rowsVisibility);
      BindingAdaptersKt.bindText(this.row3Value, lastPolicyExpDate);
      BindingAdaptersKt.bindVisibility(this.row4, rowsVisibility);
      BindingAdaptersKt.bindText(this.row4Value, driverNoDamageFactorName);
      BindingAdaptersKt.bindVisibility(this.row5, rowsVisibility);
      TextViewBindingAdapter.setText(this.row5Value, policyTermName);
      TextViewBindingAdapter.setText(this.label1, noDamageFactorName);
      TextViewBindingAdapter.setText(this.label2, liabilityText);
      TextViewBindingAdapter.setText(this.label3, carBrandName);
      TextViewBindingAdapter.setText(this.label4, carModelName);
      BindingAdaptersKt.bindText(this.label5, productionYearName);
      BindingAdaptersKt.bindText(this.label6, carUsageName);
      BindingAdaptersKt.bindVisibility(this.divider2, dividerVisibility);
      BindingAdaptersKt.bindVisibility(this.detail8, rowsVisibility);
    }
  }
}
