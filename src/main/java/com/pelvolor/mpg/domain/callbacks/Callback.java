/*
 * Generic result listener whose receipt payload type T must be Serializable, with the same four
 * hooks as the specific listeners.
 */
package com.pelvolor.mpg.domain.callbacks;

import com.pelvolor.mpg.domain.receipt.Receipt;

import java.io.Serializable;

public interface Callback<T extends Serializable> {
    void onSuccess(Receipt<T> receipt);
    void onFailure(Receipt<T> receipt);
    void onComplete(boolean successful, Receipt<T> receipt);
    void onCancel();
}
