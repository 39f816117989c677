package com.pelvolor.mpg;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvolor.mpg.data.Bill;
import com.pelvolor.mpg.domain.callbacks.BillPaymentCallback;
import com.pelvolor.mpg.domain.callbacks.PaymentCallback;
import com.pelvolor.mpg.domain.callbacks.TopUpPaymentCallback;
import com.pelvolor.mpg.domain.callbacks.TransferCallback;
import com.pelvolor.mpg.ui.PaymentActivity;
import com.pelvolor.mpg.ui.TransferActivity;
import com.pelvolor.mpg.utils.Validator;

/**
 * This class represents main functionality of the MPG library.<br />
 * <p/>
 * <p/>
 * First of all, use {@link #init(MPGConfig)} function to make MPG usable in your project. Then, depending on the payment type,
 * select one of the <code>newXxxPayment()</code> functions.
 * <p/>
 * <p/>
 * For more information about each function, refer to MPG implementation guide.
 */
public final class MPG {
    /**
     * Shared by every payment method; every method but getConfig reads it directly, so calling
     * them before init fails with a NullPointerException, not the IllegalArgumentException thrown
     * by getConfig.
     */
    private static MPGConfig mConfig;

    /**
     * Throwing here keeps the class static-only even if the constructor is reached through
     * reflection.
     */
    private MPG() throws IllegalStateException {
        //Prevent from constructing
        throw new IllegalStateException("Class '" + MPG.class.getSimpleName() + "' cannot be instantiated");
    }

    /**
     * Returns the config the library was initialized with.
     *
     * @return The config passed to {@link #init(MPGConfig)}.
     * @throws IllegalArgumentException if the library is not initialized.
     * @see #init(MPGConfig)
     */
    @SuppressWarnings("WeakerAccess")
    @NonNull
    public static MPGConfig getConfig() throws IllegalArgumentException {
        // Reports the missing init as IllegalArgumentException, not IllegalStateException, so
        // callers catching the documented type should catch this one.
        if (mConfig == null)
            throw new IllegalArgumentException("MPG is not initialized yet. Initialize MPG before using its functions.");

        return mConfig;
    }

    /**
     * Prepares MPG library for using in your implementation.
     *
     * @param mpgConfig The config instance which determines all necessary/optional elements for your transaction.
     * @throws IllegalArgumentException if the <code>mpgConfig</code> is <code>null</code>.
     * @see MPGConfig
     * @see #getConfig()
     */
    @SuppressWarnings("WeakerAccess")
    public static void init(MPGConfig mpgConfig) throws IllegalArgumentException {
        if (mpgConfig == null)
            throw new IllegalArgumentException("MPG config cannot be null.");

        // A later call replaces the config for all payments started afterwards; nothing is merged
        // with the earlier instance.
        mConfig = mpgConfig;
    }

    /**
     * Prepare a new Intent, needed for all <code>new<i>Xxx</i>Payment()</code> methods.
     * This method does all essential validations to reduce the possibility of crashes or bugs in the library usage.
     *
     * @param context     The current <code>"Activity Context"</code>.
     * @param paymentType The type of the payment. This information is so necessary for {@link PaymentActivity},
     *                    to decide which type of transaction must be done.
     *                    This value will be passed to the {@link PaymentActivity} with an integer <code>Extra</code>.
     * @param invoice     Your custom invoice number for the transaction.
     * @param amount      The amount of the payment, which is a positive long number that is at least <code>1000</code>
     * @param callback    When a <code>new<i>Xxx</i>Payment()</code> method call is executed,
     *                    you will receive the result of the transaction in your callback method.
     *                    The callback type is {@link PaymentCallback} or one of its children.
     * @return The new Intent instance on validations passed.
     * @throws IllegalArgumentException if any argument does not met the expected format.
     */
    @NonNull
    private static Intent makePaymentIntent(Context context, int paymentType, String invoice, long amount, Object callback) {
        // The payer number always comes from the config, never from the call, so setUserMobile
        // must run before any payment starts.
        String mobileNumber = mConfig.getMobileNumber();

        // Validation runs before the Intent is built, so a rejected argument throws and no
        // activity is started.
        validateParams(context, mobileNumber, invoice, mConfig.getPackageName(), callback);
        validatePaymentParams(amount);

        Intent intent = new Intent(context, PaymentActivity.class);

        // The integer tells PaymentActivity which flow to run: 1 is a plain payment, 2 a bill and
        // 3 a top-up, as passed by the callers below.
        intent.putExtra("paymentType", paymentType);
        intent.putExtra("phoneNumber", mobileNumber);
        intent.putExtra("lang", mConfig.getLanguage());
        intent.putExtra("invoice", invoice);
        intent.putExtra("amount", amount);
        // Forwards the drawable resource id, not the image, so the id must resolve in the app that
        // hosts PaymentActivity.
        intent.putExtra("logo", mConfig.getLogoResourceId());
        intent.putExtra("acceptorName", mConfig.getAcceptorName());

        return intent;
    }

    /**
     * Generates intent required for the {@link TransferActivity}.
     * This method does all essential validations to reduce the possibility of crashes or bugs in the library usage.
     *
     * @param context     The current <code>"Activity Context"</code>.
     * @param invoice     Your custom invoice number for the transaction.
     * @param callback    When a <code>newTransfer()</code> method call is executed,
     *                    you will receive the result of the transaction in your callback method.
     *                    The callback type is {@link TransferCallback}.
     * @return The new Intent instance on validations passed.
     * @throws IllegalArgumentException if any argument does not met the expected format.
     */
    @NonNull
    private static Intent makeTransferIntent(@NonNull Context context, @NonNull String invoice, @NonNull Object callback) {
        String mobileNumber = mConfig.getMobileNumber();

        // Unlike makePaymentIntent, no amount is checked here, because a transfer is started
        // without one.
        validateParams(context, mobileNumber, invoice, mConfig.getPackageName(), callback);

        // No paymentType extra is sent, since TransferActivity handles only one kind of
        // transaction.
        Intent intent = new Intent(context, TransferActivity.class);

        intent.putExtra("phoneNumber", mobileNumber);
        intent.putExtra("lang", mConfig.getLanguage());
        intent.putExtra("invoice", invoice);
        intent.putExtra("logo", mConfig.getLogoResourceId());
        intent.putExtra("acceptorName", mConfig.getAcceptorName());

        return intent;
    }

    /**
     * This method is responsible for starting a new <code>Bill Payment Intent</code> using the library functionalities.
     *
     * @param context  The current <code>"Activity Context"</code>.
     * @param invoice  Your custom invoice number for the transaction.
     * @param billId   An Id that is used in logic of the organization to identify a particular bill.
     * @param paymentId An Id used to identify the payment record of the organization.
     * @param callback When the method call is executed, you will receive the result of the transaction in your callback.
     *                 The callback type is {@link BillPaymentCallback}.
     * @throws IllegalArgumentException if any argument does not met the expected format.
     * @throws RuntimeException         if the <code>ApiKey</code> do not allow using Bill Payment.
     * @see #init(MPGConfig)
     */
    @SuppressWarnings("unused")
    public static void newBillPayment(Context context, String invoice, String billId, String paymentId, BillPaymentCallback callback) throws IllegalArgumentException {
        //Validating and make the payment Intent
        validateBillParams(billId, paymentId);

        // The amount comes from the Bill built from the two ids, not from the caller, and it still
        // has to pass the same fee check as other payments.
        Bill bill = new Bill(billId, paymentId);

        Intent intent = makePaymentIntent(context, 2, invoice, bill.getFee(), callback);

        // Bill goes through the Intent as an extra, so it must stay Parcelable or Serializable for
        // putExtra to accept it.
        intent.putExtra("bill", bill);

        // The callback is stored in a static field on the activity, not in the Intent; it is set
        // only after validation passes, so a rejected call leaves the earlier callback in place.
        PaymentActivity.setCallback(callback);

        //All is OK
        context.startActivity(intent);
    }

    /**
     * Method responsible for starting a new payment intent using the library functionalities.
     *
     * @param context  The current <code>"Activity Context"</code>
     * @param invoice  Your custom invoice number for the transaction.
     * @param amount   Transaction fee that must be a positive long number and at least <strong>1000</strong> (Rials).
     * @param callback When the method call is executed, you will receive the result of the transaction in your callback.
     *                 The callback type is {@link PaymentCallback}.
     * @throws IllegalArgumentException if any argument does not met the expected format.
     * @see #init(MPGConfig)
     */
    @SuppressWarnings("unused")
    public static void newPayment(Context context, String invoice, long amount, PaymentCallback callback) throws IllegalArgumentException {
        // Uses the config terminal number; when that is null the overload falls back to the same
        // value, so either way the ApiKey terminal is used.
        newPayment(context, invoice, amount, mConfig.getTerminalNumber(), callback);
    }

    /**
     * This method is responsible for starting a new <code>Top-up Intent</code> using the library functionalities.
     *
     * @param context      The current <code>"Activity Context"</code>.
     * @param invoice      Your custom invoice number for the transaction.
     * @param mobile       The mobile number to be charged.
     * @param amount       Transaction fee that must be a positive long number and at least <strong>1000</strong> (Rials).
     * @param chargeType   This value must be one of the members of the <code>ChargeType</code> enumeration.
     * @param paymentCallback When the method call is executed, you will receive the result of the transaction in your callback.
     *                     The callback type is {@link TopUpPaymentCallback}.
     * @throws IllegalArgumentException if any argument does not met the expected format.
     * @throws RuntimeException         if the <code>ApiKey</code> do not allow using TopUp Payment.
     * @see #init(MPGConfig)
     */
    @SuppressWarnings("unused")
    public static void newTopUpPayment(Context context, String invoice, String mobile, long amount, ChargeType chargeType, TopUpPaymentCallback paymentCallback) throws IllegalArgumentException {
        // Permission and target checks come first, so a top-up that is not allowed fails before
        // the invoice or amount is looked at.
        validateTopUpParams(mobile, chargeType);

        Intent intent = makePaymentIntent(context, 3, invoice, amount, paymentCallback);

        // The charged number travels separately from phoneNumber, which is always the payer number
        // from the config.
        intent.putExtra("targetMobile", mobile);
        intent.putExtra("chargeType", chargeType);

        PaymentActivity.setCallback(paymentCallback);

        context.startActivity(intent);
    }

    /**
     * Method responsible for starting a new <code>SHETAB</code> Transfer using the library functionalities.
     * <p><strong>Note:</strong> If the ApiKey is not allowed to use the Transfer, a {@link RuntimeException} is thrown.</p>
     *
     * @param context  The current <code>"Activity Context"</code>
     * @param invoice  Your custom invoice number for the transaction.
     * @param callback When the method call is executed, you will receive the result of the transaction in your callback.
     *                 The callback type is {@link TransferCallback}.
     * @throws IllegalArgumentException if any argument does not met the expected format.
     * @see #init(MPGConfig)
     */
    @SuppressWarnings("unused")
    public static void newTransfer(Context context, String invoice, TransferCallback callback) throws IllegalArgumentException {
        // This permission check throws RuntimeException, not IllegalArgumentException, so callers
        // catching only the documented type will not catch it.
        if (!mConfig.isTransferAllowed()) //Checking transfer permission
            throw new RuntimeException("SHETAB Transfer is not allowed for your ApiKey. Contact Pelvolor MPG support team");

        Intent intent = makeTransferIntent(context, invoice, callback);

        // TransferActivity keeps its own static callback, separate from the one PaymentActivity
        // keeps.
        TransferActivity.setCallback(callback);

        //All is OK
        context.startActivity(intent);
    }

    /**
     * This method checks the values of the inputs for validation requirements.
     *
     * @param billId    An Id that is used in logic of the organization to identify a particular bill.
     * @param paymentId An Id used to identify the payment record of the organization.
     * @throws IllegalArgumentException if any argument does not met the expected format.
     */
    private static void validateBillParams(String billId, String paymentId) throws IllegalArgumentException {
        // The permission is checked before the ids, so an ApiKey without bill permission always
        // gets this error, whatever ids are passed.
        if (!mConfig.isBillPaymentAllowed())
            throw new RuntimeException("Bill Payment is not allowed for your ApiKey. Contact Pelvolor MPG support team");

        if (!Validator.isBillValid(billId, paymentId))
            throw new IllegalArgumentException("Bill info is not valid. Make sure about value of billId and paymentId");
    }

    /**
     * This method checks the values of inputs for validation and correctness.
     *
     * @param context     The current <code>"Activity Context"</code>
     * @param mobileNumber The customer's mobile number from the config.
     * @param invoice     Your custom invoice number for the transaction.
     * @param packageName package name of the session
     * @param callback    Your callback method. Based on payment type, the callback can be {@link PaymentCallback} or one of its children.
     * @throws IllegalArgumentException if any argument does not met the expected format.
     */
    private static void validateParams(Context context, String mobileNumber, String invoice, String packageName, Object callback) throws IllegalArgumentException {
        if (context == null)
            throw new IllegalArgumentException("Context can not be null.");

        // TextUtils.isEmpty treats null and "" the same, so a config without setUserMobile fails
        // here.
        if (TextUtils.isEmpty(mobileNumber))
            throw new IllegalArgumentException("MobileNumber is not provided. It is necessary for all of transactions.");

        // Format rules belong to Validator; the message states 12 to 18 decimal digits, so keep
        // the two in step.
        if (!Validator.isInvoiceValid(invoice)) {
            throw new IllegalArgumentException(
                    "Invoice is not valid.\n" +
                            "Invoice is an string contains only decimal characters.\n" +
                            "Invoice has minimum length of 12 and maximum length of 18");
        }

        if (TextUtils.isEmpty(packageName))
            throw new IllegalArgumentException("PackageName not provided. Make sure about the context sent to MPGConfig.");

        // Checked last, so a call with several bad arguments reports the first failing one in this
        // order.
        if (callback == null)
            throw new IllegalArgumentException("Callback not provided. It is necessary to receive transaction result.");
    }

    /**
     * This method checks the dataset for validation and correctness.
     *
     * @param amount Transaction fee that must be a positive long number and at least <strong>1000</strong> (Rials).
     */
    private static void validatePaymentParams(long amount) throws IllegalArgumentException {
        if (!Validator.isTransactionFeeValid(amount))
            throw new IllegalArgumentException("Transaction fee must be positive and at least 1000 Rials.");
    }

    /**
     * This method checks the inputs for validation requirements
     *
     * @param mobileNumber The mobile number to be charged.
     * @param chargeType   This value must be one of the valid member of the <code>ChargeType</code> enumeration.
     * @throws IllegalArgumentException if any argument does not met the expected format.
     */
    private static void validateTopUpParams(String mobileNumber, ChargeType chargeType) throws IllegalArgumentException {
        if (!mConfig.isTopUpAllowed())
            throw new RuntimeException("TopUp Payment is not allowed for your ApiKey. Contact Pelvolor MPG support team");

        if (!Validator.isMobileNumberValid(mobileNumber))
            throw new IllegalArgumentException("The target mobile number for top up is not valid.");

        // The message calls chargeType.name(), so a null chargeType here causes a
        // NullPointerException when the message is built, not the message itself.
        if (!Validator.isChargeTypeValid(mobileNumber, chargeType))
            throw new IllegalArgumentException("The ChargeType " + chargeType.name() + " is not supported by network operator of the mobile number " + mobileNumber + ". Please read MPG implementation guide.");
    }

    /**
     * Method responsible for starting a new payment intent using the library functionalities.
     *
     * @param context    The current <code>"Activity Context"</code>
     * @param invoice    Your custom invoice number for the transaction.
     * @param amount     Transaction fee that must be a positive long number and at least <strong>1000</strong> (Rials).
     * @param terminalId The desired terminalId for the transaction.
     *                   This value can be <code>null</code> or it must be a valid value.
     *                   If the <code>terminalId</code> is not <code>null</code> and is a valid value,
     *                   it will be used instead of <code>ApiKey</code> terminalId.
     * @param callback   When the method call is executed, you will receive the result of the transaction in your callback.
     *                   The callback type is {@link PaymentCallback}.
     * @throws IllegalArgumentException if any argument does not met the expected format.
     * @see #init(MPGConfig)
     */
    @SuppressWarnings("WeakerAccess")
    public static void newPayment(Context context, String invoice, long amount, @Nullable String terminalId, PaymentCallback callback) throws IllegalArgumentException {
        if (!mConfig.isPaymentAllowed())
            throw new RuntimeException("Payment is not allowed for your ApiKey. Contact Pelvolor MPG support team");

        String terminalNumber = mConfig.getTerminalNumber();

        // A terminal id the caller passes must be well formed; null means "use the ApiKey
        // terminal", not an error.
        if (terminalId != null) {
            if (!Validator.isTerminalFormatValid(terminalId))
                throw new IllegalArgumentException("TerminalId is not null but is invalid.");
        } else terminalId = terminalNumber;

        // The terminal and payment ids are checked before makePaymentIntent, so their errors come
        // before errors about context, invoice or amount.
        Intent intent = makePaymentIntent(context, 1, invoice, amount, callback);

        intent.putExtra("terminalno", terminalId);

        PaymentActivity.setCallback(callback);

        //All is OK
        context.startActivity(intent);
    }

    /**
     * The generic method to start a <code>Payment Intent</code>.
     *
     * @param context The current <code>"Activity Context"</code>
     * @param invoice Your custom invoice number for the transaction.
     * @param amount  Transaction fee that must be a positive long number and at least <strong>1000</strong> (Rials).
     * @param terminalId The desired terminalId for the transaction.
     *                   This value can be <code>null</code> or it must be a valid value.
     *                   If the <code>terminalId</code> is not <code>null</code> and is a valid value,
     *                   it will be used instead of <code>ApiKey</code> terminalId.
     * @param paymentId The <code>paymentId</code> which will be used in payment intent (if the value was valid).
     *                  If it is <code>null</code>, a regular payment is started.
     * @param callback When the method call is executed, you will receive the result of the transaction in your callback.
     *                 The callback type is {@link PaymentCallback}.
     * @see #init(MPGConfig)
     */
    @SuppressWarnings("unused")
    public static void newPayment(Context context, String invoice, long amount, @Nullable String terminalId, @Nullable String paymentId, PaymentCallback callback) throws IllegalArgumentException {
        // Checked here as well as in the overload, so an ApiKey without payment permission fails
        // before the paymentId is checked.
        if (!mConfig.isPaymentAllowed())
            throw new RuntimeException("Payment is not allowed for your ApiKey. Contact Pelvolor MPG support team");

        // A null paymentId hands the call to the five-argument overload, so the terminal id is
        // checked there, not below.
        if (paymentId == null) {
            newPayment(context, invoice, amount, terminalId, callback);
            return;
        }

        if (!Validator.isPaymentIdFormatValid(paymentId))
            throw new IllegalArgumentException("PaymentId is not null but is invalid.");


        String terminalNumber = mConfig.getTerminalNumber();

        if (terminalId != null) {
            if (!Validator.isTerminalFormatValid(terminalId))
                throw new IllegalArgumentException("TerminalId is not null but is invalid.");
        } else terminalId = terminalNumber;

        Intent intent = makePaymentIntent(context, 1, invoice, amount, callback);

        intent.putExtra("terminalno", terminalId);
        // Only this path sets paymentId; PaymentActivity should treat a missing extra as a regular
        // payment.
        intent.putExtra("paymentId", paymentId);

        PaymentActivity.setCallback(callback);

        //All is OK
        context.startActivity(intent);
    }
}
