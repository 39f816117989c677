/*
 * Top-up payload holding the target mobile number and the charge type, ranked in that order for
 * display.
 */
package com.pelvolor.mpg.domain.receipt;

import com.pelvolor.mpg.utils.Utils;

import java.io.Serializable;

public class TopUpPayment implements Serializable {

    @Displayable(order = 1)
    private ReceiptField targetMobile;

    @Displayable(order = 2)
    private ReceiptField chargeType;


    public TopUpPayment(ReceiptField targetMobile, ReceiptField chargeType) {
        this.targetMobile = targetMobile;
        this.chargeType = chargeType;
    }

    @Override
    public String toString() {
        return "TopUpPayment{" +
                "targetMobile=" + getTargetMobile() +
                ", chargeType=" + getChargeType() +
                '}';
    }

    /**
     * Returns the stored value unchanged, unlike getTargetMobile.
     */
    public String getChargeType() {
        return chargeType.getValue();
    }

    /**
     * The stored value is reformatted through Utils.toStandardMobileFormat on every read, so it
     * stays as given while toString shows the formatted number.
     */
    public String getTargetMobile() {
        return Utils.toStandardMobileFormat(targetMobile.getValue());

    }


}
