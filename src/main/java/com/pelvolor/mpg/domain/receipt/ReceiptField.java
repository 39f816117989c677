/*
 * Pairs a label with a value string; both are fixed at construction and have no setters.
 */
package com.pelvolor.mpg.domain.receipt;

import java.io.Serializable;

public class ReceiptField implements Serializable {

    private String title;

    private String value;

    public ReceiptField(String title, String value) {
        this.title = title;
        this.value = value;
    }

    /**
     * An int value is stored as decimal text, so 42 becomes "42" and getValue always returns a
     * String.
     */
    public ReceiptField(String title, int value) {
        this.title = title;
        this.value = String.valueOf(value);
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
