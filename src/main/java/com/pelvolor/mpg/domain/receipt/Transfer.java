/*
 * Transfer payload holding the source card number, destination card number and destination owner,
 * displayable in that order. The getters return the raw values, and toString joins them in the
 * same order.
 */
package com.pelvolor.mpg.domain.receipt;

import java.io.Serializable;

public class Transfer implements Serializable {


    /**
     * Display orders 1, 2 and 3 follow the constructor's argument order.
     */
    @Displayable(order = 1)
    private ReceiptField sourcePAN;
    @Displayable(order = 2)
    private ReceiptField destinationPAN;
    @Displayable(order = 3)
    private ReceiptField destinationOwner;

    public Transfer(ReceiptField sourcePAN, ReceiptField destinationPAN, ReceiptField destinationOwner) {
        this.sourcePAN = sourcePAN;
        this.destinationPAN = destinationPAN;
        this.destinationOwner = destinationOwner;
    }

    @Override
    public String toString() {
        return "Transfer{" +
                "sourcePAN=" + getSourcePAN() +
                ", destinationPAN=" + getDestinationPAN() +
                ", destinationOwner=" + getDestinationOwner() +
                '}';
    }

    /**
     * Each getter dereferences its ReceiptField, so a null constructor argument throws
     * NullPointerException here rather than at construction.
     */
    public String getDestinationOwner() {
        return destinationOwner.getValue();
    }

    public String getDestinationPAN() {
        return destinationPAN.getValue();
    }

    public String getSourcePAN() {
        return sourcePAN.getValue();
    }
}
