package com.pelvolor.mpg;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvolor.mpg.core.R;
import com.pelvolor.mpg.main.Config;
import com.pelvolor.mpg.security.Authority;
import com.pelvolor.mpg.utils.Authenticator;
import com.pelvolor.mpg.utils.Validator;

/**
 * An instance of this class represents MPG service config provided by Merchant.
 * Note that all data of the instance are general to the current Merchant.
 * <p>
 * A context and an apiKey must be provided when constructing the config.
 * Other properties that are set to a "Default" value, can remain untouched.
 */
public final class MPGConfig {
    /**
     * Keeps the library's own logo unless setLogo replaces it.
     */
    @DrawableRes
    private int logo = R.drawable.mpg_ic_logo_7it1iux6;
    private Language language = Config.Defaults.LANGUAGE;
    private boolean showReceiptEnable = true;
    /**
     * Marked NonNull but only assigned in onSuccess; if authentication never calls back,
     * getAcceptorName returns null.
     */
    @NonNull
    String mAcceptorName;
    String mAcceptorNumber;
    String mTerminalNumber;

    /**
     * Every permission starts denied, so if authentication does not succeed every new payment call
     * throws RuntimeException.
     */
    boolean paymentAllowed = false;
    boolean topUpAllowed = false;
    boolean transferAllowed = false;
    boolean billPaymentAllowed = false;
    private String mobileNumber;
    /**
     * Set only in onSuccess, so an empty package name in MPG validation points to failed
     * authentication.
     */
    String mPackageName;

    /**
     * Constructor of {@code MPGConfig}.
     *
     * @param context                 the application context
     * @param apiKey                  the apiKey string that is provided by merchant
     * @throws IllegalArgumentException if {@code context} is null or {@code apiKey} is null or empty
     */
    @SuppressWarnings("WeakerAccess")
    public MPGConfig(Context context, String apiKey) throws IllegalArgumentException {
        if (context == null)
            throw new IllegalArgumentException("Context not provided");

        if (TextUtils.isEmpty(apiKey))
            throw new IllegalArgumentException("ApiKey cannot be null or empty. If you don't have the apiKey, contact MPG support team.");

        //Authenticating
        Authenticator.getInstance().Authenticate(context, apiKey, new Authenticator.AuthListener() {
            @Override
            public void onSuccess(@NonNull String terminalNumber, @NonNull String acceptorNumber, @NonNull String acceptorName, @NonNull Authority authority) {
                mAcceptorName = acceptorName;
                // The package name comes from the context given to the constructor, not from the
                // app that later starts the payment.
                mPackageName = context.getPackageName();
                mTerminalNumber = terminalNumber;
                mAcceptorNumber = acceptorNumber;

                paymentAllowed = authority.hasPaymentPermission();
                billPaymentAllowed = authority.hasBillPaymentPermission();
                transferAllowed = authority.hasTransferPermission();
                topUpAllowed = authority.hasTopUpPermission();
            }

            @Override
            public void onFailure(@NonNull String message) {
                // This throws inside the callback; it reaches the constructor's caller only if the
                // listener is run on the same call stack.
                throw new IllegalArgumentException(message);
            }
        });
    }

    /**
     * Set a logo for your merchant brand name.
     *
     * @param logo can take any value from resources. for example: <code>android.R.drawable.ic_menu_crop</code>, <code>R.drawable.MyLogoName</code>
     * @see R
     */
    @SuppressWarnings("unused")
    public void setLogo(@DrawableRes int logo) {
        this.logo = logo;
    }

    /**
     * Set the preferred default language for the whole of MPG services.
     * A null value resets the language to the default one.
     *
     * @param language the language
     */
    public void setLanguage(@Nullable Language language) {
        // Null resets to the default rather than clearing it, so getLanguage never returns null
        // after this call.
        if (language == null)
            this.language = Config.Defaults.LANGUAGE;
        else
            this.language = language;
    }

    /**
     * Set the customer cell-phone number.
     *
     * @param mobileNumber the mobile number
     * @throws IllegalArgumentException if {@code mobileNumber} is null, empty or does not met the expected format.
     */
    @SuppressWarnings("unused")
    public void setUserMobile(String mobileNumber) throws IllegalArgumentException {
        if (TextUtils.isEmpty(mobileNumber))
            throw new IllegalArgumentException("MobileNumber cannot be null or empty.");

        // Runs the same format check MPG uses for top-up targets, so a payer number set here meets
        // that rule too.
        if (!Validator.isMobileNumberValid(mobileNumber))
            throw new IllegalArgumentException("MobileNumber format is wrong. Read MPG implementation guid documents");

        this.mobileNumber = mobileNumber;
    }

    /**
     * Constructor of {@code MPGConfig}.
     *
     * @param context                   the application context
     * @param apiKey                    The apiKey string provided by merchant
     * @param mobileNumber              the customer's cell-phone number
     * @throws IllegalArgumentException if {@code mobileNumber} does not met the expected format or {@code apiKey} is null or empty
     */
    @SuppressWarnings("unused")
    public MPGConfig(Context context, String apiKey, String mobileNumber) throws IllegalArgumentException {
        this(context, apiKey);
        // The mobile number is checked only after the ApiKey authentication, so a bad number still
        // starts an authentication first.
        setUserMobile(mobileNumber);
    }

    @NonNull
    public String getAcceptorName() {
        return mAcceptorName;
    }

    @SuppressWarnings("unused")
    public String getAcceptorNumber() {
        return mAcceptorNumber;
    }

    /**
     * Gets the preferred language that set by {@link #setLanguage(Language)}
     *
     * @return This method will return the chosen Language.
     */
    public Language getLanguage() {
        return language;
    }

    /**
     * Gets the resource identifier for the logo that set by {@link #setLogo(int)}
     *
     * @return The identifier provided for your logo.
     */
    @DrawableRes
    public int getLogoResourceId() {
        return logo;
    }

    /**
     * Gets the value for the customer cell-phone number set by {@link #setUserMobile(String)}
     *
     * @return The customer cell-phone number that configured for per-session usage.
     */
    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * Gets the name of the package that generated the MPG configuration.
     *
     * @return The package name of the session.
     */
    public String getPackageName() {
        return mPackageName;
    }

    public String getTerminalNumber() {
        return mTerminalNumber;
    }

    public boolean isBillPaymentAllowed() {
        return billPaymentAllowed;
    }

    public boolean isPaymentAllowed() {
        return paymentAllowed;
    }

    public boolean isShowReceiptEnable() {
        return showReceiptEnable;
    }

    public void setShowReceiptEnable(boolean showReceiptEnable) {
        this.showReceiptEnable = showReceiptEnable;
    }

    public boolean isTopUpAllowed() {
        return topUpAllowed;
    }

    public boolean isTransferAllowed() {
        return transferAllowed;
    }
}
