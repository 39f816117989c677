/*
 * Binds one insurance offer to the car body offer item. Each setter records the new value and a
 * dirty bit, then requests a rebind; executeBindings later copies the offer's texts, logo and
 * figures into the views. The dirty bits are 0x1 for the item, 0x2 for the listener and 0x8 for a
 * full invalidation. executeBindings snapshots and clears them under the object's lock, so setters
 * on other threads can add bits in the meantime. The select button's click listener is attached on
 * a full pass, and each click forwards whatever item and listener are current at that moment.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.mimelin.android.R;

public class DetailBindingImpl extends DetailBinding implements ir.mimelin.android.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings resolves only views that belong to this
     * layout.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id key to its slot in the 22-entry bindings array. Slots 12 to 21 are
        // found this way; slots 0 to 11 are not listed here, and the constructor clears their
        // tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362235, 12);
        sViewsWithIds.put(2131362220, 13);
        sViewsWithIds.put(2131363219, 14);
        sViewsWithIds.put(2131362219, 15);
        sViewsWithIds.put(2131362895, 16);
        sViewsWithIds.put(2131363220, 17);
        sViewsWithIds.put(R.id.linear, 18);
        sViewsWithIds.put(2131363157, 19);
        sViewsWithIds.put(2131362048, 20);
        sViewsWithIds.put(2131362528, 21);
    }
    // views
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final android.widget.TextView agentsNumText;
    @NonNull
    public final android.widget.TextView complaintsResponseText;
    @NonNull
    public final com.google.android.material.button.MaterialButton selectButton;
    @NonNull
    public final android.widget.TextView solvencyText;
    @NonNull
    public final android.widget.TextView textDetailsText;
    @NonNull
    public final android.widget.TextView marketShareText;
    @NonNull
    public final android.widget.TextView satisfactionRateText;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public DetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 22 is one more than the highest slot index used, 21. The resulting array
        // goes to the three-argument constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    // Forwards clicks on the select button to the listener with the bound item
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads both fields at click time, so a listener or item set after binding is used without
        // a rebind. sourceId is not consulted because only one callback is registered. With no
        // listener the click is dropped, but a null item is still passed on.
        app.insurance.carbody2.CarBodyOfferResponse.CompanyOffer item = mItem;
        app.nav.actions.OfferSelectionListener listener = mListener;
        boolean listenerJavaLangObjectNull = false;

        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            listener.onOfferSelected(item);
        }
    }

    @Override
    public void setListener(@Nullable app.nav.actions.OfferSelectionListener Listener) {
        // The listener is read on each click, so executeBindings has no branch for bit 0x2.
        // Setting it still marks the binding pending and notifies property 5, the same id that
        // setVariable maps to the listener.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a concurrent setter's bit either
        // lands in this pass or stays set for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.insurance.carbody2.CarBodyOfferResponse.CompanyOffer item = mItem;
        android.text.SpannableStringBuilder title = null;
        android.text.SpannableStringBuilder textDetails = null;
        android.text.SpannableStringBuilder totalDiscount = null;
        java.lang.Integer complaintsResponseInDays = null;
        java.lang.String companyName = null;
        java.lang.String imageUrl = null;
        java.lang.String satisfactionRateString = null;
        java.lang.Integer solvency = null;
        java.lang.Integer marketShare = null;
        java.lang.Integer agentsNum = null;
        java.lang.String complaintsResponseTimeString = null;
        java.lang.String solvencyString = null;
        java.lang.String marketShareString = null;
        java.lang.String agentsNumString = null;

        // Mask 0x9 combines the item bit 0x1 with the invalidation bit 0x8, so either a new item
        // or invalidateAll recomputes every text. With a null item, the values read from the item
        // stay null.
        if ((dirtyFlags & 0x9L) != 0) {
                if (item != null) {
                    title = item.getTariffLabel();
                    textDetails = item.getBaseTariffText();
                    totalDiscount = item.getTotalDiscountValueText();
                    complaintsResponseInDays = item.getComplaintResponseTime();
                    companyName = item.getCompanyName();
                    imageUrl = item.getCompanyLogo();
                    satisfactionRateString = item.getSatisfactionRate();
                    solvency = item.getSolvencyLevel();
                    marketShare = item.getMarketShare();
                    agentsNum = item.getAgentsNum();
                }

                // Builds the response count, a space, then a fixed unit word. For example, a count
                // of 3 yields the digit 3, a space and the word.
                complaintsResponseTimeString = java.lang.String.format("%d %s", complaintsResponseInDays, "روز");
                // Each numeric figure becomes a decimal string, or null when the offer has no
                // value. For a market share of 12 the adapter receives "12".
                solvencyString = solvency != null ? solvency.toString() : null;
                marketShareString = marketShare != null ? marketShare.toString() : null;
                agentsNumString = agentsNum != null ? agentsNum.toString() : null;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The logo and plain strings go through shared binding adapters. The three
            // SpannableStringBuilder values are set directly with setText, which keeps their
            // spans.
            app.cart2.BindingAdaptersKt.bindImageUrl(this.iconView, imageUrl);
            app.cart2.BindingAdaptersKt.bindText(this.agentsNumText, agentsNumString);
            app.cart2.BindingAdaptersKt.bindText(this.complaintsResponseText, complaintsResponseTimeString);
            app.cart2.BindingAdaptersKt.bindText(this.solvencyText, solvencyString);
            this.textDetailsText.setText(textDetails);
            app.cart2.BindingAdaptersKt.bindText(this.marketShareText, marketShareString);
            app.cart2.BindingAdaptersKt.bindText(this.satisfactionRateText, satisfactionRateString);
            this.subtitleText.setText(title);
            app.cart2.BindingAdaptersKt.bindText(this.titleText, companyName);
            this.totalPrice.setText(totalDiscount);
        }
        // Only invalidateAll sets 0x8, so the click listener is attached on the first pass after
        // construction and on later full invalidations, not on item or listener changes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.selectButton.setOnClickListener(mCallback1);
        }
    }

    @Override
    public void setItem(@Nullable app.insurance.carbody2.CarBodyOfferResponse.CompanyOffer Item) {
        // Sets bit 0x1 and notifies property 7, the id that setVariable maps to the item. The
        // views change only when the requested rebind runs executeBindings.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the all-ones initial value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; bit 0x8 alone is enough because every branch in
                // executeBindings tests a mask that contains it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by variable id: 7 for the item, 5 for the listener, 6 for the summary. An
        // unknown id returns false and the value is ignored. Each cast throws ClassCastException
        // if the object has the wrong type.
        boolean variableSet = true;
        if (7 == variableId) {
            setItem((app.insurance.carbody2.CarBodyOfferResponse.CompanyOffer) variable);
        }
        else if (5 == variableId) {
            setListener((app.nav.actions.OfferSelectionListener) variable);
        }
        else if (6 == variableId) {
            setSummary((app.insurance.carbody2.CarBodyOfferRequest) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public DetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the located views in the superclass's constructor order, which differs from slot
        // order. Each index must match the view at that slot, or the cast throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            );
        // Slots 0 to 11 are absent from the id table. Each has its tag cleared once it is held in
        // a field, and setRootTag then records this binding on root.
        this.iconView.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.agentsNumText = (android.widget.TextView) bindings[10];
        this.agentsNumText.setTag(null);
        this.complaintsResponseText = (android.widget.TextView) bindings[11];
        this.complaintsResponseText.setTag(null);
        this.selectButton = (com.google.android.material.button.MaterialButton) bindings[4];
        this.selectButton.setTag(null);
        this.solvencyText = (android.widget.TextView) bindings[6];
        this.solvencyText.setTag(null);
        this.textDetailsText = (android.widget.TextView) bindings[7];
        this.textDetailsText.setTag(null);
        this.marketShareText = (android.widget.TextView) bindings[8];
        this.marketShareText.setTag(null);
        this.satisfactionRateText = (android.widget.TextView) bindings[9];
        this.satisfactionRateText.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.totalPrice.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ir.mimelin.android.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback1 exists, so the first full pass attaches a real click listener. It
        // replaces the all-ones initial flags with 0x8.
        invalidateAll();
    }

    @Override
    public void setSummary(@Nullable app.insurance.carbody2.CarBodyOfferRequest Summary) {
        // Only stores the request; executeBindings does not read mSummary.
        this.mSummary = Summary;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the superclass is 0, so there are no observed fields to
        // react to.
        return false;
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
