package com.pelvolor.mpg;

/**
 * This enumeration represents the Charge type in all top up transactions.
 * <p>
 * <p>
 * For more information about each item, refer to MPG implementation guide.
 */
public enum ChargeType {
    /**
     * Which constants a mobile number may use is decided by Validator.isChargeTypeValid; MPG
     * rejects a top-up whose charge type fails that check.
     */
    NORMAL,
    WONDERFUL,
    SENSATIONAL
}
